package com.amap.api.maps.model;

/**
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.MapView): only the members the app calls.
 * How the map shows the user's location: the locating mode, the icon and the accuracy circle.
 */
public class MyLocationStyle {

    /** Locate once and move the camera to the location. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = LOCATION_TYPE_LOCATE;
    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private float strokeWidth;
    private int radiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
