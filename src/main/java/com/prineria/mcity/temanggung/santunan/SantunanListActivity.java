/*
 * Fetches a JSON array of records over HTTP with Volley and shows them in a RecyclerView, with a
 * search box in the action bar. onCreate builds the adapter from an empty santunanItems list and
 * starts loadSantunan. parseResponse then appends to that same list object and calls
 * notifyDataSetChanged. A failed request and a malformed body both end in
 * AppUtils.showRequestError. Each change or submit in the SearchView passes the text to the
 * adapter's filter. Loading runs once per onCreate, with no retry or refresh.
 */
package com.prineria.mcity.temanggung.santunan;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppUtils;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import unnamed.SantunanAdapter;
import unnamed.SantunanItem;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class SantunanListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SantunanAdapter santunanAdapter;
    private ArrayList<SantunanItem> santunanItems;
    SearchView searchView;
    /**
     * Endpoint read by loadSantunan; parseResponse expects the body to be a top-level JSON array.
     */
    private String dataUrl = "http://social.regency.example/santunan/santunan/warga";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Santunan Kematian");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Created empty before the adapter is built, so the list starts blank; parseResponse
        // appends to this list object rather than replacing it.
        santunanItems = new ArrayList<>();
        santunanAdapter = new SantunanAdapter(santunanItems);
        recyclerView.setAdapter(santunanAdapter);

        // Runs on every onCreate, so when the activity is recreated, as on rotation, it sends a
        // new request into a fresh, empty list.
        loadSantunan();
    }

    public void loadSantunan(){
        // Volley delivers both callbacks on the main thread, so parseResponse can update the
        // adapter directly.
        StringRequest request = new StringRequest(Request.Method.GET, dataUrl,
                response -> parseResponse(response),
                volleyError -> showError(volleyError));

        // Queue the request
        BaseApplication.getInstance().addToRequestQueue(request, "GET JDIH");
    }

    private void parseResponse(String response){
        try {
            // The response must be a top-level JSON array, and an empty array adds nothing. If any
            // element lacks one of the six keys, getString throws, the loop stops, and items added
            // before that point stay in santunanItems and are shown with the error.
            JSONArray dataArray = new JSONArray(response);
            for (int i = 0; i < dataArray.length(); i++) {
                SantunanItem santunan = new SantunanItem();
                // Each key maps to one setter: no to code, nik to number, nama to name, dsn to
                // amount, ds to village, kec to district.
                santunan.setCode(dataArray.getJSONObject(i).getString("no"));
                santunan.setNumber(dataArray.getJSONObject(i).getString("nik"));
                santunan.setName(dataArray.getJSONObject(i).getString("nama"));
                santunan.setAmount(dataArray.getJSONObject(i).getString("dsn"));
                santunan.setVillage(dataArray.getJSONObject(i).getString("ds"));
                santunan.setDistrict(dataArray.getJSONObject(i).getString("kec"));
                santunanItems.add(santunan);
            }

            santunanAdapter.notifyDataSetChanged();

        } catch (JSONException e){
            e.printStackTrace();
            // Without this refresh the items parsed before the failing element would sit in the
            // list without being drawn.
            santunanAdapter.notifyDataSetChanged();
            // Wrapping the JSONException in a ParseError lets parse failures use the same error
            // display as network failures.
            showError(new ParseError(e));
        }
    }

    private void showError(VolleyError error){
        AppUtils.showRequestError(this, error);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The SearchView comes from the action_search item of the search menu, and
        // setSearchableInfo ties it to this activity's searchable configuration.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Lets the expanded search box use the full action bar width instead of its default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                santunanAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default submit handling in place as well
                // as the filter call.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                santunanAdapter.getFilter().filter(query);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case android.R.id.home :
                // Up behaves like Back, returning to whatever screen started this one rather than
                // a fixed parent.
                onBackPressed();
                return true;

            // The click is consumed here; filtering itself is driven by the query listener set in
            // onCreateOptionsMenu.
            case R.id.action_search:
                // search action
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
