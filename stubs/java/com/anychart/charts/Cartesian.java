package com.anychart.charts;

import com.anychart.core.cartesian.series.Line;
import com.anychart.data.Mapping;
import com.anychart.enums.TooltipPositionMode;
import com.anychart.graphics.vector.Stroke;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AnyChart's Cartesian chart (the AnyChart-Android library is not served; the real
 * one renders in a web view): keeps its title, axes, legend, tooltip mode and line series.
 * AnyChartView draws it. Boxes of four numbers are top, right, bottom, left, in dp.
 */
public class Cartesian {

    /** Top, right, bottom, left spacing. */
    public static class Box {
        public final double[] sides = new double[4];

        public void setPadding(double top, double right, double bottom, double left) {
            sides[0] = top;
            sides[1] = right;
            sides[2] = bottom;
            sides[3] = left;
        }
    }

    /** An axis: its line and value labels when enabled, its title (drawn when it has text and is enabled). */
    public static class Axis {
        public boolean enabled = true;
        public boolean titleEnabled = true;
        public Stroke titleStroke;
        public String title;
        public final Box labels = new Box();
        public final Box padding = new Box();

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Axis setTitleEnabled(boolean titleEnabled) {
            this.titleEnabled = titleEnabled;
            return this;
        }

        /** The title's outline: null for none, as the app asks. */
        public Axis setTitleFormat(Stroke stroke, Number thickness, String dashPattern, String lineJoin, String lineCap) {
            this.titleStroke = stroke;
            return this;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** Spacing around the value labels. */
        public Box getLabels() {
            return labels;
        }

        /** Spacing around the whole axis. */
        public Box padding() {
            return padding;
        }
    }

    public static class Tooltip {
        public TooltipPositionMode mode;

        public void positionMode(TooltipPositionMode mode) {
            this.mode = mode;
        }
    }

    /** The series names under the plot, when enabled. */
    public static class Legend {
        public boolean enabled;
        public double fontSize = 12;
        public final double[] margin = new double[4];
        public final Box padding = new Box();

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setFontSize(double fontSize) {
            this.fontSize = fontSize;
        }

        public void setMargin(double top, double right, double bottom, double left) {
            margin[0] = top;
            margin[1] = right;
            margin[2] = bottom;
            margin[3] = left;
        }

        public void setPadding(double top, double right, double bottom, double left) {
            padding.setPadding(top, right, bottom, left);
        }
    }

    public boolean animation;
    public final Box padding = new Box();
    public String title;
    private final Axis xAxis = new Axis();
    private final Axis yAxis = new Axis();
    private final Tooltip tooltip = new Tooltip();
    private final Legend legend = new Legend();
    private final List<Line> series = new ArrayList<>();

    /** Whether the lines are to be drawn in over time; they are drawn at once here. */
    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public void setPadding(double top, double right, double bottom, double left) {
        padding.setPadding(top, right, bottom, left);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Axis xAxis() {
        return xAxis;
    }

    /** The value axis; this chart has one, index 0. */
    public Axis yAxis(int index) {
        return yAxis;
    }

    /**
     * Returns that same axis rather than a scale as in AnyChart, so whatever is set through it
     * lands on the y axis.
     */
    public Axis getYScale(int index) {
        return yAxis;
    }

    public Axis getAxis(int index) {
        return yAxis;
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    public Legend legend() {
        return legend;
    }

    /** Adds a line series drawn from the mapping's x and value. */
    public Line line(Mapping data) {
        Line line = new Line(data);
        series.add(line);
        return line;
    }

    public List<Line> getSeries() {
        return series;
    }
}
