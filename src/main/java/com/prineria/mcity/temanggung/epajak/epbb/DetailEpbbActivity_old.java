/*
 * Shows the tax records passed in as a "pajak" list of TaxItem. Item 0 fills the header, and
 * populateRows inflates one row view per item into the row_wrapper LinearLayout, formatting
 * amounts and striping alternate rows. The layout carries its own Toolbar, which is set as the
 * action bar before the title and Up options are applied.
 */
package com.prineria.mcity.temanggung.epajak.epbb;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.TaxItem;

public class DetailEpbbActivity_old extends AppCompatActivity {

    RobotoTextView txtNomor;
    RobotoTextView txtNama;
    RobotoTextView txtAlamatSubjek;
    RobotoTextView txtAlamatObjek;

    private LayoutInflater inflater;
    LinearLayout rowWrapper;
    List<TaxItem> pajakList;
    private Bundle extras;
    String nop;
    /**
     * Counts every row inflated over the activity's life; populateRows adds to it and never resets
     * it.
     */
    int rowCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_epbb_old);

        txtNomor = (RobotoTextView) findViewById(R.id.txtNomorWajibPajak);
        txtNama = (RobotoTextView) findViewById(R.id.txtNamaWajibPajak);
        txtAlamatSubjek = (RobotoTextView) findViewById(R.id.txtAlamatWajibPajak);
        txtAlamatObjek = (RobotoTextView) findViewById(R.id.txtAlamatObjekPajak);

        inflater = LayoutInflater.from(DetailEpbbActivity_old.this);
        rowWrapper = (LinearLayout) findViewById(R.id.row_wrapper);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is installed first so that getSupportActionBar returns this toolbar for the
        // title and Up settings.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Pajak Bumi dan Bangunan");

        extras = new Bundle();
        extras = getIntent().getExtras();
        if (extras != null) {
            pajakList = (ArrayList<TaxItem>) getIntent().getSerializableExtra("pajak");

            nop = pajakList.get(0).getNop();

            txtNomor.setText(nop);
            txtNama.setText("Nama : " + pajakList.get(0).getName());
            txtAlamatSubjek.setText("Alamat Subjek : " + pajakList.get(0).getSubjectAddress());
            txtAlamatObjek.setText("Alamat Objek : " + pajakList.get(0).getObjectAddress());

            populateRows(pajakList);
        }

    }

    /**
     * Clears any earlier rows, then adds one item_row_pajak view per TaxItem in list order.
     */
    private void populateRows(List<TaxItem> pajakList) {
        if (rowWrapper != null) {
            rowWrapper.removeAllViews();
        }

        for (int i = 0; i < pajakList.size(); i++) {
            rowCount++;
            View item = inflater.inflate(R.layout.item_row_pajak, null);

            RobotoTextView txtTahun = (RobotoTextView) item.findViewById(R.id.txtTahunWajibPajak);
            RobotoTextView txtPajak = (RobotoTextView) item.findViewById(R.id.txtPajakObjekPajak);
            RobotoTextView txtBayar = (RobotoTextView) item.findViewById(R.id.txtJmlBayarWajibPajak);
            RobotoTextView txtTglBayar = (RobotoTextView) item.findViewById(R.id.txtTglBayarWajibPajak);
            RobotoTextView txtTglTempo = (RobotoTextView) item.findViewById(R.id.txtJatuhTempoWajibPajak);
            RobotoTextView txtDenda = (RobotoTextView) item.findViewById(R.id.txtDendaWajibPajak);
            ImageView imgCetak = (ImageView) item.findViewById(R.id.imgCetakPBB);
            LinearLayout layPajakRow = (LinearLayout) item.findViewById(R.id.layPajakRow);

            txtTahun.setText(pajakList.get(i).getYear());

            // A zero amount is shown as "-" instead of a formatted zero; the paid amount and the
            // penalty below follow the same rule.
            if (pajakList.get(i).getTaxAmount() != 0) {
                txtPajak.setText(AppUtils.formatCurrency(Double.valueOf(pajakList.get(i).getTaxAmount())));
            } else {
                txtPajak.setText("-");
            }

            if (pajakList.get(i).getPaidAmount() != 0) {
                txtBayar.setText(AppUtils.formatCurrency(Double.valueOf(pajakList.get(i).getPaidAmount())));
            } else {
                txtBayar.setText("-");
            }

            if (pajakList.get(i).getPenalty() != 0) {
                txtDenda.setText(AppUtils.formatCurrency(Double.valueOf(pajakList.get(i).getPenalty())));
            } else {
                txtDenda.setText("-");
            }

            // Concatenating with "" turns the payment date into text whatever its type.
            txtTglBayar.setText(pajakList.get(i).getPaymentDate() + "");

            // Odd indexes, meaning the 2nd, 4th and later rows, get a white background, while even
            // rows keep the layout's own background, which gives alternating stripes.
            if (i % 2 == 1) {
                layPajakRow.setBackgroundColor(Color.WHITE);
            }

            imgCetak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            rowWrapper.addView(item);
        }
    }
}
