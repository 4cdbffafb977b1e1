package com.prineria.mcity.temanggung;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import unnamed.AppConstants;
import unnamed.AppUtils;

/**
 * The main screen: the tabs home, events, nearby, account and more. Before any tab is made it
 * stores the position that the tabs read from the "latitude" and "longitude" preferences.
 */
public class MainActivityNew extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveLastLocation();
        setContentView(R.layout.activity_main_new);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigation.getMenu().findItem(R.id.tab_home));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment tab = createTab(item.getItemId());
        if (tab == null) {
            return false;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, tab, tagOf(item.getItemId()))
                .commit();
        return true;
    }

    private Fragment createTab(int itemId) {
        if (itemId == R.id.tab_event) return new unnamed.EventFragment();
        if (itemId == R.id.tab_nearby) return new unnamed.NearbyFragment();
        if (itemId == R.id.tab_account) return new unnamed.AccountFragment();
        if (itemId == R.id.tab_more) return new unnamed.MoreFragment();
        return null;
    }

    /** NearbyFragment and MoreFragment find themselves by these tags. */
    private static String tagOf(int itemId) {
        if (itemId == R.id.tab_nearby) {
            return "xj";
        }
        return itemId == R.id.tab_more ? "xi" : null;
    }

    /** The last known fix of any provider, else the default position. */
    private void saveLastLocation() {
        double latitude = AppConstants.latitude;
        double longitude = AppConstants.longitude;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    break;
                }
            }
        }
        AppUtils.savePreference(this, "latitude", String.valueOf(latitude));
        AppUtils.savePreference(this, "longitude", String.valueOf(longitude));
    }
}
