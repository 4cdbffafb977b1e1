package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Stands in for MPAndroidChart's DataSet (the library is not served): a labelled list of entries
 * with its colours and how its values are written.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> values;
    private final String label;
    public int[] colors = {Color.rgb(140, 234, 255)};
    public int valueTextColor = Color.BLACK;
    /** In dp. */
    public float valueTextSize = 9f;
    public boolean drawValues = true;
    public boolean highlightEnabled = true;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    /**
     * A null list is kept as given, so getValues returns null; MPAndroidChart's DataSet puts an
     * empty list in its place.
     */
    DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of entry i: the colours in turn. */
    public int color(int i) {
        return colors[i % colors.length];
    }

    /** The entries' colours, used in turn. */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** One colour for all entries. */
    public void setColor(int color) {
        colors = new int[]{color};
    }

    /** The colour of the values written at the entries. */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** The size of the values written at the entries, in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** Whether the values are written at the entries. */
    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    /** Whether a picked entry is drawn highlighted. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}
