package com.google.android.gms.location;

import android.app.Activity;

/**
 * Stand-in for Google Play services' LocationServices (play-services-location), which needs
 * Google's services app: hands out the fused location client.
 */
public final class LocationServices {

    private LocationServices() {
    }

    /**
     * Only the Activity form is given here; Play services also offers one that takes a Context.
     */
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
