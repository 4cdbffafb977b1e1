package com.anychart.data;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for AnyChart's data Mapping (the AnyChart-Android library is not served): the rows of a
 * Set, with the fields "x" and "value" read from the row keys the mapping text names.
 */
public class Mapping {

    private static final Pattern FIELD = Pattern.compile("(\\w+)\\s*:\\s*'([^']*)'");

    private final Set set;
    private final Map<String, String> keys = new HashMap<>();

    Mapping(Set set, String mapping) {
        this.set = set;
        Matcher field = FIELD.matcher(mapping);
        while (field.find()) {
            keys.put(field.group(1), field.group(2));
        }
    }

    public int size() {
        return set.rows.size();
    }

    public String getX(int row) {
        return String.valueOf(set.rows.get(row).getValue(keys.get("x")));
    }

    /** The row's value, or null where the row has none under the mapped key. */
    public Number getValue(int row) {
        return (Number) set.rows.get(row).getValue(keys.get("value"));
    }
}
