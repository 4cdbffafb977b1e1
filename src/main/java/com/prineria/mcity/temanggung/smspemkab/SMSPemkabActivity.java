/*
 * Lets the user pick a code from a dialog list, type a message and send both by SMS to a fixed
 * number, with the device's last known coordinates appended. onCreate starts the location lookup,
 * asking for fine location first if needed, then builds the code dialog. A tap on codeText shows
 * that dialog again. The send menu item runs validateAndSend. It checks for a code and a message,
 * then for a location, then for SEND_SMS permission, and only after all three calls sendSms.
 * location and selectedCode are fields that callbacks fill in and sendSms reads.
 */
package com.prineria.mcity.temanggung.smspemkab;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prineria.mcity.temanggung.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.DialogHelper;
import unnamed.PermissionCallback;
import unnamed.SmsCodeAdapter;
import unnamed.SmsSender;
import unnamed.SmsSenderList;

import xcod.dev.mcitylibs.permission.ActivityManagePermission;

public class SMSPemkabActivity extends ActivityManagePermission {

    /**
     * Null until a non-null last location arrives. sendSms reads it without a check, and is only
     * reached after validateAndSend has confirmed it is set.
     */
    private Location location;
    private ArrayList<SmsSender> codeList;

    /**
     * Set only in onCodeSelected; it becomes the first part of the sent message.
     */
    private String selectedCode;
    private TextView codeText, notificationText;
    private EditText messageInput;
    private ProgressBar progressBar;

    private DialogHelper spinnerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms_pemkab);

        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(getString(R.string.title_sms_pemkab));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        messageInput = (EditText) findViewById(R.id.et_message);
        codeText = (TextView) findViewById(R.id.tv_code);
        notificationText = (TextView) findViewById(R.id.tv_notification);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);

        // The result arrives later, through onLocationFound, so the rest of onCreate does not wait
        // for it.
        checkLocationPermission();

        codeList = SmsSenderList.createSenderList();

        showCodeDialog();

        // Tapping the code text shows the same dialog again, reusing its adapter and code list.
        codeText.setOnClickListener(v -> reopenCodeDialog(v));
    }

    private void reopenCodeDialog(View v){
        if (spinnerDialog != null){
            spinnerDialog.show();
        }
    }

    private void showCodeDialog(){
        spinnerDialog = new DialogHelper(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_spinner, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        SmsCodeAdapter codeAdapter = new SmsCodeAdapter(getApplicationContext(), codeList);
        recyclerView.setAdapter(codeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The click position indexes codeList, the same list given to the adapter.
        codeAdapter.setOnItemClickListener((v,position) -> onCodeSelected(v, position));

        spinnerDialog.setContent(view);
    }

    private void onCodeSelected(View v, int position){
        spinnerDialog.dismiss();
        // validateAndSend checks the label text while sendSms uses selectedCode, so both are set
        // together here.
        selectedCode = codeList.get(position).getCode();
        codeText.setText(selectedCode);
    }

    private void checkLocationPermission(){
        if (!hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")){
            requestLocationPermission();
        } else {
            fetchLocation();
        }
    }

    private void requestLocationPermission(){
        askPermission("android.permission.ACCESS_FINE_LOCATION", new PermissionCallback() {
            @Override
            public void onGranted() {
                fetchLocation();
            }

            @Override
            public void onDenied() {
                // Location then stays null, so validateAndSend keeps stopping at its location
                // check.
                AppUtils.showToast(getApplicationContext(), "Location Permission Denied");
            }
        });
    }

    private void fetchLocation(){
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        try {
            // getLastLocation can succeed with a null Location when no fix is cached. location
            // then stays null, the search stays shown, and validateAndSend asks again.
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener((location) -> onLocationFound(location));
        } catch (SecurityException e) {
            // This is thrown when location permission is missing; it is only logged, and location
            // stays null.
            e.printStackTrace();
        }


    }

    private void onLocationFound(Location location){
        // A null fix is ignored, so any earlier location is kept and the progress bar stays shown.
        if (location == null) {
            return;
        }
        this.location = location;
        progressBar.setVisibility(View.GONE);
        notificationText.setText(getResources().getString(R.string.location_found));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case android.R.id.home :
                onBackPressed();
                return true;

            case R.id.menu_send:
                validateAndSend();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sms, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void validateAndSend(){
        // Neither value is trimmed, so text made only of spaces counts as filled in.
        if (!TextUtils.isEmpty(codeText.getText().toString()) && !TextUtils.isEmpty(messageInput.getText().toString())){
            if (location==null){
                Toast.makeText(this, "Mohon ditunggu sampai medapatkan lokasi", Toast.LENGTH_LONG).show();
                // Only asks for the location again; the user must press send a second time once it
                // arrives.
                fetchLocation();
            } else {
                // SMS permission is asked for at send time, once the code, message and location
                // are all present.
                if (!hasPermission(this, "android.permission.SEND_SMS")){
                    requestSmsPermission();
                } else {
                    sendSms();
                }
            }
        } else {
            Toast.makeText(this, "Mohon dilengkapi pesannya", Toast.LENGTH_LONG).show();
        }
    }

    private void requestSmsPermission(){
        askPermission("android.permission.SEND_SMS", new PermissionCallback() {
            @Override
            public void onGranted() {
                // Sends right away, because the checks in validateAndSend passed before the
                // permission was requested.
                sendSms();
            }

            @Override
            public void onDenied() {
                AppUtils.showToast(getApplicationContext(), "SMS Permission Denied");
            }
        });
    }

    private void sendSms(){
        // Format is code, " # ", the message, then " | Lokasi : " with latitude and longitude,
        // e.g. "KODE # jalan rusak | Lokasi : -7.3, 110.2".
        String message = selectedCode + " # "+messageInput.getText().toString()+ " | Lokasi : " + location.getLatitude() + ", " + location.getLongitude();

        // No sent or delivery intents are passed, so the toast below does not confirm that the
        // message was delivered.
        // A message longer than one SMS is sent in parts.
        SmsManager smsManager = SmsManager.getDefault();
        // Element 0 of calculateLength is the number of SMS parts; a count above one takes the
        // multipart path, e.g. 200 plain GSM characters need two parts.
        if (SmsMessage.calculateLength(message, false)[0] > 1) {
            smsManager.sendMultipartTextMessage("081200000000", null, smsManager.divideMessage(message), null, null);
        } else {
            smsManager.sendTextMessage("081200000000", null, message, null, null);
        }

        Toast.makeText(getApplicationContext(), "Pesan telah dikirim, periksa pengelola pesan Anda.", Toast.LENGTH_LONG).show();
        // Leaves the screen right after handing the message to SmsManager, so the typed text is
        // not kept for another send.
        onBackPressed();
    }
}
