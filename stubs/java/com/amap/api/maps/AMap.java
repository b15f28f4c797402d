package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AMap's 3D map SDK (see MapView): only the members the app calls. The map keeps what
 * the app sets and adds (location style, listeners, ground overlays, markers) and moves its camera
 * when told, telling the camera listener as the map does; it never locates by itself. Overlays may
 * be added from any thread.
 */
public class AMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<GroundOverlay> groundOverlays = new CopyOnWriteArrayList<>();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnCameraChangeListener onCameraChangeListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    AMap() {
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Centres the camera on the update's point and tells the camera listener.
     */
    public final void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The markers on the map (added and not removed), in the order they were added.
     */
    public final List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        for (Marker marker : markers) {
            if (!marker.isRemoved()) {
                list.add(marker);
            }
        }
        return list;
    }

    /**
     * Stand-in record: the ground overlays on the map (added and not destroyed), in the order they
     * were added.
     */
    public final List<GroundOverlay> getGroundOverlays() {
        List<GroundOverlay> list = new ArrayList<>();
        for (GroundOverlay overlay : groundOverlays) {
            if (!overlay.isRemoved()) {
                list.add(overlay);
            }
        }
        return list;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
