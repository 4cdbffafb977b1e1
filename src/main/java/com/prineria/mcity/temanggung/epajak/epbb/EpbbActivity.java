/*
 * Sends the trimmed NOP as one GET request and shows a loading dialog until either callback
 * dismisses it. An empty result list gets a not-found toast. Otherwise each year's object becomes
 * a TaxItem, and the list goes to the detail screen. Each tap on the button starts a new lookup.
 */
package com.prineria.mcity.temanggung.epajak.epbb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.LoadingDialog;
import unnamed.TaxItem;

/**
 * The PBB lookup: takes a tax object number (NOP), fetches its bill and opens it in
 * DetailEpbbActivity (extra "pajak": the bill's years).
 */
public class EpbbActivity extends AppCompatActivity {

    private EditText nopField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epbb);
        // Precondition: the theme must give this screen an action bar, or getSupportActionBar()
        // returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pajak Bumi dan Bangunan");

        nopField = (EditText) findViewById(R.id.edit_nop);
        // Only surrounding spaces are removed; an empty NOP is still sent.
        findViewById(R.id.btn_cek_pbb).setOnClickListener(v -> lookUp(nopField.getText().toString().trim()));
    }

    private void lookUp(String nop) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ApiUrls.getPbbUrl(nop), null,
                response -> {
                    // Dismissed first, so every outcome (toast, new screen or parse failure)
                    // leaves no dialog behind.
                    LoadingDialog.dismiss(this);
                    try {
                        JSONArray years = response.getJSONArray("result");
                        if (years.length() == 0) {
                            AppUtils.showToast(this, "NOP " + nop + " tidak ditemukan");
                            return;
                        }
                        ArrayList<TaxItem> bill = new ArrayList<>();
                        for (int i = 0; i < years.length(); i++) {
                            bill.add(new TaxItem(years.getJSONObject(i)));
                        }
                        startActivity(new Intent(this, DetailEpbbActivity.class).putExtra("pajak", bill));
                    } catch (JSONException e) {
                        AppUtils.logDebug("EpbbActivity", e.getMessage());
                    }
                }, error -> {
                    LoadingDialog.dismiss(this);
                    AppUtils.showRequestError(this, error);
                });
        // Volley posts its callbacks to the main thread, so they run only after this method
        // returns and the dialog below is already shown.
        BaseApplication.getInstance().addToRequestQueue(request, "EpbbActivity");
        LoadingDialog.show(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the Back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
