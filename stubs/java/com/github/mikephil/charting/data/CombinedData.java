package com.github.mikephil.charting.data;

/**
 * Stands in for MPAndroidChart's CombinedData (the library is not served): bar and line data drawn
 * in one chart; its extent is that of both.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
        collect();
    }

    public void setData(LineData data) {
        lineData = data;
        collect();
    }

    /**
     * Only bar and line sets are gathered here; MPAndroidChart's CombinedData also holds scatter,
     * candle and bubble data.
     */
    private void collect() {
        dataSets.clear();
        if (barData != null) {
            dataSets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            dataSets.addAll(lineData.getDataSets());
        }
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
