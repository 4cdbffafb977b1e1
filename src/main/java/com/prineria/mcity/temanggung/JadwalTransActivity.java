/*
 * Schedule menu that lists train, flight, taxi and bus entries, each with an icon, through
 * SubMenuAdapter. A tap is routed by list position: train shows a Coming Soon toast, flight opens
 * FidsPager, taxi opens JadwalTaxiActivity and bus opens JadwalBusActivity. The up arrow acts as
 * back.
 */
package com.prineria.mcity.temanggung;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prineria.mcity.temanggung.fids.FidsPager;

import unnamed.SubMenuAdapter;

public class JadwalTransActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private SubMenuAdapter adapter;

    /**
     * Icons are matched to menuList by index, so both arrays and the switch in onItemClick must
     * keep the same order.
     */
    private int[] menuIcons = {
            R.drawable.ic_jadwal_kereta, R.drawable.ic_jadwal_pesawat, R.drawable.ic_jadwal_taxi,R.drawable.ic_bus
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_menu);
        getSupportActionBar().setTitle(getResources().getString(R.string.txt_jadwal));


        listView = (ListView) findViewById(R.id.lv_sub_menu);
        listView.setOnItemClickListener(this);
        String [] menuList = {getResources().getString(R.string.txt_kereta),
                getResources().getString(R.string.txt_pesawat),
                getResources().getString(R.string.txt_taksi),
                getResources().getString(R.string.txt_bus)};

        adapter = new SubMenuAdapter(this,menuIcons,menuList);
        listView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the menu order built in onCreate; any position outside 0 to 3 does
        // nothing.
        switch (position){
            case 0:
                Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();
                break;
            case 1:
                startActivity(new Intent(this, FidsPager.class));
                break;
            case 2:
                startActivity(new Intent(this, JadwalTaxiActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, JadwalBusActivity.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up acts as back; other items go to the base class.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
