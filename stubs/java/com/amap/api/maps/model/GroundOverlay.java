package com.amap.api.maps.model;

/**
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.MapView): only the members the app calls,
 * with the real SDK's getters for what it holds. An image laid over bounds on the map; setImage
 * swaps the image, as the radar animation does frame by frame.
 */
public final class GroundOverlay {

    private BitmapDescriptor image;
    private final LatLngBounds bounds;
    private final float transparency;
    private boolean removed;

    public GroundOverlay(GroundOverlayOptions options) {
        this.image = options.image;
        this.bounds = options.bounds;
        this.transparency = options.transparency;
    }

    public final void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    public final BitmapDescriptor getImage() {
        return image;
    }

    public final LatLngBounds getBounds() {
        return bounds;
    }

    public final float getTransparency() {
        return transparency;
    }

    /**
     * Takes the overlay off the map.
     */
    public final void destroy() {
        removed = true;
    }

    public final boolean isRemoved() {
        return removed;
    }
}
