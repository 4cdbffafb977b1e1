package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Stands in for MPAndroidChart's LineDataSet (the library is not served): a line through its
 * entries with a circle at each.
 */
public class LineDataSet extends DataSet<Entry> {

    /** How the line goes from point to point. */
    public enum Mode {
        /** A curve leaving and reaching each point horizontally. */
        HORIZONTAL_BEZIER
    }

    /** Null: straight. */
    public Mode mode;
    /** In dp. */
    public float lineWidth = 1f;
    public int circleColor = Color.rgb(140, 234, 255);
    /** In dp. */
    public float circleRadius = 4f;
    /** The colour under the line, were it filled. */
    public int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** The line's width, in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** The circles' radius, in dp. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * Null stands for straight lines here; MPAndroidChart has LINEAR as its default mode, plus
     * STEPPED and CUBIC_BEZIER.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
