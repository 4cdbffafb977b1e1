/*
 * Shows five statistics entries in a RecyclerView and, on a tap, opens the chart screen for that
 * entry, passing its data URL and chart title as Intent extras. loadMenuItems fills the list given
 * to the adapter, and onItemClick chooses the target activity by adapter position, so both must
 * keep the same order.
 */
package com.prineria.mcity.temanggung.statistik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

import unnamed.ItemClickTouchListener;
import unnamed.StatisticMenuAdapter;
import unnamed.StatisticMenuItem;

public class StatistikMenuActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private StatisticMenuAdapter adapter;
    /**
     * Passed to StatisticMenuAdapter while still empty and filled by loadMenuItems afterwards.
     */
    private ArrayList<StatisticMenuItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistik_menu);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_statistik);
        adapter = new StatisticMenuAdapter(items);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Fills the list before the touch listener is added; notifyDataSetChanged inside it
        // refreshes the adapter.
        loadMenuItems();

        // onItemClick is passed as the callback; it receives a view and an adapter position.
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(this, this::onItemClick));
    }

    private void onItemClick(View view, int adapterPosition) {
        // Positions 0 to 4 follow the order of items in loadMenuItems; for example, position 3 is
        // the NTP entry and opens LineChartNTPActivity. Any other position matches no case, and
        // nothing starts.
        switch (adapterPosition){
            case 0:
                startActivity(new Intent(StatistikMenuActivity.this, LineChartIPMActivity.class)
                        .putExtra("api", "https://data.example/Frontend/api_ipm")
                        .putExtra("title", "Statistik IPM"));
                break;
            case 1:
                startActivity(new Intent(StatistikMenuActivity.this, LineChartInflasiActivity.class)
                        .putExtra("api", "https://data.example/Frontend/api_inflasi")
                        .putExtra("title", "Statistik Inflasi"));
                break;
            case 2:
                startActivity(new Intent(StatistikMenuActivity.this, LineChartEkonomiActivity.class)
                        .putExtra("api", "https://data.example/Frontend/api_pe")
                        .putExtra("title", "Statistik Pertumbuhan Ekonomi"));
                break;
            case 3:
                startActivity(new Intent(StatistikMenuActivity.this, LineChartNTPActivity.class)
                        .putExtra("api", "https://data.example/Frontend/api_ntp")
                        .putExtra("title", "Statistik NTP"));
                break;
            case 4:
                startActivity(new Intent(StatistikMenuActivity.this, LineChartNTPSubActivity.class)
                        .putExtra("api", "https://data.example/Frontend/api_ntp_sub")
                        .putExtra("title", "Statistik NTP Subsektor"));
                break;
        }
    }

    private void loadMenuItems(){
        items.add(new StatisticMenuItem("IPM", R.drawable.icon_ipm));
        items.add(new StatisticMenuItem("Inflasi", R.drawable.icon_inflasi));
        items.add(new StatisticMenuItem("Pertumbuhan Ekonomi", R.drawable.icon_ekonomi));
        items.add(new StatisticMenuItem("NTP", R.drawable.icon_ntp));
        items.add(new StatisticMenuItem("NTP Subsektor", R.drawable.icon_ntp_sub));

        // Called once after all five adds, since the list was handed to the adapter before it held
        // any items.
        adapter.notifyDataSetChanged();
    }
}
