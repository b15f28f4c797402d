package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's 3D map SDK (see MapView): only the members the app calls. A camera move,
 * made by CameraUpdateFactory: the point to centre on.
 */
public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
