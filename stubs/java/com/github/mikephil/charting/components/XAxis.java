package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart's XAxis (the library is not served): the horizontal axis, its labels
 * drawn under the plot.
 */
public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum a {
        BOTTOM
    }

    public a position = a.BOTTOM;

    public void a(a position) {
        this.position = position;
    }
}
