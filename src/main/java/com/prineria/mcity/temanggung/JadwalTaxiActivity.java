/*
 * Lists four taxi companies with their address and phone number through TaxiListAdapter. Tapping a
 * row opens the phone dialer with that row's number, which is read back from the tapped row's
 * taxiTelpon view rather than from the arrays.
 */
package com.prineria.mcity.temanggung;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.TaxiListAdapter;

public class JadwalTaxiActivity extends AppCompatActivity {
    private TaxiListAdapter adapter;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jadwal_taxi);
        getSupportActionBar().setTitle(getResources().getString(R.string.txt_taksi));
        listView = (ListView) findViewById(R.id.lv_jadwal);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView taksi = (TextView)view.findViewById(R.id.taxiTelpon);
                dialNumber(taksi.getText().toString());

            }
        });


        // The three arrays are parallel: index i in each describes the same company, so they must
        // keep the same length and order.
        String[] taxiName = {"Taksi Kosti Solo", "Gelora Taksi Solo", "Mahkota Ratu Taksi", "Sakura Taksi"};
        String[] taxiAlamat = {"Alamat : Jl. Sumpah Pemuda No.145, Mojosongo, Surakarta, Jawa Tengah 57127, Indonesia",
                "Alamat : Jl Apel I 3, Jajar, Laweyan, Solo 57144 Jawa Tengah",
                "Alamat : JI. Sungai Sambas 15, RT 001 RW 02, Sangkrah, Pasar Kliwon, Surakarta",
                "Alamat : Jl. Kartopuran No. 88A RT.03 RW. 03 Jayengan, Serengan, Surakarta"};
        String[] taxiPhoneNumber = {"(0271) 856300", "(0271) 731555", "(0271) 655666", "(0271) 852285"};


        adapter = new TaxiListAdapter(this,taxiName,taxiAlamat,taxiPhoneNumber);
        listView.setAdapter(adapter);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and leaves placing the call to
     * the user. The text is appended after tel: exactly as it stands.
     */
    public void dialNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }
}
