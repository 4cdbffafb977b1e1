package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stands in for MPAndroidChart's ComponentBase (the library is not served): what a chart's parts
 * (axes, legend, description) share. The app calls its members by these short names.
 */
public abstract class ComponentBase {

    public boolean enabled = true;
    public int textColor = Color.BLACK;
    /** In dp. */
    public float textSize = 10f;

    /** Whether the part is drawn. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** The colour of its text. */
    public void d(int color) {
        textColor = color;
    }

    /** The size of its text, in dp. */
    public void f(float size) {
        textSize = size;
    }
}
