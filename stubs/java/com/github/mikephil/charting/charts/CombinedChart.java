package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Stands in for MPAndroidChart's CombinedChart (the library is not served): keeps its bar and line
 * data, axes, legend, description and marker, and draws them plainly on a canvas: the x labels from
 * the axis's formatter, then bars and lines in the draw order, the values written at the entries.
 * There is no zoom. A tap picks the nearest entry: it is drawn highlighted, the marker shows it
 * over it and the listener is told.
 */
public class CombinedChart extends FrameLayout {

    public enum DrawOrder {
        BAR, LINE
    }

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");
    private final float density;
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean highlightFullBar;
    private boolean doubleTapToZoom = true;
    private CombinedData data;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Entry picked;
    private float phaseX = 1f;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    /** Whether a grey column is drawn behind each bar. */
    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }

    /** Kept; it matters only for stacked bars, which this chart does not draw. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /** Kept; this chart does not zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setMarker(MarkerView marker) {
        if (this.marker != null) {
            removeView(this.marker);
        }
        this.marker = marker;
        // The marker becomes a child view moved over the point, where MPAndroidChart draws it onto
        // the chart's canvas.
        addView(marker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(CombinedData data) {
        this.data = data;
        picked = null;
        if (marker != null) {
            marker.setVisibility(GONE);
        }
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    /** Animates the entries in from left to right over the given time. */
    public void animateX(int millis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phaseX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Where the entry is drawn, in pixels of this view. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        RectF content = content();
        // The axis argument is ignored: every entry is placed on the left axis's range.
        return MPPointF.getInstance(px(content, e.getX()), py(content, e.getY()));
    }

    public float getLowestVisibleX() {
        // With no zoom, this is always the whole axis range.
        return xMin();
    }

    public float getHighestVisibleX() {
        return xMax();
    }

    private float dp(float value) {
        return value * density;
    }

    private float xMin() {
        return xAxis.axisMinimum != null ? xAxis.axisMinimum : data == null ? 0 : data.getXMin() - 0.5f;
    }

    private float xMax() {
        return xAxis.axisMaximum != null ? xAxis.axisMaximum : data == null ? 1 : data.getXMax() + 0.5f;
    }

    private float yMin() {
        return axisLeft.axisMinimum != null ? axisLeft.axisMinimum : data == null ? 0 : Math.min(0, data.yMin());
    }

    /** The largest value with a tenth of the range above it. */
    private float yMax() {
        if (axisLeft.axisMaximum != null) {
            return axisLeft.axisMaximum;
        }
        float max = data == null ? 0 : data.yMax();
        return max > yMin() ? max + (max - yMin()) / 10 : yMin() + 1;
    }

    /** The plot's area: the view less room for the axes' labels and the legend. */
    private RectF content() {
        float labels = dp(36);
        float bottom = getHeight() - dp(8) - (xAxis.enabled ? dp(xAxis.textSize + 6) : 0) - (legend.enabled ? dp(20) : 0);
        return new RectF(axisLeft.enabled ? labels : dp(8), dp(16), getWidth() - (axisRight.enabled ? labels : dp(8)), bottom);
    }

    private float px(RectF content, float x) {
        return content.left + (x - xMin()) / (xMax() - xMin()) * content.width();
    }

    private float py(RectF content, float y) {
        return content.bottom - (y - yMin()) / (yMax() - yMin()) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        RectF content = content();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, content, axisLeft, content.left - dp(4), Paint.Align.RIGHT);
        // The right axis repeats the left axis's range, where MPAndroidChart scales each axis on
        // its own.
        drawYAxis(canvas, content, axisRight, content.right + dp(4), Paint.Align.LEFT);
        drawXAxis(canvas, content);
        float shownUpTo = xMin() + phaseX * (xMax() - xMin());
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && data.getBarData() != null) {
                drawBars(canvas, content, shownUpTo);
            } else if (order == DrawOrder.LINE && data.getLineData() != null) {
                drawLines(canvas, content, shownUpTo);
            }
        }
        // The description is never drawn, even when enabled, where MPAndroidChart would draw its
        // text at the bottom right.
        drawLegend(canvas);
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.enabled) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(xAxis.textSize));
        float step = xAxis.granularity > 0 ? xAxis.granularity : 1;
        for (float x = (float) Math.ceil(xMin() / step) * step; x <= xMax(); x += step) {
            float at = px(content, x);
            paint.setColor(xAxis.gridColor);
            canvas.drawLine(at, content.top, at, content.bottom, paint);
            String label = xAxis.label(x);
            if (label != null) {
                paint.setColor(xAxis.textColor);
                canvas.drawText(label, at, content.bottom + dp(xAxis.textSize + 3), paint);
            }
        }
        paint.setColor(xAxis.axisLineColor);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float labelX, Paint.Align align) {
        if (!axis.enabled) {
            return;
        }
        paint.setTextAlign(align);
        paint.setTextSize(dp(axis.textSize));
        // Always five evenly spaced labels, where MPAndroidChart's y axis defaults to six, at
        // rounded steps.
        for (int i = 0; i <= 4; i++) {
            float y = yMin() + (yMax() - yMin()) * i / 4;
            float at = py(content, y);
            paint.setColor(axis.gridColor);
            canvas.drawLine(content.left, at, content.right, at, paint);
            paint.setColor(axis.textColor);
            canvas.drawText(axis.label(y), labelX, at, paint);
        }
    }

    private void drawBars(Canvas canvas, RectF content, float shownUpTo) {
        float half = data.getBarData().barWidth / 2;
        float base = py(content, Math.max(yMin(), Math.min(0, yMax())));
        for (BarDataSet set : data.getBarData().getDataSets()) {
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                if (e.getX() > shownUpTo) {
                    continue;
                }
                float top = py(content, e.getY());
                RectF bar = new RectF(px(content, e.getX() - half), Math.min(top, base), px(content, e.getX() + half), Math.max(top, base));
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, content.top, bar.right, content.bottom, paint);
                }
                paint.setColor(e == picked && set.highlightEnabled ? set.highLightColor : set.color(i));
                canvas.drawRect(bar, paint);
                drawValue(canvas, set, e, bar.centerX(), bar.top - dp(2));
            }
        }
    }

    private void drawLines(Canvas canvas, RectF content, float shownUpTo) {
        for (LineDataSet set : data.getLineData().getDataSets()) {
            Path path = new Path();
            float lastX = 0;
            float lastY = 0;
            boolean first = true;
            for (Entry e : set.getValues()) {
                float x = px(content, e.getX());
                float y = py(content, e.getY());
                if (e.getX() > shownUpTo) {
                    continue;
                } else if (first) {
                    path.moveTo(x, y);
                } else if (set.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    path.cubicTo((lastX + x) / 2, lastY, (lastX + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                first = false;
                lastX = x;
                lastY = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.lineWidth));
            paint.setColor(set.color(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(dp(1));
            for (Entry e : set.getValues()) {
                if (e.getX() <= shownUpTo) {
                    float x = px(content, e.getX());
                    float y = py(content, e.getY());
                    paint.setColor(set.circleColor);
                    canvas.drawCircle(x, y, dp(set.circleRadius), paint);
                    drawValue(canvas, set, e, x, y - dp(set.circleRadius + 2));
                }
            }
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> set, Entry e, float x, float y) {
        if (set.drawValues) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(set.valueTextSize));
            paint.setColor(set.valueTextColor);
            canvas.drawText(valueFormat.format(e.getY()), x, y, paint);
        }
    }

    /** Each data set's colour and label in a row under the plot. */
    private void drawLegend(Canvas canvas) {
        if (!legend.enabled) {
            return;
        }
        float x = dp(8);
        float y = getHeight() - dp(8);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(legend.textSize));
        for (DataSet<?> set : data.getDataSets()) {
            paint.setColor(set.color(0));
            canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
            paint.setColor(legend.textColor);
            canvas.drawText(set.getLabel(), x + dp(12), y, paint);
            x += dp(20) + paint.measureText(set.getLabel());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A second tap on the same entry picks it again, where MPAndroidChart would clear the
            // highlight.
            pick(nearest(event.getX(), event.getY()));
        }
        return true;
    }

    /**
     * The highlight of the entry drawn nearest to the touch, across first and then up or down;
     * none outside the plot.
     */
    private Highlight nearest(float touchX, float touchY) {
        RectF content = content();
        if (!content.contains(touchX, touchY)) {
            return null;
        }
        Highlight nearest = null;
        float nearestX = 0;
        float nearestY = 0;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            for (Entry e : data.getDataSets().get(i).getValues()) {
                float dx = Math.abs(px(content, e.getX()) - touchX);
                float dy = Math.abs(py(content, e.getY()) - touchY);
                if (nearest == null || dx < nearestX || dx == nearestX && dy < nearestY) {
                    nearest = new Highlight(e.getX(), i);
                    nearestX = dx;
                    nearestY = dy;
                }
            }
        }
        return nearest;
    }

    /** Highlights the picked entry (or none), shows it in the marker and tells the listener. */
    private void pick(Highlight highlight) {
        picked = null;
        if (highlight == null) {
            if (marker != null) {
                marker.setVisibility(GONE);
            }
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            for (Entry e : data.getDataSets().get(highlight.getDataSetIndex()).getValues()) {
                picked = e.getX() == highlight.getX() ? e : picked;
            }
            if (marker != null) {
                MPPointF at = getPosition(picked, YAxis.AxisDependency.LEFT);
                marker.refreshContent(picked, highlight);
                marker.showAt(at.x, at.y);
                MPPointF.recycleInstance(at);
            }
            if (listener != null) {
                listener.onValueSelected(picked, highlight);
            }
        }
        invalidate();
    }
}
