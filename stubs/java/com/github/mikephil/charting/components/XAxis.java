package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart's XAxis (the library is not served): the horizontal axis, its labels
 * drawn under the plot.
 */
public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Defaults to BOTTOM, the only position defined; MPAndroidChart's x axis defaults to TOP.
     */
    public XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
