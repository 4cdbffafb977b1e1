package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stands in for MPAndroidChart's AxisBase (the library is not served): an axis's range, label step,
 * colours and label formatter.
 */
public abstract class AxisBase extends ComponentBase {

    /**
     * Used as the fixed step between x labels; in MPAndroidChart it is only the smallest step
     * allowed.
     */
    public float granularity = 1f;
    /** Null: taken from the data. */
    public Float axisMinimum;
    public Float axisMaximum;
    public int gridColor = Color.LTGRAY;
    public int axisLineColor = Color.GRAY;
    public IAxisValueFormatter valueFormatter;

    /** The step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** The lowest value shown. */
    public void setAxisMinimum(float minimum) {
        axisMinimum = minimum;
    }

    /** The highest value shown. */
    public void setAxisMaximum(float maximum) {
        axisMaximum = maximum;
    }

    /** The colour of the grid lines at the labels. */
    public void setGridColor(int color) {
        gridColor = color;
    }

    /** The colour of the axis line. */
    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label at a value: the formatter's, else the number. */
    public String label(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this)
                : value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
