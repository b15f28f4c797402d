package com.amap.api.maps.model;

/**
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.MapView): only the members the app calls.
 * What a marker is made of: its position.
 */
public final class MarkerOptions {

    LatLng position;

    public final MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
