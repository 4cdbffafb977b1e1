package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart's Description (the library is not served): the chart's caption.
 * The app gives it no text, so there is nothing to draw; it keeps whether it is enabled.
 */
public class Description extends ComponentBase {
}
