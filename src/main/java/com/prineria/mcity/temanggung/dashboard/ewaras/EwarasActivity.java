/*
 * Shows a dashboard screen that, as soon as it is created, sends three GET requests to the same
 * service URL. The requests differ only in their Id and year-range headers. Each answer's "data"
 * array is parsed by BudgetParser and goes to a different place: one sets the total-visits text,
 * one fills the kecamatan list under a progress bar, and one fills the disease list. Each parser
 * returns a fresh list, so each adapter is handed that new list before it is notified. Requests
 * are tagged EWARAS or PENYAKIT so that onDestroy can cancel whatever is still queued, and a text
 * link opens the chart screen.
 */
package com.prineria.mcity.temanggung.dashboard.ewaras;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.OpenSansTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import unnamed.KecamatanAdapter;
import unnamed.KunjunganItem;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.PenyakitAdapter;
import unnamed.PenyakitItem;
import unnamed.KecamatanItem;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.BudgetParser;
import unnamed.AppUtils;

public class EwarasActivity extends AppCompatActivity implements OnChartValueSelectedListener {

    private ArrayList<BarEntry> barEntries = new ArrayList<>();
    private ArrayList<Entry> lineEntries = new ArrayList<>();

    DecimalFormat decimalFormat;
    OpenSansTextView textTotalKunjungan, textPersentase;
    ProgressBar progressBar;

    List<KunjunganItem> kunjunganList;
    List<KecamatanItem> kecamatanList;
    List<PenyakitItem> penyakitList;

    private PenyakitAdapter penyakitAdapter;
    private KecamatanAdapter puskesmasAdapter;
    private RecyclerView penyakitRecycler, puskesmasRecycler;
    private TextView textLihatGrafik;

    private boolean isFirstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewaras);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Dashboard E-Waras");
        getSupportActionBar().setSubtitle("Technical Preview");

        kunjunganList = new ArrayList<>();
        kecamatanList = new ArrayList<>();
        penyakitList = new ArrayList<>();

        // "#,###.##" groups thousands and keeps at most two decimals, so 12345.678 prints as
        // "12,345.68" with US-style symbols; the separators follow the device's default locale.
        decimalFormat = new DecimalFormat("#,###.##");

        // Both adapters start over the empty lists so the recyclers can be wired up before any
        // answer arrives; later answers replace these lists through setItems.
        penyakitAdapter = new PenyakitAdapter(penyakitList, this);
        puskesmasAdapter = new KecamatanAdapter(kecamatanList, this);

        textTotalKunjungan = (OpenSansTextView) findViewById(R.id.text_total_kunjungan);
        textPersentase = (OpenSansTextView) findViewById(R.id.text_persentase);
        progressBar = (ProgressBar) findViewById(R.id.pBar_kunjungan);
        penyakitRecycler = (RecyclerView) findViewById(R.id.rv_jml_penyakit);
        puskesmasRecycler = (RecyclerView) findViewById(R.id.rv_kunjungan_puskesmas);
        textLihatGrafik = (TextView) findViewById(R.id.text_lihat_grafik_kunjungan);

        // Each RecyclerView needs its own LayoutManager, because one instance attached to a second
        // RecyclerView makes RecyclerView throw.
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        RecyclerView.LayoutManager lmkec = new LinearLayoutManager(this);

        penyakitRecycler.setHasFixedSize(true);
        penyakitRecycler.setLayoutManager(lm);
        penyakitRecycler.setAdapter(penyakitAdapter);

        puskesmasRecycler.setHasFixedSize(true);
        puskesmasRecycler.setLayoutManager(lmkec);
        puskesmasRecycler.setAdapter(puskesmasAdapter);

        // The three loads go out together and do not depend on one another. Volley delivers each
        // answer on the main thread in whatever order it arrives, so the screen fills piece by
        // piece.
        String url = "https://dashboard.example/index.php?mod=services&sub=services&act=get&typ=json";
        loadTotalKunjungan(url);
        loadKunjunganPerKecamatan(url);
        loadPenyakit(url);

        textLihatGrafik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EwarasActivity.this, GrafikKunjunganPuskesmasActivity.class));
            }
        });
    }

    private void loadTotalKunjungan(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        AppUtils.logDebug("EwarasActivity", "getListImage : " + response.toString());
                        try {
                            if (kunjunganList.size() != 0) kunjunganList.clear();
                            AppUtils.logDebug("Ewaras.getAllKunjungan", "onResponse : length array " + response.getJSONArray("data").length());
                            // The parser returns a new list that replaces the field; the old list
                            // was only cleared, and this screen's only other user of it is the
                            // loop below.
                            kunjunganList = BudgetParser.parseKunjunganList(response.getJSONArray("data"));
                            // Every item overwrites the same text, so the last item's formatted
                            // total is the one left showing. An empty array leaves the previous
                            // text untouched.
                            for (KunjunganItem k : kunjunganList){
                                String kunjungan = decimalFormat.format(Double.valueOf(k.getTotalKunjungan()));
                                textTotalKunjungan.setText(kunjungan);
                            }
                            Log.d("Kunjungan", "Total : " + kunjunganList.size());
                        } catch (JSONException e) {
                            AppUtils.logDebug("GalleryActivity", "getListImage : " + e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showRequestError(EwarasActivity.this, error);
                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this for each attempt. Among the three requests only the Id and
                // year headers differ; this one sends Id 29 with the same start and end year.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Service-Key", "SERVICE_KEY_PLACEHOLDER");
                headers.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
                headers.put("Method", "json");
                headers.put("Id", String.valueOf(29));
                headers.put("Tahun-Mulai", "2018");
                headers.put("Tahun-Selesai", "2018");
                return headers;
            }
        };

        // The EWARAS tag is shared with the kecamatan request, so onDestroy cancels both with one
        // call.
        BaseApplication.getInstance().addToRequestQueue(request, "EWARAS");
    }

    private void loadKunjunganPerKecamatan(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        AppUtils.logDebug("EwarasActivity", "getListKec : " + response.toString());
                        // The bar is hidden before parsing, so it also disappears when the JSON
                        // turns out to be malformed.
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (kecamatanList.size() != 0) kecamatanList.clear();
                            AppUtils.logDebug("Ewaras.getAllKunjungan", "onResponse : length array " + response.getJSONArray("data").length());
                            kecamatanList = BudgetParser.parseKecamatanList(response.getJSONArray("data"));
                            Log.d("Kunjungan", "By Kec : " + kecamatanList.size());
                            // The adapter still holds the list it was built with, so it must
                            // receive the new list before notifyDataSetChanged redraws; notifying
                            // alone would redraw stale rows.
                            puskesmasAdapter.setItems(kecamatanList);
                            puskesmasAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            AppUtils.logDebug("EwarasActivity", "getListKec : " + e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showRequestError(EwarasActivity.this, error);
                        // The bar is hidden on failure too, so it never keeps spinning after the
                        // request ends.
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
                // Id 24 with a two-year range; the chart screen sends the same Id but a single
                // year.
                headers.put("Id", String.valueOf(24));
                headers.put("Tahun-Mulai", "2017");
                headers.put("Tahun-Selesai", "2018");
                return headers;
            }
        };

        // The bar is shown just before queuing. Both callbacks run later on the main thread, after
        // this method has returned, so they can't hide it before it appears.
        progressBar.setVisibility(View.VISIBLE);
        BaseApplication.getInstance().addToRequestQueue(request, "EWARAS");
    }

    private void loadPenyakit(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        AppUtils.logDebug("EwarasActivity", "getPenyakit : " + response.toString());

                        try {
                            if (penyakitList.size() != 0) penyakitList.clear();
                            AppUtils.logDebug("Ewaras.getPenyakit", "onResponse : length array " + response.getJSONArray("data").length());
                            // Same pattern as the kecamatan load: the parsed list replaces the
                            // field and is passed to the adapter before the redraw.
                            penyakitList = BudgetParser.parsePenyakitList(response.getJSONArray("data"));
                            penyakitAdapter.setItems(penyakitList);
                            penyakitAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            AppUtils.logDebug("GalleryActivity", "getListKec : " + e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showRequestError(EwarasActivity.this, error);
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
                headers.put("Id", String.valueOf(26));
                headers.put("Tahun-Mulai", "2017");
                headers.put("Tahun-Selesai", "2017");
                return headers;
            }
        };

        // The separate PENYAKIT tag is why onDestroy cancels two tags.
        BaseApplication.getInstance().addToRequestQueue(request, "PENYAKIT");
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // A null entry is ignored; otherwise the toast shows the entry's own text form.
        if (e == null)
            return;

        Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The answers still pending have no screen to fill once it is gone.
        BaseApplication.getInstance().getRequestQueue().cancelAll("EWARAS");
        BaseApplication.getInstance().getRequestQueue().cancelAll("PENYAKIT");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like back, which finishes the screen and so
            // reaches onDestroy's cancellations.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
