/*
 * Lists one entry per class in a fixed array, each labelled from a string array and all given the
 * same icon, and starts the class at the tapped position. Position is the only link between a
 * label and its screen, so the array and R.array.layanan_publik must keep the same order and
 * length. A label past the array's end would have no screen to open.
 */
package com.prineria.mcity.temanggung;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prineria.mcity.temanggung.beritatemanggung.BeritaListActivity;
import com.prineria.mcity.temanggung.dashboard.DashboardMenuActivity;
import com.prineria.mcity.temanggung.datatemanggung.DataTemanggungActivity;
import com.prineria.mcity.temanggung.epajak.MenuEPajakActivity;
import com.prineria.mcity.temanggung.jdihtemanggung.JDIHListActivity;
import com.prineria.mcity.temanggung.magz.ListMagzActivity;
import com.prineria.mcity.temanggung.ppid.PPIDListActivity;
import com.prineria.mcity.temanggung.rri.RRITweetActivity;
import com.prineria.mcity.temanggung.santunan.SantunanListActivity;
import com.prineria.mcity.temanggung.spgdt.DashboardSPGDTActivity;
import com.prineria.mcity.temanggung.statistik.StatistikMenuActivity;

import java.util.Arrays;

import unnamed.SubMenuAdapter;

/**
 * The public services (home menu id "3"): a list that opens each screen of the
 * app that no other screen starts, in the order of {@code R.array.layanan_publik}.
 */
public class MenuLayananPublicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The unchecked warning comes from making a raw Class array, as Java forbids creating arrays
     * of a generic type.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] SCREENS = new Class[]{
            MainActivity.class,
            DashboardMenuActivity.class,
            StatistikMenuActivity.class,
            DataTemanggungActivity.class,
            MenuEPajakActivity.class,
            DashboardSPGDTActivity.class,
            SantunanListActivity.class,
            PPIDListActivity.class,
            JDIHListActivity.class,
            BeritaListActivity.class,
            EmergencyCallActivity.class,
            JadwalTransActivity.class,
            ListMagzActivity.class,
            RRITweetActivity.class,
            InfoLebaranActivity.class,
            EventActivity.class,
            DetailProfilActivity.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);
        ListView list = findViewById(R.id.lv_sub_menu);
        // One icon per screen, all the same drawable; 17 screens give 17 copies.
        int[] icons = new int[SCREENS.length];
        Arrays.fill(icons, R.drawable.ic_layanan_publik);
        list.setAdapter(new SubMenuAdapter(this, icons, getResources().getStringArray(R.array.layanan_publik)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Started with no extras, so every listed screen must be able to open without any.
        startActivity(new Intent(this, SCREENS[position]));
    }
}
