/*
 * Shows the tax records for one tax object, passed in as a list of TaxItem under the "pajak"
 * extra. Item 0 fills the header with number, name and addresses. The whole list feeds a
 * TaxAdapter in a ListView whose first row is a spacer header, and scrolling moves a sticky view
 * and a parallax header. Tapping a record opens a dialog that can open that year's payment slip in
 * a browser or go on to a bank-choice dialog. The bank-choice dialog launches a banking app,
 * offers its store page, or copies the NOP to the clipboard.
 */
package com.prineria.mcity.temanggung.epajak.epbb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaxAdapter;
import unnamed.TaxItem;

public class DetailEpbbActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    RobotoTextView txtNomor;
    RobotoTextView txtNama;
    RobotoTextView txtAlamatSubjek;
    RobotoTextView txtAlamatObjek;

    List<TaxItem> pajakList;
    private Bundle extras;
    String nop;

    Dialog dialog;

    /**
     * Moved on scroll so it tracks the placeholder inside the list header, but never above the
     * list's top edge.
     */
    private View stickyView;
    private ListView listView;
    private View headerView;
    private View stickyPlaceholder;
    private TaxAdapter pajakAdapter;
    /**
     * Set to true every time the bank dialog is built; the Copy NOP button copies when it is true
     * and otherwise dismisses.
     */
    private boolean bankOptionChosen;

    int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_epbb);

        stickyView = findViewById(R.id.laySticky);
        listView = (ListView) findViewById(R.id.lvRowPBB);
        headerView = findViewById(R.id.layHeader);

        final LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listViewHeader = inflater.inflate(R.layout.epbb_container_header, null);
        stickyPlaceholder = listViewHeader.findViewById(R.id.stickyViewPlaceholder);
        // The inflated header becomes list position 0, so adapter item i sits at position i + 1;
        // onItemClick relies on this offset.
        listView.addHeaderView(listViewHeader);

        txtNomor = (RobotoTextView) headerView.findViewById(R.id.txtNomorWajibPajak);
        txtNama = (RobotoTextView) headerView.findViewById(R.id.txtNamaWajibPajak);
        txtAlamatSubjek = (RobotoTextView) headerView.findViewById(R.id.txtAlamatWajibPajak);
        txtAlamatObjek = (RobotoTextView) headerView.findViewById(R.id.txtAlamatObjekPajak);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Pajak Bumi dan Bangunan");

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listView.getFirstVisiblePosition() == 0) {

                    final View firstChild = listView.getChildAt(0);

                    int topY = 0;
                    if (firstChild != null) {
                        topY = firstChild.getTop();
                    }

                    final int headerTop = topY + stickyPlaceholder.getTop();

                    stickyView.setY(Math.max(0, headerTop));
                    headerView.setY(topY * 0.5f);

                }
            }
        });

        extras = new Bundle();
        extras = getIntent().getExtras();
        if (extras != null) {
            // Expects a non-empty list: item 0 supplies every header field, and its NOP is kept in
            // nop.
            pajakList = (ArrayList<TaxItem>) getIntent().getSerializableExtra("pajak");

            nop = pajakList.get(0).getNop();

            txtNomor.setText(nop);
            txtNama.setText("Nama : " + pajakList.get(0).getName());
            txtAlamatSubjek.setText("Alamat Subjek : " + pajakList.get(0).getSubjectAddress());
            txtAlamatObjek.setText("Alamat Objek : " + pajakList.get(0).getObjectAddress());
        }

        listView.setOnItemClickListener(this);

        pajakAdapter = new TaxAdapter(this, pajakList);
        listView.setAdapter(pajakAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header and is ignored; other positions are shifted back by one to
        // find the tapped TaxItem.
        if (position != 0) showPaymentDialog(pajakList.get(position - 1).getNop(),
                pajakList.get(position - 1).getYear());
    }

    /**
     * Offers three choices for the tapped record's NOP and year: download the slip, pay, or close.
     */
    private void showPaymentDialog(final String taxNumber, final String taxYear) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DetailEpbbActivity.this);
        // Together with setCanceledOnTouchOutside(false), this means the dialog closes only
        // through one of its three buttons.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Pajak Bumi dan Bangunan");
        dialogBuilder.setMessage("Apakah Anda ingin mengunduh Surat Setoran Pajak Daerah tahun "
                + taxYear + "? Atau melakukan pembayaran tagihan Pajak Bumi dan Bangunan?");
        dialogBuilder.setPositiveButton("Unduh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the slip page in whichever app handles a web VIEW intent, passing
                        // the NOP and year as the nop and tahun query parameters.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("http://onlinepajak.surakarta.go.id/sspd/cr_master.php" +
                                "?nop=" + taxNumber + "&tahun=" + taxYear));
                        startActivity(i);
                    }
                });
        dialogBuilder.setNeutralButton("Bayar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showBankOptions();
            }
        });
        dialogBuilder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Builds the bank chooser from dialog_bank_option. Each tile launches its banking app by
     * package name. When the package has no launch intent, as when it is not installed, the tile
     * asks to install the app instead.
     */
    private void showBankOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View promptView = getLayoutInflater().inflate(R.layout.dialog_bank_option, null);
        builder.setView(promptView);
        bankOptionChosen = true;

        LinearLayout bni = (LinearLayout) promptView.findViewById(R.id.lay_bni);
        LinearLayout mandiri = (LinearLayout) promptView.findViewById(R.id.lay_mandiri);

        bni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PackageManager pm = getApplicationContext().getPackageManager();
                Intent launchIntent;

                try {
                    launchIntent = pm.getLaunchIntentForPackage("id.co.bni.sms");

                    if (launchIntent == null) {

                        promptInstall("BNI SMS Banking", "id.co.bni.sms");
                        return;
                    }

                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(launchIntent);
                } catch (Exception e) {
                    // A launch failure is only logged, and the dialog stays open.
                    Log.d("e", e.getMessage() + "");
                }
            }
        });

        mandiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PackageManager pm = getApplicationContext().getPackageManager();
                Intent launchIntent;

                try {
                    launchIntent = pm.getLaunchIntentForPackage("com.bankmandiri.mandirionline");

                    if (launchIntent == null) {

                        promptInstall("Mandiri Online", "com.bankmandiri.mandirionline");
                        return;
                    }

                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(launchIntent);
                } catch (Exception e) {
                    Log.d("e", e.getMessage() + "");
                }
            }
        });

        builder.setTitle("Pilih Bank");
        // Both buttons get null listeners here and their real handlers in onShow.
        builder.setPositiveButton("Copy NOP", null);
        builder.setNegativeButton("Cancel", null);

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                // getButton returns the button view only once the dialog is shown. Replacing its
                // click listener keeps Copy NOP from closing the dialog automatically.
                Button copyButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                copyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!bankOptionChosen) {
                            dialogInterface.dismiss();
                        } else {
                            // Copies the NOP of item 0, the one shown in the header, and confirms
                            // it with a toast while the dialog stays open.
                            copyToClipboard(pajakList.get(0).getNop());
                            Toast.makeText(DetailEpbbActivity.this,
                                    "Tersalin NOP: " + pajakList.get(0).getNop(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    public void promptInstall(String appTitle, final String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Install");
        builder.setMessage("Apakah anda akan menginstall " + appTitle + "?");
        builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + packageName ));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void copyToClipboard(String nop) {
        // Replaces the primary clip with a plain-text clip labelled NOP.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("NOP", nop);
        clipboard.setPrimaryClip(clip);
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
