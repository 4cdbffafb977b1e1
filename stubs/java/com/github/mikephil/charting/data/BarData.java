package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * Stands in for MPAndroidChart's BarData (the library is not served): bar data sets, each bar
 * 0.85 x units wide.
 */
public class BarData extends ChartData<BarDataSet> {

    public float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
    }
}
