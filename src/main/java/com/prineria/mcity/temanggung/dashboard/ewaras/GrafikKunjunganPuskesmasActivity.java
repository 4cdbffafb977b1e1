/*
 * Draws visits per kecamatan as bars with a line running through the same points. On creation it
 * queues one GET request, and its answer is parsed into kecamatanList. populateChartData then
 * filters the rows and writes matching bar entries, line entries and labels. Only if at least one
 * row survives does setupChart build the combined chart from createBarData and createLineData. The
 * xLabels array is indexed by the same x values as the entries and is read by both the axis
 * formatter and the marker, so it must be filled before setupChart runs.
 */
package com.prineria.mcity.temanggung.dashboard.ewaras;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.github.mikephil.charting.charts.CombinedChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.KecamatanItem;
import unnamed.BudgetParser;
import unnamed.ChartMarker;
import unnamed.AppUtils;

public class GrafikKunjunganPuskesmasActivity extends AppCompatActivity implements OnChartValueSelectedListener {

    List<KecamatanItem> kecamatanList;

    /**
     * The array is sized to all rows, but only the first h slots are filled; slot h holds the name
     * for entries at x = h.
     */
    private String[] xLabels;
    CombinedChart combinedChart;
    ProgressBar progressBar;
    private ArrayList<BarEntry> barEntries = new ArrayList<>();
    private ArrayList<Entry> lineEntries = new ArrayList<>();
    protected RectF chartBounds = new RectF();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grafik_kunjungan_puskesmas);

        kecamatanList = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.pBar_chart);

        String urlKec = "https://dashboard.example/index.php?mod=services&sub=services&act=get&typ=json";
        loadKecamatanData(urlKec);

    }

    private void loadKecamatanData(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        AppUtils.logDebug("EwarasActivity", "getListKec : " + response.toString());
                        // Hidden first, so the bar also goes away when parsing fails.
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (kecamatanList.size() != 0) kecamatanList.clear();
                            AppUtils.logDebug("Ewaras.getAllKunjungan", "onResponse : length array " + response.getJSONArray("data").length());
                            kecamatanList = BudgetParser.parseKecamatanList(response.getJSONArray("data"));
                            Log.d("Kunjungan", "By Kec : " + kecamatanList.size());
                            populateChartData();
                        } catch (JSONException e) {
                            AppUtils.logDebug("EwarasActivity", "getListKec : " + e);
                            // This toast covers only a malformed body. HTTP and network failures
                            // go to the error listener instead.
                            Toast.makeText(GrafikKunjunganPuskesmasActivity.this, "Kesalahan server, tidak dapat memuat data.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showRequestError(GrafikKunjunganPuskesmasActivity.this, error);
                        progressBar.setVisibility(View.GONE);
                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Service-Key", "SERVICE_KEY_PLACEHOLDER");
                headers.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
                headers.put("Method", "json");
                headers.put("Id", String.valueOf(24));
                headers.put("Tahun-Mulai", "2018");
                headers.put("Tahun-Selesai", "2018");
                return headers;
            }
        };

        // Showing the bar after queuing is safe, because the response is delivered later on the
        // main thread.
        BaseApplication.getInstance().addToRequestQueue(request, "GRAFIKEWARAS");
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Turns rows into bar and line entries that share x positions, skipping rows without an
     * existing value or a numeric jumlah. Entries are appended without clearing, so this expects
     * one call per load.
     */
    private void populateChartData() {
        // Slots past the last kept row stay null. For example, 5 rows with 3 kept give labels [a,
        // b, c, null, null], and x values 0 to 2 map to a, b and c.
        xLabels = new String[kecamatanList.size()];
        // i walks every row while h counts only kept rows, so kept rows get consecutive x values
        // 0, 1, 2 with no gaps left by skipped rows.
        for (int i=0, h=0; i<kecamatanList.size(); i++) {

            //Hilangkan yang hasil existing == 0
            String existing = kecamatanList.get(i).getExisting();
            // The test compares text, so values such as "0.0" or " 0" are not treated as empty and
            // the row is kept.
            if (existing.equals("") || existing.equals("-")
                    || existing.equals("0")) {
            } else {
                // A jumlah that is not a number ("", "-") has no bar either: the row is skipped.
                float jumlah;
                try {
                    // parseFloat trims surrounding whitespace and accepts "12.5", but a grouped
                    // value such as "1,200" throws and the row is dropped.
                    jumlah = Float.parseFloat(kecamatanList.get(i).getJumlah());
                } catch (NumberFormatException e) {
                    continue;
                }
                xLabels[h] = kecamatanList.get(i).getNama();
                // Both entries get the same x and y, so each line point sits on the top of its
                // bar.
                barEntries.add(new BarEntry(h, jumlah));
                lineEntries.add(new Entry(h, jumlah));
                //create index counter for labels
                h++;
            }
        }

        // The bar and line lists always grow together, so checking one of them is enough.
        if (lineEntries.size() > 0) {
            setupChart();
        } else {
            Toast.makeText(this, "Tidak ada data.", Toast.LENGTH_LONG).show();
        }
    }

    private void setupChart() {
        // The chart view is looked up only here, so combinedChart stays null until data arrives.
        // onValueSelected is safe because this listener is also registered only here.
        combinedChart = (CombinedChart) findViewById(R.id.chart_ewaras);

        combinedChart.getDescription().setEnabled(false);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        combinedChart.setHighlightFullBarEnabled(false);

        // mengaktifkan atau tidaknya legend
        combinedChart.getLegend().setEnabled(false);

        combinedChart.setDoubleTapToZoomEnabled(false);
        // draw bars behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });

        combinedChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // The left axis is hidden, but its zero minimum keeps every bar rising from a zero
        // baseline.
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // This minimum is replaced below once the data's x range is known.
        xAxis.setAxisMinimum(0f);
        // A granularity of 1 keeps axis labels on whole x values, so the formatter receives
        // integer indexes into xLabels.
        xAxis.setGranularity(1f);
        xAxis.setGridColor(Color.BLUE);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(9f);
        xAxis.setAxisLineColor(Color.BLUE);

        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates and the modulo wraps the index into range; with 3 labels a
                // value of 4 gives index 1.
                return xLabels[(int) value % xLabels.length];
            }
        };
        xAxis.setValueFormatter(formatter);

        // The marker gets the same formatter, so its popup names the same kecamatan as the axis
        // label.
        ChartMarker mv = new ChartMarker(this, formatter);
        mv.setChartView(combinedChart);
        combinedChart.setMarker(mv);
        combinedChart.setOnChartValueSelectedListener(this);

        CombinedData data = new CombinedData();
        // Both data sets go into one CombinedData, which the draw order set above relies on to
        // paint bars beneath the line.
        data.setData(createBarData());
        data.setData(createLineData());

        // Half a unit of padding on each side keeps the first and last bars whole. For example, x
        // values 0 to 2 give an axis from -0.5 to 2.5.
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);

        combinedChart.setData(data);
        // The chart reveals itself left to right over 1000 ms.
        combinedChart.animateX(1000, Easing.EasingOption.EaseOutSine);
        combinedChart.invalidate();
    }

    private LineData createLineData() {
        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(lineEntries, "Line DataSet");

        lineDataSet.setColor(Color.rgb(249, 202, 36));
        lineDataSet.setLineWidth(2.5f);

        lineDataSet.setCircleColor(Color.rgb(249, 202, 36));
        lineDataSet.setCircleRadius(10f);

        lineDataSet.setFillColor(Color.rgb(126, 214, 223));


        // HORIZONTAL_BEZIER smooths the line between points instead of joining them with straight
        // segments.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(true);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setValueTextColor(Color.BLACK);
        lineDataSet.setValueTextSize(10f);

        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    private BarData createBarData() {
        BarDataSet bardataset = new BarDataSet(barEntries, "Bar 1");

        bardataset.setColors(new int[]{
                Color.rgb(34, 166, 179)
        });
        bardataset.setValueTextSize(10f);
        bardataset.setHighlightEnabled(true);
        bardataset.setDrawValues(true);
        bardataset.setHighLightColor(Color.BLACK);
        bardataset.setValueTextColor(android.R.color.transparent);
        bardataset.setAxisDependency(YAxis.AxisDependency.LEFT);

        return new BarData(bardataset);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        RectF bounds = chartBounds;
        // getPosition hands out a pooled MPPointF, which is why it is returned to the pool once
        // logging is done.
        MPPointF position = combinedChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index",
                "low: " + combinedChart.getLowestVisibleX() + ", high: "
                        + combinedChart.getHighestVisibleX());

        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {

    }
}
