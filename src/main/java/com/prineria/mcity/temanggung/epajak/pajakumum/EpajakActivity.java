/*
 * Shows a screen with only an action bar titled "Pajak Umum", whose up arrow acts as the back key;
 * it sets no content view itself.
 */
package com.prineria.mcity.temanggung.epajak.pajakumum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * "Pajak Umum" (general tax): a titled screen that opens and goes back.
 */
public class EpajakActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must provide an action bar, because getSupportActionBar() is dereferenced here
        // with no null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pajak Umum");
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
