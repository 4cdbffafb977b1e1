package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Play services' CameraUpdate (Play services need Google's services app,
 * which this host lacks): a camera move, made by {@link CameraUpdateFactory}, that gives the new
 * camera position for a map.
 */
public final class CameraUpdate {

    interface Move {
        CameraPosition from(GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
