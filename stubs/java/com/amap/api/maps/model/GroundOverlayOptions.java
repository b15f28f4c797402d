package com.amap.api.maps.model;

/**
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.MapView): only the members the app calls.
 * What a ground overlay is made of: an image stretched over bounds, its anchor and transparency.
 */
public final class GroundOverlayOptions {

    BitmapDescriptor image;
    LatLngBounds bounds;
    float anchorU = 0.5f;
    float anchorV = 0.5f;
    float transparency;

    public final GroundOverlayOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public final GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public final GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public final GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }
}
