/*
 * Shows a list of two tax sub-menus with icons and opens the matching tax activity when one is
 * tapped; the tapped position alone decides the target.
 */
package com.prineria.mcity.temanggung.epajak;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.epajak.epbb.EpbbActivity;
import com.prineria.mcity.temanggung.epajak.pajakumum.EpajakActivity;

import unnamed.SubMenuAdapter;

public class MenuEPajakActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView menuList;
    private SubMenuAdapter menuAdapter;
    Bundle extras = new Bundle();
    /**
     * Icons in list order, paired by index with the labels built in onCreate when both go to
     * SubMenuAdapter.
     */
    private int[] menuIcons = {
            R.drawable.ic_epbb,
            R.drawable.ic_pajak_umum};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_epajak);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("E-Pajak");

        menuList = (ListView) findViewById(R.id.lv_sub_menu);
        menuList.setOnItemClickListener(this);
        String[] menus = {"Pajak Bumi dan Bangunan",
                "Pajak Umum"};

        menuAdapter = new SubMenuAdapter(this, menuIcons, menus);
        menuList.setAdapter(menuAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens EpbbActivity and position 1 opens EpajakActivity, matching the order of
        // menus and menuIcons; any other position does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(getApplicationContext(), EpbbActivity.class));
                break;
            case 1:
                startActivity(new Intent(getApplicationContext(), EpajakActivity.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }



}
