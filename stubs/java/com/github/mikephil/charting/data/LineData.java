package com.github.mikephil.charting.data;

/**
 * Stands in for MPAndroidChart's LineData (the library is not served): line data sets.
 */
public class LineData extends ChartData<LineDataSet> {

    /** Adds a data set. */
    public void addDataSet(LineDataSet dataSet) {
        // A null set is added as it is here; MPAndroidChart's addDataSet returns without adding
        // one.
        dataSets.add(dataSet);
    }
}
