package com.anychart.chart.common.dataentry;

import java.util.HashMap;
import java.util.Map;

/** Stands in for AnyChart's DataEntry (the AnyChart-Android library is not served): one data row, values by key. */
public class DataEntry {

    protected final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Number value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
