package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' BitmapDescriptor (Play services need Google's services app,
 * which this host lacks): a marker's icon, here the hue of a default pin.
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
