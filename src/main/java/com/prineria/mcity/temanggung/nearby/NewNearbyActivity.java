/*
 * Builds a bare RecyclerView screen, reads the stored coordinates and asks the shared Volley
 * queue, under the tag "NEARBY", for the places near them in the stored "bahasa" language. The
 * response replaces the places list and puts a NearbyAdapter over it. A touch listener maps a
 * tapped row back into that same list, and open() packs the place into extras for
 * DetailDestinationNewActivity. A loading dialog covers the wait and is dismissed on success or
 * error.
 */
package com.prineria.mcity.temanggung.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;
import com.prineria.mcity.temanggung.BaseActivity;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.DetailDestinationNewActivity;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BudgetParser;
import unnamed.ItemClickTouchListener;
import unnamed.LoadingDialog;
import unnamed.MapPlace;
import unnamed.NearbyAdapter;

/**
 * All the places near the user's stored position ("latitude", "longitude"), nearest first, in
 * NearbyAdapter's full-list style (picture, name, address, distance): the home's "see all". A row
 * opens the place with the extras that the nearby tab gives.
 */
public class NewNearbyActivity extends BaseActivity {

    /**
     * Starts empty, so there are no rows to tap before the response. The response reassigns it
     * rather than filling it, which is why the click lambda reads the field and not a captured
     * copy.
     */
    private List<MapPlace> places = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        // Both coordinates must already be stored as numbers: a missing preference reads as "" and
        // Double.parseDouble then throws.
        double latitude = Double.parseDouble(AppUtils.getPreference(this, "latitude"));
        double longitude = Double.parseDouble(AppUtils.getPreference(this, "longitude"));
        final LatLng location = new LatLng(latitude, longitude);
        String url = ApiUrls.getNearbyUrl(AppUtils.getPreference(this, "bahasa"), latitude, longitude);
        BaseApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            LoadingDialog.dismiss(this);
            try {
                // On a JSON error no adapter is set and the list stays empty; the dialog has
                // already been dismissed above.
                places = BudgetParser.parseNearbyPlaces(response.getJSONArray("result"), 4, location);
                list.setAdapter(new NearbyAdapter(places, this, 1));
            } catch (JSONException e) {
                AppUtils.logDebug("NewNearbyActivity", "onResponse : " + e.getMessage());
            }
        }, error -> {
            LoadingDialog.dismiss(this);
            AppUtils.showRequestError(this, error);
        }), "NEARBY");
        // Showing the dialog after queuing works because Volley delivers responses on the main
        // thread, which cannot run them before onCreate returns.
        LoadingDialog.show(this);
        list.addOnItemTouchListener(new ItemClickTouchListener(this, (row, position) -> open(places.get(position))));
    }

    private void open(MapPlace place) {
        Bundle extras = new Bundle();
        extras.putString("title", place.getName());
        extras.putString("id", "" + place.getId());
        extras.putString("img", place.getImageUrl());
        extras.putString("desc", place.getDescription());
        extras.putDouble("distance", place.getDistance());
        extras.putFloat("rating", place.getRating());
        extras.putDouble("lat", place.getLatitude());
        extras.putDouble("lng", place.getLongitude());
        extras.putInt("cat", place.getCategoryId());
        extras.putString("type", "0");
        // The cast holds only when getItems() returns an ArrayList of Parcelable items; any other
        // List throws ClassCastException here.
        extras.putParcelableArrayList("img_gal", (ArrayList<? extends Parcelable>) place.getItems());
        extras.putString("categoryname", place.getCategoryName());
        extras.putString("address", place.getAddress());
        extras.putString("telp", place.getPhone());
        extras.putString("website", place.getWebsite());
        startActivity(new Intent(this, DetailDestinationNewActivity.class).putExtras(extras));
    }
}
