/*
 * Shows summary counts and a two-column grid of data categories, all from one POST request started
 * in onCreate. parseSummary writes the three counts into their text views and rebuilds the items
 * list from the "data" array before handing it to the adapter. The options menu adds an entry for
 * a map screen next to the up button.
 */
package com.prineria.mcity.temanggung.datatemanggung;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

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
import unnamed.DataItemAdapter;
import unnamed.GeoUtils;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.VolleyError;

public class DataTemanggungActivity extends AppCompatActivity {
    private TextView reportCountView, organizationCountView, categoryCountView;
    private RecyclerView recyclerView;
    /**
     * Created in onCreate before loadSummary, so parseSummary can clear and refill it.
     */
    private ArrayList<DataItem> items;
    private DataItemAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_temanggung);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Data Temanggung");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        reportCountView = findViewById(R.id.tv_num_report);
        organizationCountView = findViewById(R.id.tv_num_organization);
        categoryCountView = findViewById(R.id.tv_num_category);
        recyclerView = findViewById(R.id.rv_list);

        items = new ArrayList<>();
        setupGrid();
        loadSummary();
    }

    private void setupGrid() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Built without items; the list reaches it only through setItems once the summary has been
        // parsed.
        adapter = new DataItemAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadSummary() {
        // Same service URL and credential headers as the other data screens; only the Method
        // header value "data" differs, and no body is sent.
        JsonObjectRequest apiRequest = new JsonObjectRequest(Request.Method.POST, GeoUtils.getDataServiceUrl(), null,
                object -> parseSummary(object),
                error -> showError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("App-Identifier", "YOUR_APP_IDENTIFIER");
                params.put("App-Key", "YOUR_APP_KEY");
                params.put("Method", "data");
                return params;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(apiRequest, "RequestDataTemanggung");
    }

    private void parseSummary(JSONObject object) {
        try {
            Log.d("DataTemanggung", object.toString());
            // Any other status is ignored without a message, leaving the counts and grid as the
            // layout shows them.
            if (object.getString("status").equals("success")) {
                JSONObject result = object.getJSONObject("result");
                reportCountView.setText(result.getString("laporan"));
                organizationCountView.setText(result.getString("organisasi"));
                categoryCountView.setText(result.getString("kategori"));

                JSONArray datas = result.getJSONArray("data");
                // Cleared before refilling, so a repeated response doesn't duplicate the grid.
                items.clear();
                Log.d("DataTemanggung", "jmlhData:" + datas.length());
                for (int i = 0; i < datas.length(); i++) {
                    DataItem dataItem = new DataItem();
                    JSONObject json = datas.getJSONObject(i);
                    // A missing id_data, nama or icon key throws, which aborts the loop before
                    // setItems, so the adapter keeps its previous items.
                    dataItem.setId(json.getString("id_data"));
                    dataItem.setName(json.getString("nama"));
                    dataItem.setImageUrl(json.getString("icon"));
                    items.add(dataItem);
                }

                adapter.setItems(items);
            }
        } catch (JSONException e) {
            // Parse errors are only logged; the user sees no message.
            e.printStackTrace();
        }
    }

    private void showError(VolleyError error) {
        // Network failures are reported through AppUtils, but the screen keeps its current views.
        AppUtils.showRequestError(this, error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_pemetaan:
                // The map entry comes from the menu inflated in onCreateOptionsMenu.
                startActivity(new Intent(this, MapActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.data_temanggung_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
