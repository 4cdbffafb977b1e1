/*
 * Lists the datasets under one category passed in the "model" extra, loading them page by page and
 * opening a chosen dataset in DataTableActivity. loadPage posts a request whose headers carry the
 * dataset id and page number. parseResponse appends the results plus a trailing null placeholder
 * row, and the scroll listener calls loadPage again once the end of the list is visible. The
 * endReached flag guards against duplicate requests: the listener sets it before each
 * scroll-triggered load, and only a page with results clears it. A failure on the first page swaps
 * the list for a failure layout; later failures only show a toast.
 */
package com.prineria.mcity.temanggung.datatemanggung;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DataItem;
import unnamed.DatasetAdapter;
import unnamed.DatasetItem;
import unnamed.GeoUtils;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;

public class DataSetListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private LinearLayout loadingLayout, failedLayout;
    private DatasetAdapter adapter;
    private ArrayList<DatasetItem> items = new ArrayList<>();
    /**
     * Read from the intent in onCreate. Its name titles this screen and the table screen, and its
     * id goes into every page request.
     */
    private DataItem dataModel;
    /**
     * While true, scrolling starts no request; it stays true after an empty page or any failure,
     * so loading stops from then on.
     */
    private boolean endReached;

    /**
     * Counts requests, not received pages; it advances whether or not the request succeeds.
     */
    private int page = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        this.dataModel = getIntent().getParcelableExtra("model");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(dataModel.getName());
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.rv_list);
        loadingLayout = findViewById(R.id.layout_loading);
        failedLayout = findViewById(R.id.layout_failed);

        setupList();
        loadPage(true);
    }

    private void setupList() {
        this.adapter = new DatasetAdapter(items);

        adapter.setOnItemClickListener((view, position) -> openItem(view, position));
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                // The count includes the null placeholder row, so the load fires once that row is
                // in view. Example: 10 items plus the placeholder gives 11, and 5 children visible
                // from position 6 give 6+5=11, which starts a load.
                int totalItemCount = items.size();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is visible
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) && !endReached) {
                    endReached = true;
                    loadPage(false);
                }
            }
        });

    }

    private void openItem(View view, int position) {
        // The tapped position can be the null placeholder row, which the check below ignores.
        DatasetItem item = items.get(position);

        if (item != null) {
            startActivity(new Intent(getApplicationContext(), DataTableActivity.class)
                    .putExtra("id_data", item.getId())
                    .putExtra("subtitle", item.getName())
                    .putExtra("title", dataModel.getName())
            );
        }
    }

    public void loadPage(Boolean initial) {
        // Drops the placeholder before the request; a successful response appends a new one after
        // the new items.
        items.remove(null);
        adapter.notifyDataSetChanged();

        // The page is counted once per loadPage; the first request sends Page 1.
        int requestPage = ++page;

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                GeoUtils.getDataServiceUrl(), response -> parseResponse(initial, response), error -> showError(initial, error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("App-Identifier", "YOUR_APP_IDENTIFIER");
                params.put("App-Key", "YOUR_APP_KEY");
                params.put("Method", "item");
                params.put("Id-Data", dataModel.getId());
                params.put("Page", String.valueOf(requestPage));

                return params;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(stringRequest, "GET DATASET");
    }

    private void parseResponse(Boolean initial, String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Any other status, or an unparsable body, is handled as a load failure for this page.
            if (object.getString("status").equals("success")) {
                JSONArray result = object.getJSONArray("result");
                if (result.length() != 0) {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        items.add(new DatasetItem(item));
                    }

                    // A null entry is kept as a placeholder row at the end of the list
                    items.add(null);
                    adapter.notifyDataSetChanged();

                    recyclerView.setVisibility(View.VISIBLE);
                    failedLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    // Lets the scroll listener request the following page.
                    endReached = false;
                } else {
                    // An empty page ends paging: the placeholder is removed and endReached is set,
                    // so no further request is made.
                    items.remove(null);
                    adapter.notifyDataSetChanged();
                    endReached = true;
                }
            } else {
                showLoadFailure(initial);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showLoadFailure(initial);
        }
    }

    /**
     * A failed first page also swaps the list for the failure layout, as showLoadFailure does.
     */
    private void showError(boolean initial, VolleyError error) {
        AppUtils.showRequestError(this, error);
        if (initial) {
            showLoadFailure(true);
        }
    }

    private void showLoadFailure(boolean initial) {
        // On the first page there is nothing to keep, so the whole list is replaced by the failure
        // layout; later pages keep the rows already shown.
        if (initial) {
            recyclerView.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            items.remove(null);
            adapter.notifyDataSetChanged();

            Toast.makeText(this, "Kesalahan koneksi.", Toast.LENGTH_SHORT).show();
        }
        endReached = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
