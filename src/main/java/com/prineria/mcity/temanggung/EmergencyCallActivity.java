/*
 * Lists emergency services with their phone numbers and opens the dialer for the tapped row.
 * onCreate builds two index-paired arrays of names and numbers and hands them to EmergencyAdapter.
 * The item click handler reads the tapped row's number text back and passes it to dial, which only
 * pre-fills the dialer.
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

import unnamed.EmergencyAdapter;

public class EmergencyCallActivity extends AppCompatActivity {

    private ListView listView ;
    private EmergencyAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the activity_jadwal_taxi layout, and its lv_jadwal list holds the
        // emergency rows.
        setContentView(R.layout.activity_jadwal_taxi);

        getSupportActionBar().setTitle(getResources().getString(R.string.txt_emergency_number));

        listView = (ListView) findViewById(R.id.lv_jadwal);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The number is read back from the row's view, so the dial string is what the
                // adapter put in emergencyTelpon, up to a "/" that starts a second number.
                TextView txt_telpon = (TextView) view.findViewById(R.id.emergencyTelpon);
                // For example, "0271-655772/113" dials "0271-655772", and a number without "/"
                // such as "119" is passed unchanged.
                dial(txt_telpon.getText().toString().split("/")[0]);

            }
        });

        // Names and numbers pair by index. Entry i of judulArray labels entry i of telponArray,
        // and both arrays hold 19 entries, so an insertion must be made at the same position in
        // both.
        String[] judulArray = {"Gawat Darurat","Terminal Tirtonadi","SPK POLRESTA Surakarta",
                "Polsek Banjarsari","Polsek Jebres","Polsek Laweyan","Polsek Pasar Kliwon","Polsek Serengan",
                "Satlantas Polresta Surakarta","Pemadam Kebakaran","Gangguan Listrik PLN",
                "Gangguan Telepon", "Ambulance","RAPI Daerah Jateng","Palang Merah Indonesia","SAR UNS",
                "Stasiun KA.Solo-Balapan", "Bandarta Adi Sumarmo", "Mobil Derek SATLANTAS Polresta Ska"};
        // Some entries contain two numbers separated by "/". The row shows both, and the dialer
        // gets the first.
        String[] telponArray = {"119","0271-717297","0271-712600","0271-644400",
                "0271-644506","0271-713500","0271-633506","0271-646502","0271-713004","0271-655772/113",
                "0271-722091/123","117","118","0271-620481","0271-642640","0271-636399",
                "0271-714039","0271-780400","0271-713004"};
        mAdapter= new EmergencyAdapter(this,judulArray,telponArray);
        listView.setAdapter(mAdapter);
    }

    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the number filled in but places no call, so no
     * call permission is needed.
     */
    public void dial(String phoneNumber){
        Intent intent = new Intent("android.intent.action.DIAL");
        String uri = "tel:"+phoneNumber;
        Uri data = Uri.parse(uri);

        intent.setData(data);
        startActivity(intent);
    }
}
