package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' LatLng (Play services need Google's services app, which
 * this host lacks): a position in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept as given, while the library clamps latitude to ±90 and wraps longitude into -180 to
        // 180.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
