package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' CameraPosition (Play services need Google's services app,
 * which this host lacks): the point the camera is centred on and its zoom.
 */
public final class CameraPosition {

    public final LatLng target;
    /**
     * There are no bearing or tilt fields, which the library's CameraPosition also carries.
     */
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
