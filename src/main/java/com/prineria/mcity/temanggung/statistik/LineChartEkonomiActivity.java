/*
 * Draws a one-series line chart from a JSON array fetched at the URL given in the "api" intent
 * extra, with the "title" extra as its heading. onCreate sets up axes, tooltip and padding, then
 * starts the request; renderChart, the Volley success callback, turns each element's "pertumbuhan"
 * string into an x value and its "ekonomi" number into a y value, adds the series and legend, and
 * hands the chart to the view. Failures are only logged.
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

public class LineChartEkonomiActivity extends AppCompatActivity {

    AnyChartView chartView;
    /**
     * Configured in onCreate before any data arrives, so renderChart only has to add the series
     * and legend.
     */
    Cartesian chart;

    String apiUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart_ekonomi);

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
        chart.yAxis(0).setTitle("Besaran Ekonomi");
        chart.getYScale(0).getLabels().setPadding(5d, 5d, 5d, 5d);

        loadData();
    }

    private void loadData() {
        // Volley runs both lambdas on the main thread, so renderChart may touch the chart and view
        // directly.
        JsonArrayRequest request = new JsonArrayRequest(apiUrl, array -> renderChart(array), error -> logFailure(error));
        BaseApplication.getInstance().addToRequestQueue(request, "IPM");
    }

    private void renderChart(JSONArray array) {
        List<DataEntry> data = new ArrayList<>();

        try {
            // A missing key or non-numeric "ekonomi" throws, the stack trace is printed and
            // nothing is drawn; an empty array still sets a chart with no points.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                data.add(new EkonomiEntry(object.getString("pertumbuhan"), object.getDouble("ekonomi")));
            }

            Set dataSet = Set.instantiate();
            dataSet.setData(data);

            // ValueDataEntry stores its two constructor arguments under the keys x and value,
            // which this mapping reads.
            Mapping lineData = dataSet.mapAs("{ x: 'x', value: 'value' }");

            Line series = chart.line(lineData);
            series.setName("Ekonomi");
            series.getMarker().getStyle().setEnabled(true);
            series.getMarker().getStyle().setType(MarkerType.CIRCLE).setSize(4d);
            series.labels().setPosition("right")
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
     * Pairs one label string with one number for the chart's data set.
     */
    class EkonomiEntry extends ValueDataEntry {
        public EkonomiEntry(String pertumbuhan, Number ekonomi) {
            super(pertumbuhan, ekonomi);
        }
    }

    private static void logFailure(VolleyError error) {
        AppUtils.logDebug("IPM", "getFeatureImage : " + error);
    }
}
