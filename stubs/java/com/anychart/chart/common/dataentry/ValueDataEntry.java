package com.anychart.chart.common.dataentry;

/** Stands in for AnyChart's ValueDataEntry (the AnyChart-Android library is not served): a row with an x and a "value". */
public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        values.put("x", x);
        values.put("value", value);
    }
}
