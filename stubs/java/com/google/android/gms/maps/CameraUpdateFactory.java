package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services' CameraUpdateFactory (Play services need Google's services
 * app, which this host lacks): camera moves to a point and zoom, or to the zoom and centre that
 * fit bounds into the map's size less the padding.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double width = map.view.getWidth() - map.padding[0] - map.padding[2] - 2 * padding;
            double height = map.view.getHeight() - map.padding[1] - map.padding[3] - 2 * padding;
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("the map has no room for the bounds: laid out yet?");
            }
            double west = GoogleMap.worldX(bounds.southwest.longitude);
            double east = GoogleMap.worldX(bounds.northeast.longitude);
            double north = GoogleMap.worldY(bounds.northeast.latitude);
            double south = GoogleMap.worldY(bounds.southwest.latitude);
            double scale = Math.min(width / (east - west), height / (south - north));
            float zoom = (float) (Math.log(scale / map.scale(0)) / Math.log(2));
            return CameraPosition.fromLatLngZoom(
                    new LatLng(GoogleMap.latitude((north + south) / 2), (west + east) / 2 * 360 - 180), zoom);
        });
    }
}
