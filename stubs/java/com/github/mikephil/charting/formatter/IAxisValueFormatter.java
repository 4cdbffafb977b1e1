package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stands in for MPAndroidChart's IAxisValueFormatter (the library is not served): the label an
 * axis shows at a value.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
