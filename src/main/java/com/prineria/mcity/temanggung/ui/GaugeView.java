/*
 * Every draw recomputes the geometry from the current size and, with one shared Paint, paints a
 * grey track, a coloured fill up to the needle, the needle and a hub; setRotateDegree clamps the
 * angle and asks for a redraw.
 */
package com.prineria.mcity.temanggung.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge: a dial of 270 degrees, open at the bottom, filled from its start up to the needle,
 * which stands the given number of degrees round from the start.
 */
public class GaugeView extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so 135 is lower left and a 270-degree sweep
     * ends at 405, lower right, leaving the bottom quarter open.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dial = new RectF();
    private float rotateDegree;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the needle to this many degrees from the dial's start (0 to 270). */
    public void setRotateDegree(float degree) {
        rotateDegree = Math.max(0, Math.min(SWEEP, degree));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        // The stroke straddles its path, so one stroke width is subtracted: a 200 by 200 view
        // gives stroke 20, radius 80 and an outer edge 90 from the centre.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        dial.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Set again on every draw because the previous draw ended in FILL style for the hub.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawArc(dial, START, SWEEP, false, paint);
        paint.setColor(Color.rgb(34, 166, 179));
        canvas.drawArc(dial, START, rotateDegree, false, paint);
        // A rotateDegree of 135 gives 270 degrees, cos 0 and sin -1, so the needle points straight
        // up.
        double angle = Math.toRadians(START + rotateDegree);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, stroke / 2, paint);
    }
}
