package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stands in for MPAndroidChart's ComponentBase (the library is not served): what a chart's parts
 * (axes, legend, description) share.
 */
public abstract class ComponentBase {

    public boolean enabled = true;
    public int textColor = Color.BLACK;
    /** In dp. */
    public float textSize = 10f;

    /** Whether the part is drawn. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The colour of its text. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** The size of its text, in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }
}
