package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart's Legend (the library is not served): when enabled, the chart draws
 * each data set's label and colour under the plot.
 */
public class Legend extends ComponentBase {
}
