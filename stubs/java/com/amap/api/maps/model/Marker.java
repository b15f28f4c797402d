package com.amap.api.maps.model;

/**
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.MapView): only the members the app calls,
 * with the real SDK's getters for what it holds. A pin on the map.
 */
public final class Marker {

    private final LatLng position;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public final LatLng getPosition() {
        return position;
    }

    /**
     * Takes the marker off the map.
     */
    public final void remove() {
        removed = true;
    }

    public final boolean isRemoved() {
        return removed;
    }
}
