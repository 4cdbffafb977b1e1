/*
 * Shows one dashboard indicator as both a list and a combined bar-and-line chart, fed by a single
 * GET request started in onCreate. loadGakin queues the request and shows both progress bars. Its
 * success callback hides them, replaces the list with the parsed "data" array and calls
 * prepareData. prepareData filters the values into chart entries and labels, and then setupChart
 * builds the chart from createBarData and createLineData. The labels array filled in prepareData
 * is read later by the x-axis formatter, so it must be set before the chart draws. A text link
 * opens a related page in an external app.
 */
package com.prineria.mcity.temanggung.dashboard.gakin;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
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

import unnamed.AppUtils;
import com.android.volley.AuthFailureError;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import unnamed.DataParser;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import unnamed.GakinAdapter;
import unnamed.GakinItem;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class GakinActivity extends AppCompatActivity {
    /**
     * Looked up only in setupChart, so it stays null until a response with at least one chartable
     * value arrives.
     */
    CombinedChart chart;
    private TextView moreText;
    RecyclerView recyclerView;
    GakinAdapter adapter;
    List<GakinItem> items;
    /**
     * Bar and line entries are added in step, so both series hold the same x positions and values.
     */
    private ArrayList<BarEntry> barEntries = new ArrayList<>();
    private ArrayList<Entry> lineEntries = new ArrayList<>();
    /**
     * Indexed by chart x position rather than by item index; prepareData writes it and the x-axis
     * formatter reads it.
     */
    private String[] labels;
    ProgressBar progressBar;
    ProgressBar chartProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gakin);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Dashboard GAKIN");
        getSupportActionBar().setSubtitle("Technical Preview");

        items = new ArrayList<>();
        adapter = new GakinAdapter(items, this);
        recyclerView = findViewById(R.id.rv_gakin);

        progressBar = findViewById(R.id.pBar_gakin);
        chartProgressBar = findViewById(R.id.pBar_chart_gakin);

        moreText = findViewById(R.id.text_selengkapnya_gakin);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // The request starts in onCreate, so each new instance of this screen fetches once.
        loadGakin("http://dashboard.example/index.php?mod=services&sub=services&act=get&typ=json");

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl("http://dashboard.example/index.php?mod=fo.home&sub=detail&act=view&typ=html&id=30");
            }
        });
    }

    /**
     * Queues the request and shows both progress bars. Both callbacks hide the bars again; the
     * success path does this before parsing, so a parse error still leaves them hidden.
     */
    private void loadGakin(String url){
        JsonObjectRequest apiRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logDebug("EwarasActivity", "getGakin : " + response.toString());

                        chartProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        try {
                            if(items.size() != 0)
                                items.clear();

                            AppUtils.logDebug("Ewaras.getPenyakit", "onResponse : length array " + response.getJSONArray("data").length());
                            // The newly parsed list replaces the field, so prepareData below reads
                            // the fresh values.
                            items = DataParser.parseGakinItems(response.getJSONArray("data"));
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();

                            // Runs only after a successful parse; a JSONException from the "data"
                            // lookup skips the chart and shows a toast instead.
                            prepareData();
                        } catch (JSONException e) {
                            AppUtils.logDebug("GalleryActivity", "getListKec : " + e);
                            Toast.makeText(GakinActivity.this, "Kesalahan server, tidak dapat memuat data.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showRequestError(GakinActivity.this, error);
                        chartProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Service-Key", "YOUR_SERVICE_KEY");
                headers.put("Auth-Key", "YOUR_AUTH_KEY");
                headers.put("Method", "json");
                headers.put("Id", "30");
                headers.put("Tahun-Mulai", "2017");
                headers.put("Tahun-Selesai", "2017");
                return headers;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(apiRequest, "GAKIN");

        // These lines are reached right after queuing; Volley delivers the callbacks later on the
        // main thread, so they can't run before the bars are shown.
        chartProgressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Values "", "-", "0" and other non-numeric text are skipped, and the remaining ones are
     * packed onto consecutive x positions. Example: values "5", "-", "3" give entries at x=0 and
     * x=1, and labels {first label, third label, null}.
     */
    private void prepareData(){
        labels = new String[items.size()];

        int i, j = 0;

        // Only entries with a usable value are charted; j is their x position
        for(i = 0 ; i < items.size(); i++){
            String value = items.get(i).getValue();

            // These exact strings are skipped, so "0.0" is still charted. Any other
            // non-numeric text is skipped when parseFloat refuses it.
            if(!value.equals("") && !value.equals("-") && !value.equals("0")) {
                float number;
                try {
                    number = Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    continue;
                }
                labels[j] = items.get(i).getLabel();

                // Both series use the packed index j as x, so entry positions and the labels array
                // line up.
                barEntries.add(new BarEntry(j, number));
                lineEntries.add(new Entry(j, number));
                j++;
            }
        }

        // When nothing survives the filter, the chart is left unconfigured and only a toast is
        // shown.
        if(lineEntries.size() > 0) {
            setupChart();
        } else {
            Toast.makeText(GakinActivity.this, "Tidak ada data.", Toast.LENGTH_LONG).show();
        }
    }

    private void setupChart(){
        chart = (CombinedChart) findViewById(R.id.chart_gakin);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        // Bars are drawn first and the line on top of them.
        CombinedChart.DrawOrder[] drawOrder = new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE,
        };

        chart.setDrawOrder(drawOrder);

        YAxis rightAxis = chart.getAxisRight();
        // Both y axes are hidden. The left one still sets the scale, starting at 0, because both
        // data sets depend on it.
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Provisional; it is replaced below once the data range is known.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(Color.BLUE);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(9f);
        xAxis.setAxisLineColor(Color.BLUE);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x is truncated to an index and wrapped by labels.length. Example: with
                // 3 labels, x=1 gives labels[1], and x=4 would also give labels[1].
                return labels[(int) value % labels.length];
            }
        });

        CombinedData data = new CombinedData();
        data.setData(createBarData());
        data.setData(createLineData());

        // Half a unit of padding on each side keeps the first and last bars inside the axis.
        // Example: entries at x=0..2 give an axis from -0.5 to 2.5.
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);

        chart.setData(data);
        // The series are revealed left to right over 1000 ms.
        chart.animateX(1000, Easing.EasingOption.EaseOutSine);
        chart.invalidate();
    }

    private LineData createLineData() {
        LineData lineData = new LineData();

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "Line DataSet");
        lineDataSet.setColor(Color.rgb(249, 202, 36));
        lineDataSet.setLineWidth(2.5f);
        lineDataSet.setCircleColor(Color.rgb(249, 202, 36));
        lineDataSet.setCircleRadius(10f);
        lineDataSet.setFillColor(Color.rgb(126, 214, 223));
        // Smooths the line with horizontal bezier curves between points.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(true);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setValueTextColor(Color.BLACK);
        lineDataSet.setValueTextSize(10f);

        lineData.addDataSet(lineDataSet);

        return lineData;
    }

    private BarData createBarData(){
        BarDataSet barDataSet = new BarDataSet(barEntries, "Bar 1");
        barDataSet.setColors(new int[] {
                Color.rgb(34, 166, 179)
        });
        barDataSet.setValueTextSize(10f);
        barDataSet.setValueTextColor(android.R.color.transparent);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData barData = new BarData(barDataSet);

        return barData;
    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it.
     */
    private void openUrl(String url){
        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
        urlIntent.setData(Uri.parse(url));
        startActivity(urlIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back button.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
