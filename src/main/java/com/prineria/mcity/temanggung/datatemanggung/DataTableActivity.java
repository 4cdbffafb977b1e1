/*
 * Shows one dataset as a table by fetching ready-made HTML from the data service and rendering it
 * in a WebView. The dataset id, title and subtitle come from intent extras that
 * DataSetListActivity supplies. onCreate reads them, titles the action bar and starts the single
 * request in loadTable. On success the WebView replaces the loading layout; on error the failure
 * layout does.
 */
package com.prineria.mcity.temanggung.datatemanggung;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.GeoUtils;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;

public class DataTableActivity extends AppCompatActivity {
    private WebView webView;
    private LinearLayout loadingLayout, failedLayout;
    /**
     * All three come from the intent; dataId is read only when the request headers are built.
     */
    private String dataId, title, subtitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        dataId = getIntent().getStringExtra("id_data");
        title = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subtitle);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView = findViewById(R.id.webview_detail);
        failedLayout = findViewById(R.id.layout_failed);
        loadingLayout = findViewById(R.id.layout_loading);

        loadTable();
    }

    private void loadTable() {
        // Sent as a POST with "table" in the Method header. The dataset id travels as a header,
        // not in the body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                GeoUtils.getDataServiceUrl(), response -> showTable(response), error -> showError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("App-Identifier", "YOUR_APP_IDENTIFIER");
                params.put("App-Key", "YOUR_APP_KEY");
                params.put("Method", "table");
                params.put("Id-Data", dataId);
                return params;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(stringRequest, "GET TABLE");
    }

    private void showTable(String response) {
        webView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        // Empty cells come back as the literal text "null"
        String html = response.replace("null", "");
        // The HTML string is rendered directly with loadData, without a base URL.
        webView.loadData(html, "text/html", "UTF-8");
    }

    /**
     * After a failed request the failure layout replaces the loading layout.
     */
    private void showError(VolleyError error) {
        AppUtils.showRequestError(this, error);
        loadingLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
