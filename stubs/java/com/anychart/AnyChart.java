package com.anychart;

import com.anychart.charts.Cartesian;

/** Stands in for AnyChart's chart factory (the AnyChart-Android library is not served). */
public final class AnyChart {

    private AnyChart() {
    }

    /** An empty line chart, to which the caller adds line series. */
    public static Cartesian line() {
        return new Cartesian();
    }
}
