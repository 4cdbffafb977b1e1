package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anychart.charts.Cartesian;
import com.anychart.core.cartesian.series.Line;
import com.anychart.data.Mapping;
import com.anychart.enums.Anchor;
import com.anychart.enums.TooltipPositionMode;

import java.text.DecimalFormat;

/**
 * Stands in for AnyChart's AnyChartView (the AnyChart-Android library is not served; the real view
 * renders the chart in a web view). Draws the chart it is given plainly: its title and legend as
 * text, and on a canvas the value axis, the x labels, one polyline per series and the markers.
 * A tap picks the nearest x; each series then shows a label with its value there.
 */
public class AnyChartView extends LinearLayout {

    private static final int[] COLORS = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00897B};
    /**
     * Value labels are always TICKS + 1 evenly spaced numbers from the data's smallest to its
     * largest value, unlike AnyChart, whose scale picks rounded tick values.
     */
    private static final int TICKS = 4;

    private final TextView title;
    private final FrameLayout stage;
    private final Plot plot;
    private final TextView legend;
    private final DecimalFormat number = new DecimalFormat("0.##");
    private View progressBar;
    private Cartesian chart;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stage = new FrameLayout(context);
        addView(stage, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        plot = new Plot(context);
        stage.addView(plot, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        legend = new TextView(context);
        legend.setGravity(Gravity.CENTER);
        addView(legend, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The view shown while no chart is set. */
    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
        progressBar.setVisibility(chart == null ? VISIBLE : GONE);
    }

    /**
     * Title, legend text, padding and margins are copied into the views only here, so changes made
     * to the chart afterwards show only once setChart is called again. AnyChart, by contrast,
     * passes later calls on to the chart already drawn. Only the plot rereads the series and axes
     * on each draw.
     */
    public void setChart(Cartesian chart) {
        this.chart = chart;
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        title.setText(chart.title);
        Cartesian.Legend settings = chart.legend();
        legend.setVisibility(settings.enabled ? VISIBLE : GONE);
        SpannableStringBuilder names = new SpannableStringBuilder();
        for (int i = 0; i < chart.getSeries().size(); i++) {
            int start = names.length();
            names.append(i == 0 ? "" : "   ").append("\u25CF\u00A0").append(chart.getSeries().get(i).getName());
            names.setSpan(new ForegroundColorSpan(COLORS[i % COLORS.length]), start, names.length(), 0);
        }
        legend.setText(names);
        legend.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) settings.fontSize);
        double[] pad = settings.padding.sides;
        legend.setPadding(dp(pad[3]), dp(pad[0]), dp(pad[1]), dp(pad[2]));
        LayoutParams params = (LayoutParams) legend.getLayoutParams();
        params.setMargins(dp(settings.margin[3]), dp(settings.margin[0]), dp(settings.margin[1]), dp(settings.margin[2]));
        legend.setLayoutParams(params);
        plot.pick(-1, 0, 0);
    }

    public Cartesian getChart() {
        return chart;
    }

    private int dp(double value) {
        return Math.round((float) value * getResources().getDisplayMetrics().density);
    }

    /** The canvas part: axes, lines and markers, and the labels of a picked point. */
    private class Plot extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int picked = -1;
        private int count;
        private double min;
        private double max;
        private float left;
        private float top;
        private float right;
        private float bottom;

        Plot(Context context) {
            super(context);
            paint.setTextSize(dp(11));
        }

        /** Fits the values of every series between the chart's paddings, the value labels and the x labels. */
        private void place() {
            count = 0;
            min = Double.MAX_VALUE;
            max = -Double.MAX_VALUE;
            for (Line line : chart.getSeries()) {
                Mapping data = line.getData();
                count = Math.max(count, data.size());
                for (int i = 0; i < data.size(); i++) {
                    if (data.getValue(i) != null) {
                        min = Math.min(min, data.getValue(i).doubleValue());
                        max = Math.max(max, data.getValue(i).doubleValue());
                    }
                }
            }
            if (min > max) {
                min = 0;
                max = 1;
            } else if (min == max) {
                min -= 1;
                max += 1;
            }
            double[] pad = chart.padding.sides;
            Cartesian.Axis y = chart.yAxis(0);
            float text = paint.getTextSize();
            left = dp(pad[3]);
            if (y.enabled) {
                left += dp(y.padding.sides[3] + y.labels.sides[3] + y.labels.sides[1] + y.padding.sides[1])
                        + Math.max(paint.measureText(number.format(min)), paint.measureText(number.format(max)))
                        + (y.titleEnabled && y.title != null ? text * 1.5f : 0);
            }
            top = dp(pad[0]) + text;
            right = getWidth() - dp(pad[1]);
            bottom = getHeight() - dp(pad[2]) - (chart.xAxis().enabled ? text * 1.8f : 0);
        }

        private float xOf(int index) {
            return count <= 1 ? (left + right) / 2 : left + index * (right - left) / (count - 1);
        }

        private float yOf(double value) {
            return (float) (bottom - (value - min) / (max - min) * (bottom - top));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (chart == null) {
                return;
            }
            place();
            float text = paint.getTextSize();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.GRAY);
            Cartesian.Axis y = chart.yAxis(0);
            if (y.enabled) {
                canvas.drawLine(left, top, left, bottom, paint);
                float labelRight = left - dp(y.labels.sides[1] + y.padding.sides[1]);
                for (int t = 0; t <= TICKS; t++) {
                    String label = number.format(min + (max - min) * t / TICKS);
                    canvas.drawText(label, labelRight - paint.measureText(label), yOf(min + (max - min) * t / TICKS) + text / 3, paint);
                }
                if (y.titleEnabled && y.title != null) {
                    float x = dp(chart.padding.sides[3]) + text;
                    float middle = (top + bottom) / 2;
                    canvas.save();
                    canvas.rotate(-90, x, middle);
                    canvas.drawText(y.title, x - paint.measureText(y.title) / 2, middle, paint);
                    canvas.restore();
                }
            }
            if (chart.xAxis().enabled && !chart.getSeries().isEmpty()) {
                canvas.drawLine(left, bottom, right, bottom, paint);
                Mapping first = chart.getSeries().get(0).getData();
                float free = 0;
                for (int i = 0; i < first.size(); i++) {
                    float width = paint.measureText(first.getX(i));
                    float x = Math.min(xOf(i) - width / 2, getWidth() - width);
                    if (x >= free) {
                        canvas.drawText(first.getX(i), x, bottom + text * 1.4f, paint);
                        free = x + width + text / 2;
                    }
                }
            }
            for (int s = 0; s < chart.getSeries().size(); s++) {
                Line line = chart.getSeries().get(s);
                Mapping data = line.getData();
                paint.setColor(COLORS[s % COLORS.length]);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(2));
                Path path = new Path();
                boolean open = false;
                for (int i = 0; i < data.size(); i++) {
                    if (data.getValue(i) == null) {
                        open = false;
                    } else if (open) {
                        path.lineTo(xOf(i), yOf(data.getValue(i).doubleValue()));
                    } else {
                        path.moveTo(xOf(i), yOf(data.getValue(i).doubleValue()));
                        open = true;
                    }
                }
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < data.size(); i++) {
                    Line.Markers markers = i == picked && line.hovered().markers().enabled
                            ? line.hovered().markers() : line.getMarker().getStyle();
                    if (markers.enabled && markers.type != null && data.getValue(i) != null) {
                        canvas.drawCircle(xOf(i), yOf(data.getValue(i).doubleValue()), dp(markers.size), paint);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (chart == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                place();
                int index = count <= 1 ? 0 : Math.round((event.getX() - left) / (right - left) * (count - 1));
                pick(Math.max(0, Math.min(count - 1, index)), event.getX(), event.getY());
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Shows, for each series with a value at the index, a label naming it: at the point when
         * the chart's tooltips are placed at points, else where the finger was.
         */
        void pick(int index, float touchX, float touchY) {
            picked = index;
            stage.removeViews(1, stage.getChildCount() - 1);
            if (index >= 0) {
                for (int s = 0; s < chart.getSeries().size(); s++) {
                    Line line = chart.getSeries().get(s);
                    Mapping data = line.getData();
                    if (index >= data.size() || data.getValue(index) == null) {
                        continue;
                    }
                    TextView label = new TextView(getContext());
                    label.setTextColor(COLORS[s % COLORS.length]);
                    label.setText(line.getName() + " (" + data.getX(index) + "): " + number.format(data.getValue(index)));
                    label.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    boolean atPoint = chart.tooltip().mode == TooltipPositionMode.POINT;
                    float x = atPoint ? xOf(index) : touchX;
                    float y = atPoint ? yOf(data.getValue(index).doubleValue()) : touchY;
                    Line.Labels spot = line.labels();
                    // Of the label settings, only the position "right" and the anchor LEFT_CENTER
                    // change the placement and all others are ignored, unlike AnyChart, which
                    // honours every position and anchor.
                    if ("right".equals(spot.position)) {
                        x += dp(line.hovered().markers().size);
                    }
                    label.setX(x + dp(spot.offsetX));
                    label.setY(y + dp(spot.offsetY) - (spot.anchor == Anchor.LEFT_CENTER ? label.getMeasuredHeight() / 2f : 0));
                    stage.addView(label, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
            }
            invalidate();
        }
    }
}
