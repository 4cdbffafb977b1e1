/*
 * Downloads a JSON array from the URL in the "api" extra and plots it as four line series in an
 * AnyChartView. onCreate configures the shared Cartesian chart and then calls loadData, whose
 * Volley success callback passes the array to buildChart. buildChart turns each object into an
 * NtpRow, maps its four numbers to four series on that same chart, and attaches the chart to the
 * view. A parse failure hides the progress bar and shows a toast, while a request failure is only
 * logged.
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

public class LineChartNTPActivity extends AppCompatActivity {
    /**
     * Created in onCreate and given its series later in buildChart, so it must exist before
     * loadData queues the request.
     */
    Cartesian chart;
    AnyChartView chartView;
    String apiUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart_ntp);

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

        // Kept last so that the axes, tooltip and title are configured before the response
        // callback adds series to chart.
        loadData();
    }

    private void loadData(){
        // This constructor issues a GET; success goes to buildChart and any Volley error goes to
        // logFailure.
        JsonArrayRequest chartRequest = new JsonArrayRequest(
                apiUrl,
                response -> buildChart(response),
                error -> logFailure(error));

        BaseApplication.getInstance().addToRequestQueue(chartRequest, "IPM");
    }

    private void buildChart(JSONArray response) {
        List<DataEntry> data = new ArrayList<>();

        // A missing or non-numeric field makes getString or getDouble throw, which abandons the
        // whole try: rows parsed so far are dropped and no series is added. An empty array skips
        // the loop and still sets a chart with four empty lines.
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject object = response.getJSONObject(i);
                String bulan = object.getString("bulan");
                double lt = object.getDouble("lt");
                double lb = object.getDouble("lb");
                double ntpUmum = object.getDouble("ntp_umum");
                double perubahan = object.getDouble("perubahan");

                // Example: {"bulan":"B1","lt":105.2,"lb":101.1,"ntp_umum":104.0,"perubahan":0.5}
                // becomes x "B1", value 105.2, value2 101.1, value3 104.0, value4 0.5.
                NtpRow ntpRow = new NtpRow(bulan, lt, lb, ntpUmum, perubahan);
                data.add(ntpRow);
            }

            Set set = Set.instantiate();
            set.addAll(data);

            // All four mappings read the same set with the same x, so the series line up point by
            // point; each value key must match one that NtpRow writes.
            Mapping lt = set.mapAs("{ x: 'x', value: 'value' }");
            Mapping lb = set.mapAs("{ x: 'x', value: 'value2' }");
            Mapping ntpUmum = set.mapAs("{ x: 'x', value: 'value3' }");
            Mapping perubahan = set.mapAs("{ x: 'x', value: 'value4' }");

            Line lineLt = chart.line(lt);
            lineLt.setName("lt");
            lineLt.hovered().markers().setEnabled(true);
            lineLt.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            lineLt.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            Line lineLb = chart.line(lb);
            lineLb.setName("lb");
            lineLb.hovered().markers().setEnabled(true);
            lineLb.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            lineLb.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            // Series are added as lt, lb, perubahan, ntp_umum, which is not the order of their
            // value keys; each setName text is what the legend shows.
            Line linePerubahan = chart.line(perubahan);
            linePerubahan.setName("perubahan");
            linePerubahan.hovered().markers().setEnabled(true);
            linePerubahan.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            linePerubahan.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            Line lineNtpUmum = chart.line(ntpUmum);
            lineNtpUmum.setName("ntp_umum");
            lineNtpUmum.hovered().markers().setEnabled(true);
            lineNtpUmum.hovered().markers().setType(MarkerType.CIRCLE).setSize(4d);
            lineNtpUmum.labels().setPosition("right").setAnchor(Anchor.LEFT_CENTER).setOffsetX(5d).setOffsetY(5d);

            chart.legend().setEnabled(true);
            chart.legend().setFontSize(13d);
            chart.legend().setPadding(0d, 0d, 10d, 0d);

            chartView.setChart(chart);

        } catch (JSONException e) {
            e.printStackTrace();
            // setChart is never reached on this path, so the progress bar is hidden directly.
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            Toast.makeText(this, "Kesalahan server, tidak dapat memuat data.", Toast.LENGTH_SHORT).show();
        }
    }

    private static void logFailure(VolleyError error) {
        AppUtils.logDebug("IPM", "getFeatureImage : " + error);
    }

    // One month of data; the extra series are stored under value2..value4
    class NtpRow extends ValueDataEntry{
        /**
         * super stores bulan as x and lt under value; the other three numbers go under the extra
         * keys that buildChart maps.
         */
        NtpRow(String bulan, Number lt, Number lb, Number ntpUmum, Number perubahan){
            super(bulan, lt);
            setValue("value2", lb);
            setValue("value3", ntpUmum);
            setValue("value4", perubahan);
        }
    }
}
