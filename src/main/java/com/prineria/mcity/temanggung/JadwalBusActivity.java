/*
 * Shows the bus timetable by loading a bundled HTML asset into a WebView, under an action bar with
 * the bus title and an up arrow. This class has no onOptionsItemSelected override.
 */
package com.prineria.mcity.temanggung;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class JadwalBusActivity extends AppCompatActivity{
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jadwal_bus);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.txt_bus));

        webView = (WebView) findViewById(R.id.jadwalBus);
        webView.loadUrl("file:///android_asset/bus.html");

    }
}
