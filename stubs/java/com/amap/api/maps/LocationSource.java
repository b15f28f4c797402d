package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for AMap's 3D map SDK (see MapView): only the members the app calls. A source of the
 * user's location for the map's location layer.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
