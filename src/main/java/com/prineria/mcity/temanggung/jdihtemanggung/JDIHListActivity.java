/*
 * Lists legal products fetched as a JSON array from a fixed address and opens a chosen entry's
 * file in another app. onCreate wires an empty shared items list into the adapter and then queues
 * the request; the response callback fills that same list and notifies the adapter. The action
 * bar's search field filters the adapter on every keystroke and on submit, and tapping a row sends
 * that row's file name to an external viewer.
 */
package com.prineria.mcity.temanggung.jdihtemanggung;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppUtils;
import unnamed.ItemClickTouchListener;
import unnamed.JdihAdapter;
import unnamed.JdihItem;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class JDIHListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private JdihAdapter adapter;
    /**
     * parseResponse appends to this same instance, which is the one handed to the adapter in
     * onCreate.
     */
    private ArrayList<JdihItem> items;
    private String baseUrl = "http://docs.regency.example/download/documents";
    SearchView searchView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Produk Hukum");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<>();
        adapter = new JdihAdapter(items);
        recyclerView.setAdapter(adapter);
        // The response is handled asynchronously, so the list starts empty and rows appear only
        // after parsing.
        loadList();

        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(this, (view, position) -> {
            onItemTapped(view, position);
        }));
    }

    private void onItemTapped(View view, int position) {
        // The tapped item's file name becomes the last path segment of the address built in
        // openFile.
        openFile(adapter.getItem(position).getFileName());
    }

    /**
     * Each call appends a full new set of rows to items, because parseResponse never clears the
     * list first; failures go to the shared request-error helper.
     */
    public void loadList() {
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                (String response) -> {
                    parseResponse(response);
                }, (VolleyError error) -> {
                    showError(error);
                });
        BaseApplication.getInstance().addToRequestQueue(request, "GET JDIH");
    }

    private void parseResponse(String response) {
        JSONArray jsonArray = null;
        try {
            Log.d("JDIH", "response" + response);
            // Each element must be an object with all eight string keys; a missing key or a
            // non-array body throws JSONException, which is only printed, leaving earlier elements
            // in items but skipping the adapter notification.
            jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JdihItem item = new JdihItem();
                item.setTitle(jsonArray.getJSONObject(i).getString("judul"));
                item.setFileName(jsonArray.getJSONObject(i).getString("nama_file"));
                item.setPostingDate(jsonArray.getJSONObject(i).getString("tgl_posting"));
                item.setNumber(jsonArray.getJSONObject(i).getString("no"));
                item.setYear(jsonArray.getJSONObject(i).getString("tahun"));
                item.setRegulationType(jsonArray.getJSONObject(i).getString("jenis_regulasi"));
                item.setStatus(jsonArray.getJSONObject(i).getString("status"));
                item.setDescription(jsonArray.getJSONObject(i).getString("keterangan"));
                items.add(item);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }


    private void showError(VolleyError error) {
        AppUtils.showRequestError(this, error);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        // Retrieve the SearchView and plug it into SearchManager
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Links the view to the searchable configuration registered for this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search field take the full width of the action bar instead of its
        // default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                // Returning false keeps the SearchView's default submit handling after the filter
                // has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;

            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Consumed with no action; the search field itself handles the input.
            case R.id.action_search:
                return true;
            // The home arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void openFile(String fileName) {
        Intent openFile = new Intent(Intent.ACTION_VIEW);
        openFile.setData(Uri.parse("http://docs.regency.example/asset/files/" + fileName));
        // The address is built like the one in the document detail screen: the fixed file base
        // followed by the unescaped file name.
        startActivity(openFile);
    }
}
