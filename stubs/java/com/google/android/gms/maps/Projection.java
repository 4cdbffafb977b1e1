package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' Projection (Play services need Google's services app, which
 * this host lacks): where a position is on the map's view for the camera it was made with
 * (Web Mercator, 256 dp tiles, the camera's target at the centre of the map less its padding).
 */
public final class Projection {

    private final GoogleMap map;
    private final CameraPosition camera;

    Projection(GoogleMap map, CameraPosition camera) {
        this.map = map;
        this.camera = camera;
    }

    /**
     * Bearing and tilt play no part here, whereas the library's projection takes both into
     * account.
     */
    public Point toScreenLocation(LatLng position) {
        double scale = map.scale(camera.zoom);
        double centreX = map.padding[0] + (map.view.getWidth() - map.padding[0] - map.padding[2]) / 2.0;
        double centreY = map.padding[1] + (map.view.getHeight() - map.padding[1] - map.padding[3]) / 2.0;
        return new Point(
                (int) Math.round(centreX + (GoogleMap.worldX(position.longitude) - GoogleMap.worldX(camera.target.longitude)) * scale),
                (int) Math.round(centreY + (GoogleMap.worldY(position.latitude) - GoogleMap.worldY(camera.target.latitude)) * scale));
    }
}
