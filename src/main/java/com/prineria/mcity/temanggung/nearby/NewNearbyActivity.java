package com.prineria.mcity.temanggung.nearby;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;
import com.prineria.mcity.temanggung.BaseActivity;
import com.prineria.mcity.temanggung.BaseApplication;

import org.json.JSONException;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BudgetParser;
import unnamed.LoadingDialog;
import unnamed.NearbyAdapter;

/**
 * All the places near the user's stored position ("latitude", "longitude"), nearest first, in
 * NearbyAdapter's full-list style (picture, name, address, distance): the home's "see all".
 */
public class NewNearbyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        double latitude = Double.parseDouble(AppUtils.getPreference(this, "latitude"));
        double longitude = Double.parseDouble(AppUtils.getPreference(this, "longitude"));
        final LatLng location = new LatLng(latitude, longitude);
        String url = ApiUrls.getNearbyUrl(AppUtils.getPreference(this, "bahasa"), latitude, longitude);
        BaseApplication.getInstance().addToRequestQueue(new JsonObjectRequest(0, url, null, response -> {
            LoadingDialog.dismiss(this);
            try {
                list.setAdapter(new NearbyAdapter(BudgetParser.parseNearbyPlaces(response.getJSONArray("result"), 4, location), this, 1));
            } catch (JSONException e) {
                AppUtils.logDebug("NewNearbyActivity", "onResponse : " + e.getMessage());
            }
        }, error -> {
            LoadingDialog.dismiss(this);
            AppUtils.showRequestError(this, error);
        }), "NEARBY");
        LoadingDialog.show(this);
    }
}
