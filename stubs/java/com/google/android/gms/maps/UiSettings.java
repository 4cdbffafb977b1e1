package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' UiSettings (Play services need Google's services app, which
 * this host lacks): keeps which of the map's controls and gestures are on. The stand-in map draws
 * no controls and takes no gestures but taps on markers and info windows.
 */
public final class UiSettings {

    /**
     * Starts false, whereas the library turns the zoom controls on by default.
     */
    private boolean zoomControls;
    private boolean zoomGestures = true;
    private boolean compass = true;
    private boolean myLocationButton = true;
    private boolean rotateGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
