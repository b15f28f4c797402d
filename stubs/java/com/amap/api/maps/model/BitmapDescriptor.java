package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.MapView): only the members the app calls.
 * An image for the map (icon, overlay), made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }
}
