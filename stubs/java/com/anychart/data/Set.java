package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AnyChart's data Set (the AnyChart-Android library is not served): the rows a chart
 * reads, through mappings of its keys.
 */
public class Set {

    final List<DataEntry> rows = new ArrayList<>();

    public static Set instantiate() {
        return new Set();
    }

    /** Replaces the rows. */
    public void setData(List<DataEntry> data) {
        rows.clear();
        addAll(data);
    }

    /** Adds the rows after those already held. */
    public void addAll(List<DataEntry> data) {
        rows.addAll(data);
    }

    /** A view of the rows that reads each field from the row key the mapping names, as "{ x: 'x', value: 'value2' }". */
    public Mapping mapAs(String mapping) {
        return new Mapping(this, mapping);
    }
}
