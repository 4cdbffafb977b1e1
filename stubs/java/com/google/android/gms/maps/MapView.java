package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for Google Play services' MapView (Play services need Google's services app, which
 * this host lacks): the view of one {@link GoogleMap}. Nothing is drawn from tiles: each marker
 * is a label (its title) placed where the camera shows its position, and the open info window is
 * a box with the marker's title and snippet under it. Tapping a label or the box is tapping the
 * marker or its info window.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This does nothing, and neither do onResume and onDestroy; the real MapView needs these calls
     * forwarded to it, and it also has onStart, onPause, onStop, onLowMemory and
     * onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The map, handed to the callback on the main thread once this call has returned. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::render);
    }

    /** Draws the markers and the info window anew, for the camera as it is. */
    void render() {
        removeAllViews();
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            TextView label = new TextView(getContext());
            label.setText(marker.getTitle());
            label.setBackgroundColor(0xFFFFCDD2);
            label.setTextColor(Color.BLACK);
            label.setOnClickListener(v -> map.onMarkerTapped(marker));
            place(label, projection.toScreenLocation(marker.getPosition()), 0);
        }
        Marker shown = map.infoWindowMarker;
        if (shown != null) {
            LinearLayout window = new LinearLayout(getContext());
            window.setOrientation(LinearLayout.VERTICAL);
            window.setBackgroundColor(Color.WHITE);
            for (String text : new String[]{shown.getTitle(), shown.getSnippet()}) {
                if (text != null) {
                    TextView line = new TextView(getContext());
                    line.setText(text);
                    line.setTextColor(Color.BLACK);
                    window.addView(line);
                }
            }
            window.setOnClickListener(v -> {
                if (map.infoWindowClickListener != null) {
                    map.infoWindowClickListener.onInfoWindowClick(shown);
                }
            });
            place(window, projection.toScreenLocation(shown.getPosition()), 24);
        }
    }

    private void place(View view, Point at, int belowDp) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The view's top-left corner sits at the marker's point; a real marker is anchored at the
        // bottom centre of its icon by default.
        view.setTranslationX(at.x);
        view.setTranslationY(at.y + belowDp * getResources().getDisplayMetrics().density);
    }
}
