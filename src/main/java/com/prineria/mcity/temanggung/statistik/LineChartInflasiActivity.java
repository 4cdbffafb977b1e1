/*
 * Plots three line series, Temanggung, Jateng and Nasional, against the same labels from a JSON
 * array fetched at the "api" intent extra URL, titled from the "title" extra. onCreate configures
 * the chart and starts the request; renderChart, the Volley success callback, turns each element
 * into one InflationEntry holding the label and all three numbers, then derives one mapping per
 * series from a single data set. Request errors are only logged.
 */
package com.prineria.mcity.temanggung.statistik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.anychart.AnyChartView;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonArrayRequest;
import unnamed.AppUtils;
import com.anychart.charts.Cartesian;
import com.anychart.AnyChart;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.data.Set;
import com.anychart.enums.TooltipPositionMode;
import com.anychart.enums.Anchor;
import com.anychart.core.cartesian.series.Line;
import com.anychart.data.Mapping;
import com.anychart.enums.MarkerType;
import com.android.volley.VolleyError;
import com.anychart.graphics.vector.Stroke;
import com.anychart.chart.common.dataentry.ValueDataEntry;

public class LineChartInflasiActivity extends AppCompatActivity {

    AnyChartView chartView;
    /**
     * Configured in onCreate before data arrives; renderChart adds the three series and the
     * legend.
     */
    Cartesian chart;

    String apiUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart_inflasi);

        apiUrl = getIntent().getStringExtra("api");

        chartView = (AnyChartView) findViewById(R.id.any_chart_view);
        chartView.setProgressBar(findViewById(R.id.progress_bar));

        chart = AnyChart.line();
        chart.setAnimation(true);
        chart.setPadding(10d, 20d, 5d, 20d);
        chart.xAxis().setEnabled(true);
        chart.xAxis().setTitleEnabled(true)
                .setTitleFormat((Stroke) null, null, null, (String) null, (String) null);
        chart.tooltip().positionMode(TooltipPositionMode.POINT);
        chart.setTitle(getIntent().getStringExtra("title"));
        chart.yAxis(0).setTitle("Besaran Inflasi");
        chart.getYScale(0).getLabels().setPadding(5d, 5d, 5d, 5d);

        loadData();
    }

    private void loadData() {
        // Volley runs both lambdas on the main thread, so renderChart can update the view without
        // switching threads.
        JsonArrayRequest request = new JsonArrayRequest(apiUrl, array -> renderChart(array), error -> logFailure(error));
        BaseApplication.getInstance().addToRequestQueue(request, "IPM");
    }

    private void renderChart(JSONArray array) {
        List<DataEntry> data = new ArrayList<>();

        try {
            // All four keys must be present in every element: one missing or non-numeric value
            // throws, the stack trace is printed and no series is drawn.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                data.add(new InflationEntry(
                        object.getString("tahun"), object.getDouble("temanggung"),
                        object.getDouble("jateng"), object.getDouble("nasional")));
            }

            Set dataSet = Set.instantiate();
            dataSet.setData(data);

            // All three mappings share x and differ only in the value key, so each series reads
            // its own column of the same rows.
            Mapping mapTemanggung = dataSet.mapAs("{ x: 'x', value: 'value' }");
            Mapping mapJateng = dataSet.mapAs("{ x: 'x', value: 'value2' }");
            Mapping mapNasional = dataSet.mapAs("{ x: 'x', value: 'value3' }");

            // Series are added in this order, which is also the order they are listed in the
            // legend.
            Line temanggungSeries = chart.line(mapTemanggung);
            temanggungSeries.setName("Temanggung");
            temanggungSeries.getMarker().getStyle().setEnabled(true);
            temanggungSeries.getMarker().getStyle().setType(MarkerType.CIRCLE).setSize(4d);
            temanggungSeries.labels().setPosition("right")
                    .setAnchor(Anchor.LEFT_CENTER)
                    .setOffsetX(5d)
                    .setOffsetY(5d);

            Line jatengSeries = chart.line(mapJateng);
            jatengSeries.setName("Jateng");
            jatengSeries.getMarker().getStyle().setEnabled(true);
            jatengSeries.getMarker().getStyle().setType(MarkerType.CIRCLE).setSize(4d);
            jatengSeries.labels().setPosition("right")
                    .setAnchor(Anchor.LEFT_CENTER)
                    .setOffsetX(5d)
                    .setOffsetY(5d);

            Line nasionalSeries = chart.line(mapNasional);
            nasionalSeries.setName("Nasional");
            nasionalSeries.getMarker().getStyle().setEnabled(true);
            nasionalSeries.getMarker().getStyle().setType(MarkerType.CIRCLE).setSize(4d);
            nasionalSeries.labels().setPosition("right")
                    .setAnchor(Anchor.LEFT_CENTER)
                    .setOffsetX(5d)
                    .setOffsetY(5d);

            chart.legend().setEnabled(true);
            chart.legend().setFontSize(13d);
            chart.legend().setMargin(0d, 0d, 10d, 0d);

            chartView.setChart(chart);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first number under the key value and the other two under value2 and value3, the
     * keys the three mappings read; for example tahun "2019" with 3.1, 2.8 and 2.7 yields x
     * "2019", value 3.1, value2 2.8 and value3 2.7.
     */
    class InflationEntry extends ValueDataEntry {
        InflationEntry(String tahun, Number temanggung, Number jateng, Number nasional) {
            super(tahun, temanggung);
            setValue("value2", jateng);
            setValue("value3", nasional);
        }
    }

    private static void logFailure(VolleyError error) {
        AppUtils.logDebug("IPM", "getFeatureImage : " + error);
    }
}
