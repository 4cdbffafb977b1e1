package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart's YAxis (the library is not served): a value axis, left or right of
 * the plot.
 */
public class YAxis extends AxisBase {

    /** The axis whose scale a data set follows. */
    public enum AxisDependency {
        /**
         * Only LEFT is declared here; MPAndroidChart's AxisDependency also has RIGHT.
         */
        LEFT
    }
}
