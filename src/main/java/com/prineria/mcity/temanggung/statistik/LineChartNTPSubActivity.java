/*
 * Downloads a JSON array from the URL in the "api" extra and plots six line series from it in an
 * AnyChartView. onCreate sets up the shared Cartesian chart, axes, tooltip and title, then
 * loadData queues a Volley request whose success callback passes the array to buildChart.
 * buildChart converts every object into an NtpSubRow, maps each of its six numbers to its own
 * series on the same chart and attaches the chart to the view. A parse failure hides the progress
 * bar and shows a toast; a request failure only writes a debug log.
 */
package com.prineria.mcity.temanggung.statistik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.anychart.AnyChartView;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import com.anychart.enums.Anchor;
import com.anychart.charts.Cartesian;
import com.android.volley.toolbox.JsonArrayRequest;
import com.anychart.AnyChart;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.data.Mapping;
import com.anychart.data.Set;
import com.anychart.graphics.vector.Stroke;
import com.anychart.enums.MarkerType;
import com.anychart.enums.TooltipPositionMode;
import com.android.volley.VolleyError;
import com.anychart.core.cartesian.series.Line;
import com.anychart.chart.common.dataentry.ValueDataEntry;

public class LineChartNTPSubActivity extends AppCompatActivity {
    /**
     * Configured in onCreate and given its series only in buildChart, after the response arrives;
     * both methods work on this one instance.
     */
    Cartesian chart;
    AnyChartView chartView;
    String apiUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart_ntpsub);

        // Read once here; StatistikMenuActivity sets "api" and "title" when it opens this screen
        // from menu position 4.
        apiUrl = getIntent().getStringExtra("api");

        chartView = (AnyChartView) findViewById(R.id.any_chart_view);
        chartView.setProgressBar(findViewById(R.id.progress_bar));

        // Cartesian chart
        chart = AnyChart.line();

        chart.setAnimation(true);

        chart.setPadding(10d, 20d, 5d, 20d);

        // xAxis
        chart.xAxis().setEnabled(true);
        chart.xAxis().setTitleEnabled(true).setTitleFormat((Stroke) null, null, null, (String) null, (String) null);

        chart.tooltip().positionMode(TooltipPositionMode.POINT);

        chart.setTitle(getIntent().getStringExtra("title"));

        // yAxis
        chart.yAxis(0).setTitle("Besaran NTP");
        chart.getAxis(0).padding().setPadding(5d, 5d, 5d, 5d);

        // Called after all chart settings so that the series buildChart adds land on a fully
        // configured chart.
        loadData();
    }

    private void loadData(){
        // A GET for a JSON array; the response goes to buildChart and any VolleyError to
        // logFailure.
        JsonArrayRequest chartRequest = new JsonArrayRequest(
                apiUrl,
                response -> buildChart(response),
                error -> logFailure(error));

        BaseApplication.getInstance().addToRequestQueue(chartRequest, "IPM");
    }

    private void buildChart(JSONArray response) {
        List<DataEntry> data = new ArrayList<>();

        // Every object must carry bulan plus all six numeric keys; one missing or non-numeric
        // value throws, ends the try and discards the rows read so far, so no series appears. An
        // empty array yields six empty series.
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject object = response.getJSONObject(i);
                String bulan = object.getString("bulan");
                double tanPangan = object.getDouble("tan_pangan");
                double holtikultura = object.getDouble("holtikultura");
                double tpr = object.getDouble("tpr");
                double peternakan = object.getDouble("peternakan");
                double perikanan = object.getDouble("perikanan");
                double umum = object.getDouble("umum");

                // Example: an object with bulan "B1", tan_pangan 101.0, holtikultura 98.5, tpr
                // 103.2, peternakan 100.4, perikanan 99.1, umum 101.7 becomes x "B1", value 101.0,
                // and value2 to value6 as 98.5, 103.2, 100.4, 99.1, 101.7.
                NtpSubRow ntpSubRow = new NtpSubRow(bulan, tanPangan, holtikultura, tpr, peternakan, perikanan, umum);
                data.add(ntpSubRow);
            }

            Set set = Set.instantiate();
            set.addAll(data);

            // Six views of one set that differ only in value key: value holds tan_pangan, and
            // value2 to value6 hold holtikultura, tpr, peternakan, perikanan and umum. Renaming a
            // key in NtpSubRow requires the same change here.
            Mapping tanPangan = set.mapAs("{ x: 'x', value: 'value' }");
            Mapping holtikultura = set.mapAs("{ x: 'x', value: 'value2' }");
            Mapping tpr = set.mapAs("{ x: 'x', value: 'value3' }");
            Mapping peternakan = set.mapAs("{ x: 'x', value: 'value4' }");
            Mapping perikanan = set.mapAs("{ x: 'x', value: 'value5' }");
            Mapping umum = set.mapAs("{ x: 'x', value: 'value6' }");

            // Series are added in the same order as their value keys, and each setName text is the
            // legend label.
            Line lineTanPangan = chart.line(tanPangan);
            lineTanPangan.setName("tan_pangan");
            lineTanPangan.hovered().markers().setEnabled(true);
            lineTanPangan.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            lineTanPangan.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            Line lineHoltikultura = chart.line(holtikultura);
            lineHoltikultura.setName("holtikultura");
            lineHoltikultura.hovered().markers().setEnabled(true);
            lineHoltikultura.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            lineHoltikultura.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            Line lineTpr = chart.line(tpr);
            lineTpr.setName("tpr");
            lineTpr.hovered().markers().setEnabled(true);
            lineTpr.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            lineTpr.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            Line linePeternakan = chart.line(peternakan);
            linePeternakan.setName("peternakan");
            linePeternakan.hovered().markers().setEnabled(true);
            linePeternakan.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            linePeternakan.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            Line linePerikanan = chart.line(perikanan);
            linePerikanan.setName("perikanan");
            linePerikanan.hovered().markers().setEnabled(true);
            linePerikanan.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            linePerikanan.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            Line lineUmum = chart.line(umum);
            lineUmum.setName("umum");
            lineUmum.hovered().markers().setEnabled(true);
            lineUmum.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            lineUmum.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            chart.legend().setEnabled(true);
            chart.legend().setFontSize(13d);
            chart.legend().setPadding(0d, 0d, 10d, 0d);

            // Reached only when every row parsed and all six series were added.
            chartView.setChart(chart);

        } catch (JSONException e) {
            e.printStackTrace();
            // This path skips setChart, so the progress bar is hidden here before the toast.
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            Toast.makeText(this, "Kesalahan server, tidak dapat memuat data.", Toast.LENGTH_SHORT).show();
        }
    }

    private static void logFailure(VolleyError error) {
        // Only logs the error through AppUtils; the screen is left as it is.
        AppUtils.logDebug("IPM", "getFeatureImage : " + error);
    }

    // One month of data; the extra series are stored under value2..value6
    class NtpSubRow extends ValueDataEntry{
        NtpSubRow(String bulan, Number tanPangan, Number holtikultura, Number tpr, Number peternakan, Number perikanan, Number umum){
            // super stores bulan as x and tan_pangan under value; the remaining five go under
            // value2 to value6 in argument order.
            super(bulan, tanPangan);
            setValue("value2", holtikultura);
            setValue("value3", tpr);
            setValue("value4", peternakan);
            setValue("value5", perikanan);
            setValue("value6", umum);
        }
    }
}
