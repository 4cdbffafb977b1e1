/*
 * Budget realisation dashboard: onCreate binds the labels, gauges and two tappable panels, then
 * queues one Volley GET through the application's shared request queue. The reply's data array is
 * turned into BudgetItem objects. Each item's budget and realisation strings are parsed to longs,
 * hitungPersen turns each pair into a whole percentage, and the text views are updated. Request
 * failures go to AppUtils.showRequestError, and JSON errors produce a toast.
 */
package com.prineria.mcity.temanggung.dashboard.apbd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.ui.GaugeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.AuthFailureError;
import unnamed.BudgetItem;
import unnamed.BudgetParser;
import unnamed.AppUtils;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public class RealisasiApbdActivity extends AppCompatActivity {

    //Initial gauges and labels
    private GaugeView gaugePendapatan, gaugeBelanja, gaugeBiaya;
    private TextView textAnggaranPendapatan, textRealisasiPendapatan, textAnggaranBelanja, textRealisasiBelanja;
    TextView percentPendapatan, percentBelanja, percentBiaya;

    //Initial Object Array
    List<BudgetItem> items;

    /**
     * These hold the amounts from the latest parsed item and are fields because the anonymous
     * response listener writes them. They are 0 until a response arrives.
     */
    long anggaranPendapatan;
    long realisasiPendapatan;
    long anggaranBelanja;
    long realisasiBelanja;
    long anggaranBiaya;
    long realisasiBiaya;
    /**
     * Percentages are whole numbers stored as double, so a value of 25 is shown as 25.0%.
     */
    double persenPendapatan;
    double persenBiaya;
    double persenBelanja;

    //Initial Object Layout
    RelativeLayout layPendapatan, layBelanja;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realisasi_apbd);

        getSupportActionBar().setTitle("Dashboard Realiasasi APBD 2018");
        getSupportActionBar().setSubtitle("Technical Preview");

        // The list starts empty so the size check in the response handler has a list to read
        // before the first response.
        items = new ArrayList<>();

        layPendapatan = (RelativeLayout) findViewById(R.id.lay_pendapatan);
        layBelanja = (RelativeLayout) findViewById(R.id.lay_belanja);

        gaugePendapatan = (GaugeView) findViewById(R.id.gauge_chart_pendapatan);
        gaugeBelanja = (GaugeView) findViewById(R.id.gauge_chart_belanja);
        gaugeBiaya = (GaugeView) findViewById(R.id.gauge_chart_biaya);

        textAnggaranPendapatan = (TextView) findViewById(R.id.text_anggaran_pendapatan);
        textRealisasiPendapatan = (TextView) findViewById(R.id.text_realisasi_pendapatan);
        textAnggaranBelanja = (TextView) findViewById(R.id.text_anggaran_belanja);
        textRealisasiBelanja = (TextView) findViewById(R.id.text_realisasi_belanja);

        percentPendapatan = (TextView) findViewById(R.id.text_persen_pendapatan);
        percentBelanja = (TextView) findViewById(R.id.text_persen_belanja);
        percentBiaya = (TextView) findViewById(R.id.text_persen_biaya);

        // The request runs asynchronously, and Volley delivers the reply on the main thread. The
        // handler therefore cannot run before onCreate has finished and all the views below are
        // bound.
        loadData("http://devel.vendor.example/proyek/2017/city/dashboard/index.php?mod=services&sub=services&act=get&typ=json");

        // Only the rotation of each gauge is set here; the response handler updates the text views
        // and never touches the gauges.
        gaugePendapatan.setRotateDegree(250.0F);
        gaugeBelanja.setRotateDegree(225.0F);
        gaugeBiaya.setRotateDegree(180.0F);

        // Both panels pass a sign-in address to the browser rather than opening a screen of this
        // app.
        layPendapatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("http://apbd.city.example/index/signin/0");
            }
        });

        layBelanja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("http://apbd.city.example/signin/0");
            }
        });
    }

    private void loadData(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseResponse(response);
            }

            public void parseResponse(JSONObject response) {
                AppUtils.logDebug("RealiasiApbd", "getListKec : " + response.toString());
                try {
                    // items is reassigned to the parser's new list right after this, so the clear
                    // only empties the previous list object.
                    if (items.size() != 0) {
                        items.clear();
                    }
                    AppUtils.logDebug("Realiasi.apbd", "onResponse : length array "+response.getJSONArray("data").length());
                    items= BudgetParser.parseBudgetItems(response.getJSONArray("data"));
                    Log.d("Realisasi", "size : "+items.size());
                    // With several items, each pass overwrites the same fields and views, so only
                    // the last item's numbers remain. With an empty data array, nothing on screen
                    // changes.
                    for (BudgetItem item : items) {
                        anggaranPendapatan = Long.parseLong(item.getAnggaranPendapatan());
                        realisasiPendapatan = Long.parseLong(item.getRealisasiPendapatan());
                        anggaranBelanja = Long.parseLong(item.getAnggaranBelanja());
                        realisasiBelanja = Long.parseLong(item.getRealisasiBelanja());
                        anggaranBiaya = Long.parseLong(item.getAnggaranBiaya());
                        realisasiBiaya = Long.parseLong(item.getRealisasiBiaya());

                        Log.d("anggaran", "pendapatan = " +anggaranPendapatan);
                        Log.d("realisasi", "pendapatan = " +realisasiPendapatan);
                        Log.d("anggaran", "belanja = " +anggaranBelanja);
                        Log.d("realisasi", "belanja = " +realisasiBelanja);
                        Log.d("anggaran", "biaya = " +anggaranBiaya);
                        Log.d("realisasi", "biaya = " +realisasiBiaya);

                        // Example: anggaran 200 and realisasi 50 give 25, which becomes 25.0 in
                        // the double field and is shown as 25.0%.
                        persenPendapatan = hitungPersen(anggaranPendapatan,realisasiPendapatan).longValue();
                        persenBelanja = hitungPersen(anggaranBelanja, realisasiBelanja).longValue();
                        persenBiaya = hitungPersen(anggaranBiaya, realisasiBiaya).longValue();

                        Log.d("persen", "pendapatan = " +persenPendapatan);
                        Log.d("persen", "biaya = " +persenBiaya);
                        Log.d("persen", "belanja = " +persenBelanja);

                        // The budget and realisation texts are formatted from the raw strings
                        // again, this time as doubles. The biaya amounts only get a percentage
                        // label.
                        textAnggaranPendapatan.setText(AppUtils.formatNumber(Double.parseDouble(item.getAnggaranPendapatan())));
                        textRealisasiPendapatan.setText(AppUtils.formatNumber(Double.parseDouble(item.getRealisasiPendapatan())));
                        textAnggaranBelanja.setText(AppUtils.formatNumber(Double.parseDouble(item.getAnggaranBelanja())));
                        textRealisasiBelanja.setText(AppUtils.formatNumber(Double.parseDouble(item.getRealisasiBelanja())));

                        percentPendapatan.setText(String.valueOf(persenPendapatan)+"%");
                        percentBelanja.setText(String.valueOf(persenBelanja)+"%");
                        percentBiaya.setText(String.valueOf(persenBiaya)+"%");
                    }
                }catch (JSONException e) {
                    AppUtils.logDebug("RealisasiApbd", "getRealisasi : " + e);
                    Toast.makeText(RealisasiApbdActivity.this, "Kesalahan server, tidak dapat memuat data.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showRequestError(RealisasiApbdActivity.this,error);
            }
        }){
            // Volley calls getHeaders when it sends the request, so this map is built on every
            // send. Besides the two key headers, it fixes the Id and a start and end year of 2018.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("Service-Key", "YOUR_API_KEY");
                params.put("Auth-Key", "YOUR_API_KEY");
                params.put("Method", "json");
                params.put("Id", "28");
                params.put("Tahun-Mulai", "2018");
                params.put("Tahun-Selesai", "2018");
                return params;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(request, "APBD");
    }

    /**
     * The division is done in floats so integer division does not truncate to 0, then the result
     * is multiplied by 100 and truncated toward zero: realisasi 1999 of anggaran 2000 gives 99,
     * not 100. A zero anggaran gives Infinity for a positive realisasi, or NaN when realisasi is
     * also 0, and the cast turns these into Long.MAX_VALUE or 0.
     */
    private Long hitungPersen(long anggaran, long realisasi){
        Long persen = (long) (((float)realisasi/(float)anggaran)*100);
        Log.d("hitungrealisasi", "hasil: " +persen);
        return persen;
    }

    private void openUrl(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
}
