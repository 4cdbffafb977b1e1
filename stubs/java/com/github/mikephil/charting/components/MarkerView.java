package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stands in for MPAndroidChart's MarkerView (the library is not served): a view of its own layout
 * that the chart shows over the value the user picked, filled by {@link #refreshContent}.
 */
public class MarkerView extends RelativeLayout {

    private CombinedChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setVisibility(GONE);
    }

    public void setChartView(CombinedChart chart) {
        this.chart = chart;
    }

    /** Fills the marker for the picked entry; subclasses write its text. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Shows the marker above the point (x, y) of the chart, kept inside the chart. */
    public void showAt(float x, float y) {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float maxX = chart == null ? x : chart.getWidth() - width;
        // Centred above the point; MarkerView's default offset of zero would put its top-left
        // corner at the point.
        setTranslationX(Math.max(0, Math.min(x - width / 2f, maxX)));
        setTranslationY(Math.max(0, y - height));
        setVisibility(VISIBLE);
    }
}
