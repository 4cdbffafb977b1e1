/*
 * Reads the query and the user's position from the search intent, titles the screen with the query
 * and sends one search request. The reply is parsed into places with their distance from that
 * position. The resulting list backs both the list's adapter and the tap handler. A tap packs the
 * place into the extras that the detail screen reads.
 */
package com.prineria.mcity.temanggung;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BudgetParser;
import unnamed.CategoryListAdapter;
import unnamed.ItemClickTouchListener;
import unnamed.MapPlace;

/**
 * The places that match the query the search bar hands over (ACTION_SEARCH with "query", and the
 * user's position "lat", "lng" in SearchManager.APP_DATA), listed with their distance; a tap opens
 * the place's detail.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Starts empty, so a tap before the reply or a failed parse finds no item; showPlaces replaces
     * the list as a whole.
     */
    private List<MapPlace> places = new ArrayList<>();
    private LatLng location;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        // Precondition: APP_DATA must be present; missing "lat" or "lng" keys read as 0.0.
        Bundle position = getIntent().getBundleExtra(SearchManager.APP_DATA);
        location = new LatLng(position.getDouble("lat"), position.getDouble("lng"));
        setTitle(query);
        list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The lambda reads the field at tap time, so it indexes the list that the current adapter
        // shows.
        list.addOnItemTouchListener(new ItemClickTouchListener(this, (view, i) -> openDetail(places.get(i))));
        BaseApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, ApiUrls.getSearchUrl(query), null,
                this::showPlaces, error -> {
                    // On failure only the loader is hidden; the empty notice keeps its layout
                    // visibility.
                    findViewById(R.id.search_loader).setVisibility(View.GONE);
                    AppUtils.showRequestError(this, error);
                }), "search");
    }

    private void showPlaces(JSONObject response) {
        findViewById(R.id.search_loader).setVisibility(View.GONE);
        try {
            // If "result" is missing or malformed, the previous list stays, empty at first, and
            // the empty notice shows below.
            places = BudgetParser.parsePlaces(response.getJSONArray("result"), 0, location);
        } catch (JSONException e) {
            AppUtils.logDebug("SearchActivity", "onResponse : " + e.getMessage());
        }
        list.setAdapter(new CategoryListAdapter(places));
        // The notice shows exactly when the adapter has no rows.
        findViewById(R.id.search_empty).setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The detail with the extras the category lists give it, the place's own category as "cat". */
    private void openDetail(MapPlace place) {
        Bundle extras = new Bundle();
        extras.putString("title", place.getName());
        // The id travels as text, e.g. 42 becomes "42".
        extras.putString("id", String.valueOf(place.getId()));
        extras.putString("img", place.getImageUrl());
        extras.putString("desc", place.getDescription());
        extras.putDouble("distance", place.getDistance());
        extras.putFloat("rating", place.getRating());
        extras.putDouble("lat", place.getLatitude());
        extras.putDouble("lng", place.getLongitude());
        extras.putInt("cat", place.getCategoryId());
        // putParcelableArrayList takes only an ArrayList, hence the copy of the place's items.
        extras.putParcelableArrayList("img_gal", new ArrayList<>(place.getItems()));
        extras.putString("categoryname", place.getCategoryName());
        extras.putString("address", place.getAddress());
        extras.putString("telp", place.getPhone());
        extras.putString("website", place.getWebsite());
        startActivity(new Intent(this, DetailDestinationNewActivity.class).putExtras(extras));
    }
}
