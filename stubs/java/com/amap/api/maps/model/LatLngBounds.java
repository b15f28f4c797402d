package com.amap.api.maps.model;

/**
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.MapView): only the members the app calls.
 * A rectangle on the map, from its south-west to its north-east corner.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * Builds the smallest bounds that hold all the points included.
     */
    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public final Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public final LatLngBounds build() {
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
