package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleMap (Play services need Google's services app, which
 * this host lacks): keeps its markers, camera, padding and settings; its {@link MapView} draws
 * each marker as a label at its place (nothing is drawn from tiles). A tapped marker goes to the
 * marker click listener; unless that returns true, the marker's info window (title and snippet)
 * opens, and a tap on the window goes to the info window click listener. Each camera move ends
 * with the camera idle listener; an animated one takes its duration (500 ms if none is given).
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final int ANIMATION_MS = 500;
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final int[] padding = new int[4];
    Marker infoWindowMarker;
    OnInfoWindowClickListener infoWindowClickListener;
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private final UiSettings uiSettings = new UiSettings();
    private boolean buildingsEnabled = true;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable cameraMove;
    private CancelableCallback cameraCallback;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, () -> {
            markers.remove(marker[0]);
            if (infoWindowMarker == marker[0]) {
                infoWindowMarker = null;
            }
            view.render();
        });
        markers.add(marker[0]);
        view.render();
        return marker[0];
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        view.render();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this, camera);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setBuildingsEnabled(boolean enabled) {
        // The flag is stored but never read, since this map draws no buildings.
        buildingsEnabled = enabled;
    }

    /** Room kept free at the map's edges: the camera's target is the centre of the rest. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.render();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        stopCamera();
        moveTo(update.move.from(this));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, ANIMATION_MS, null);
    }

    /** The camera reaches the update's position after durationMs; a later move cancels this one. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        stopCamera();
        CameraPosition target = update.move.from(this);
        cameraCallback = callback;
        // The camera stays where it is until durationMs has passed and then jumps to the target;
        // the real map moves it step by step, so getCameraPosition shows the old position
        // throughout the wait.
        cameraMove = () -> {
            cameraMove = null;
            cameraCallback = null;
            moveTo(target);
            if (callback != null) {
                callback.onFinish();
            }
        };
        handler.postDelayed(cameraMove, durationMs);
    }

    private void stopCamera() {
        if (cameraMove != null) {
            handler.removeCallbacks(cameraMove);
            cameraMove = null;
            if (cameraCallback != null) {
                cameraCallback.onCancel();
            }
        }
    }

    private void moveTo(CameraPosition target) {
        camera = CameraPosition.fromLatLngZoom(target.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, target.zoom)));
        view.render();
        handler.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    void onMarkerTapped(Marker marker) {
        // When the listener is missing or returns false, only the info window opens; the real map
        // also moves the camera to the marker by default.
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            infoWindowMarker = marker.getTitle() != null ? marker : null;
            view.render();
        }
    }

    /** Pixels per unit of the Mercator world (0..1 each way) at a zoom: 256 dp tiles, 2^zoom a side. */
    double scale(float zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
