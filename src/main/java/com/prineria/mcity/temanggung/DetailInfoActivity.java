/*
 * Shows one place or info item described by the launching intent's extras: title, HTML
 * description, banner image, distance and coordinates. onCreate reads the extras and fills the
 * views, and the banner load shows and hides a progress bar through image loader callbacks.
 * onResume refreshes gpsEnabled. onClick reads that flag when the map button is tapped and either
 * opens directions to the stored coordinates or shows a dialog that leads to the location settings
 * screen. For extras of type "info", the map button and distance label are hidden.
 */
package com.prineria.mcity.temanggung;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

import org.jsoup.Jsoup;

import unnamed.AppUtils;
import unnamed.AnalyticsTracker;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DetailInfoActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Extras of the launching intent. The keys read are lat, lng, type, distance, title, desc and
     * img.
     */
    private Bundle extras;

    private TextView titleView, distanceView;
    private WebView descriptionView;
    private KenBurnsView bannerImage;
    private ProgressBar loader;
    private ImageView mapButton;
    /**
     * Destination for the directions link built in onClick. A key missing from the Bundle reads as
     * 0.0.
     */
    private double latitude;
    private double longitude;
    String title;
    String description;
    /**
     * Written only by updateGpsStatus. It is true only when both the GPS and network providers are
     * enabled.
     */
    private boolean gpsEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        // The entry animation pairs with the reverse one set in onPause. Both are skipped when
        // AppUtils.skipAnimation is set.
        if (!AppUtils.skipAnimation){
            overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        }

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        inflater = LayoutInflater.from(this);
        extras = getIntent().getExtras();

        distanceView = (TextView) findViewById(R.id.txt_distance);
        titleView = (TextView) findViewById(R.id.title);

        bannerImage = (KenBurnsView) findViewById(R.id.img_banner_detail_location);
        descriptionView = (WebView) findViewById(R.id.wv_description);

        mapButton = (ImageView) findViewById(R.id.btn_map);
        loader = (ProgressBar) findViewById(R.id.loader);

        extras = getIntent().getExtras();
        if (extras != null){
            latitude = extras.getDouble("lat");
            longitude = extras.getDouble("lng");

            // The "type" extra must be present, because equals is called on the returned string.
            if (extras.getString("type").equals("info")) {
                mapButton.setVisibility(View.GONE);
                distanceView.setVisibility(View.GONE);
            }

            // Two decimals in the default locale, so 3.14159 becomes "3.14 km", or "3,14 km" in
            // locales that use a decimal comma.
            distanceView.setText(String.format("%.2f", extras.getDouble("distance")) + " km");

        }
        mapButton.setOnClickListener(this);
        title = extras.getString("title");
        titleView.setText(title);
        descriptionView.setBackgroundColor(Color.TRANSPARENT);
        descriptionView.setBackgroundColor(Color.TRANSPARENT);

        // Jsoup reduces the HTML to its visible text, so markup with no text such as "<p></p>"
        // counts as empty and gets the fallback message. The WebView still receives the original
        // HTML, not this stripped text.
        description = Jsoup.parse(extras.get("desc").toString()).text();
        if (description.equalsIgnoreCase("")) {
            descriptionView.loadData("<big>Ups..Sorry No Description</big>", "text/html", "utf-8");
        } else {
            // The raw description HTML is wrapped in a dark font tag so it stays readable on the
            // transparent WebView background set just above.
            descriptionView.loadDataWithBaseURL(null, "<font color=\"#212121\">" + extras.getString("desc") + "</font>", "text/html", "utf-8", null);
        }

        // Load banner image
        ImageLoader.getInstance().displayImage(extras.getString("img"), bannerImage, BaseApplication.getImageOptions(), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                super.onLoadingComplete(imageUri, view, bitmap);
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                loader.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
        // The providers are checked again on every resume, so a user who turns location on in the
        // settings screen and comes back gets directions on the next tap.
        updateGpsStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!AppUtils.skipAnimation){
            // This is the reverse of the transition set in onCreate, so the screen leaves with the
            // mirrored animation.
            overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
        }
    }

    private void updateGpsStatus() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Both providers must be on. If either one is off, gpsEnabled is false and the map tap
        // shows the settings dialog instead.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            gpsEnabled = true;
        } else {
            gpsEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v==mapButton){
            AnalyticsTracker.trackEvent("user interaction", "tap button map", "button");
            if (gpsEnabled) {
                // Double.toString formats the coordinates, so lat -7.3 and lng 110.1 give
                // "daddr=-7.3,110.1". The intent goes to whichever app handles that URL.
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude)));
            } else {
                showGpsDialog();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so the user has to choose. "Yes"
     * opens the location settings and "No" only closes the dialog.
     */
    private void showGpsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.txt_alert_title_gps_status);
        builder.setMessage(R.string.txt_alert_message_gps_status);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openLocationSettings();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        Dialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The fresh GPS state is picked up by onResume when the settings screen returns. No result
        // data is read from it.
        startActivityForResult(intent, 1);
    }

}
