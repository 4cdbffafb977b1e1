package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Stands in for MPAndroidChart's BarDataSet (the library is not served): bars, drawn in the data
 * set's colours, a picked one in the highlight colour.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public int highLightColor = Color.DKGRAY;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** The colour of a picked bar. */
    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
