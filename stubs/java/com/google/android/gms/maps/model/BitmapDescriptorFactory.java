package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' BitmapDescriptorFactory (Play services need Google's
 * services app, which this host lacks): default pins in a hue.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_ROSE = 330;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
