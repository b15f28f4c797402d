package com.amap.api.maps;

/**
 * Stand-in for AMap's 3D map SDK (see MapView): only the members the app calls. The map's
 * controls and gestures, kept as set.
 */
public final class UiSettings {

    private boolean myLocationButtonEnabled;
    private boolean scaleControlsEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;

    UiSettings() {
    }

    public final void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public final void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public final void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public final void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public final void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }
}
