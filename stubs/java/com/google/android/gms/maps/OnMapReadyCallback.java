package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' OnMapReadyCallback (Play services need Google's services
 * app, which this host lacks): told the map once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
