/*
 * Dashboard menu that turns five cards into shortcuts: four start other activities in the app, and
 * one opens a fixed report address in the device's browser through openUrl. onCreate must inflate
 * the layout before the findViewById lookups, and each listener is attached only after its card
 * has been found. The up arrow in the action bar is handled in onOptionsItemSelected by the same
 * path as the system back key.
 */
package com.prineria.mcity.temanggung.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.dashboard.apbd.RealisasiApbdActivity;
import com.prineria.mcity.temanggung.dashboard.ewaras.EwarasActivity;
import com.prineria.mcity.temanggung.dashboard.gakin.GakinActivity;
import com.prineria.mcity.temanggung.pihps.PIHPSActivity;

public class DashboardMenuActivity extends AppCompatActivity {

    /**
     * These are filled in onCreate from the inflated layout and stay null until then.
     */
    CardView ewarasCard, apbdCard, gakinCard, waregCard, mapanCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_menu);

        // The up arrow only takes effect because onOptionsItemSelected maps android.R.id.home to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Dashboard Eksekutif Kota");
        getSupportActionBar().setSubtitle("Technical Preview");

        ewarasCard = (CardView) findViewById(R.id.card_ewaras);
        apbdCard = (CardView) findViewById(R.id.card_apbd);
        gakinCard = (CardView) findViewById(R.id.card_gakin);
        mapanCard = (CardView) findViewById(R.id.card_mapan);
        waregCard = (CardView) findViewById(R.id.card_wareg);

        ewarasCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardMenuActivity.this, EwarasActivity.class));
            }
        });

        apbdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardMenuActivity.this, RealisasiApbdActivity.class));
            }
        });

        gakinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardMenuActivity.this, GakinActivity.class));
            }
        });

        // The wareg card leads to PIHPSActivity, so the card's name and its target screen differ.
        waregCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardMenuActivity.this, PIHPSActivity.class));
            }
        });

        mapanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query string fixes the report period and the display flags, so the browser
                // always shows the same date range no matter when it is opened.
                openUrl("http://complaints.city.example/admin/index.php?mod=report.sumof.suggestion&sub=graph&act=view&typ=html&periode=month&jenis=cat&per_tgl_awal=2018-05-30&per_tgl_akhir=2018-06-06&per_bulan_awal1=04&per_bulan_awal2=2018&per_bulan_akhir1=05&per_bulan_akhir2=2018&per_tahun_awal=2018&per_tahun_akhir=2018&show_masuk=1&show_respon=1&show_persen=1");

            }
        });
    }

    /**
     * This only defers to the default behaviour, which finishes this activity and returns to the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The address goes to whichever installed app handles ACTION_VIEW for its scheme, and this
     * activity stays in the back stack beneath it.
     */
    private void openUrl(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
