package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' Marker (Play services need Google's services app, which this
 * host lacks): a marker on the map, made by GoogleMap.addMarker from its options.
 */
public final class Marker {

    private final MarkerOptions options;
    private final Runnable onRemove;

    /** Made by the stand-in GoogleMap, which is told through onRemove when the marker goes. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void remove() {
        onRemove.run();
    }
}
