/*
 * Shows a fixed, two-entry list in a vertically scrolling RecyclerView. onCreate sets the layout
 * and an up-enabled action bar, attaches a BeritaAdapter, then loadBeritaList builds the entries
 * and passes them to the adapter through setItems. The action-bar home item goes through
 * onBackPressed.
 */
package com.prineria.mcity.temanggung.beritatemanggung;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

import unnamed.BeritaAdapter;
import unnamed.BeritaItem;

public class BeritaListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private BeritaAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        // The action bar can be absent depending on the theme, so the title and up arrow are set
        // only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Berita Temanggung");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BeritaAdapter(this);
        recyclerView.setAdapter(adapter);

        // This must run after the adapter is created and attached, because loadBeritaList calls
        // adapter.setItems directly.
        loadBeritaList();
    }

    /**
     * Each entry pairs a display string with a URL and a drawable resource, and a fresh list is
     * built on every call.
     */
    public void loadBeritaList() {
        ArrayList<BeritaItem> list = new ArrayList<>();
        list.add(new BeritaItem("Media Center Kab. Temanggung", "https://mediacenter.regency.example", R.drawable.logo_kominfo));
        list.add(new BeritaItem("Hebat Temanggung", "http://portal.regency.example", R.drawable.logo_kabupaten_temanggung));
        adapter.setItems(list);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
