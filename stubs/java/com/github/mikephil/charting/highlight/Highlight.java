package com.github.mikephil.charting.highlight;

/**
 * Stands in for MPAndroidChart's Highlight (the library is not served): the value the user picked
 * on a chart, its x and the index of its data set in the chart's data.
 */
public class Highlight {

    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", dataSetIndex: " + dataSetIndex;
    }
}
