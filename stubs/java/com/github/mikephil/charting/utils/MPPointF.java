package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

/**
 * Stands in for MPAndroidChart's MPPointF (the library is not served): a point on the chart's
 * view, in pixels, taken from a pool and handed back to it with {@link #recycleInstance}.
 */
public class MPPointF {

    private static final ArrayDeque<MPPointF> POOL = new ArrayDeque<>();

    public float x;
    public float y;

    public static synchronized MPPointF getInstance(float x, float y) {
        MPPointF point = POOL.isEmpty() ? new MPPointF() : POOL.pop();
        point.x = x;
        point.y = y;
        return point;
    }

    public static synchronized void recycleInstance(MPPointF point) {
        POOL.push(point);
    }

    @Override
    public String toString() {
        return "MPPointF(" + x + ", " + y + ")";
    }
}
