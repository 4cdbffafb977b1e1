package com.github.mikephil.charting.highlight;

/**
 * Stands in for MPAndroidChart's Highlight (the library is not served): the value the user picked
 * on a chart.
 */
public class Highlight {

    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y;
    }
}
