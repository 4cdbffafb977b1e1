package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for MPAndroidChart's ChartData (the library is not served): a chart's data sets and
 * their extent.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected final List<T> dataSets = new ArrayList<>();

    public List<T> getDataSets() {
        return dataSets;
    }

    /** The smallest x of all entries. */
    public float getXMin() {
        return extent(true, false);
    }

    /** The largest x of all entries. */
    public float getXMax() {
        return extent(true, true);
    }

    public float yMin() {
        return extent(false, false);
    }

    public float yMax() {
        return extent(false, true);
    }

    /**
     * The extent is worked out from all entries on every call, so later changes show at once;
     * MPAndroidChart keeps its minimum and maximum until notifyDataChanged recomputes them.
     */
    private float extent(boolean x, boolean max) {
        float found = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T set : dataSets) {
            for (Entry e : set.getValues()) {
                float v = x ? e.getX() : e.getY();
                found = max ? Math.max(found, v) : Math.min(found, v);
            }
        }
        return found == Float.MAX_VALUE || found == -Float.MAX_VALUE ? 0 : found;
    }
}
