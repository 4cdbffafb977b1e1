package com.anychart.core.cartesian.series;

import com.anychart.data.Mapping;
import com.anychart.enums.Anchor;
import com.anychart.enums.MarkerType;

/**
 * Stands in for AnyChart's line series (the AnyChart-Android library is not served): its data, its
 * name, its markers (at every point, and at the point the user picks) and the label that names the
 * picked point's value. AnyChartView draws it.
 */
public class Line {

    /** Markers drawn as a shape of the given size when enabled. */
    public static class Markers {
        public boolean enabled;
        /**
         * Only whether the type is null matters here, since AnyChartView draws every type as a
         * circle, unlike AnyChart, which draws the named shape.
         */
        public MarkerType type;
        public double size;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Markers setType(MarkerType type) {
            this.type = type;
            return this;
        }

        public void setSize(double size) {
            this.size = size;
        }
    }

    /** The marker settings for every point. */
    public static class Marker {
        private final Markers style = new Markers();

        public Markers getStyle() {
            return style;
        }
    }

    /** The settings for the point the user picks. */
    public static class State {
        private final Markers markers = new Markers();

        public Markers markers() {
            return markers;
        }
    }

    /** Where the picked point's label goes: on which side of the point, which of its own corners sits there, moved by the offsets. */
    public static class Labels {
        public String position;
        public Anchor anchor;
        public double offsetX;
        public double offsetY;

        public Labels setPosition(String position) {
            this.position = position;
            return this;
        }

        public Labels setAnchor(Anchor anchor) {
            this.anchor = anchor;
            return this;
        }

        public Labels setOffsetX(double offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Labels setOffsetY(double offsetY) {
            this.offsetY = offsetY;
            return this;
        }
    }

    private final Mapping data;
    private final Marker marker = new Marker();
    private final State hovered = new State();
    private final Labels labels = new Labels();
    private String name;

    public Line(Mapping data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Mapping getData() {
        return data;
    }

    public Marker getMarker() {
        return marker;
    }

    public State hovered() {
        return hovered;
    }

    public Labels labels() {
        return labels;
    }
}
