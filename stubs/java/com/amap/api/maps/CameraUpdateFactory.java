package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's 3D map SDK (see MapView): only the members the app calls.
 */
public final class CameraUpdateFactory {

    /**
     * A move that centres the camera on the point, keeping zoom, tilt and bearing.
     */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
