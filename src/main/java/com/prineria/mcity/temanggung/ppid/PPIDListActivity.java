/*
 * Loads a JSON array of documents with a Volley request, lists them in a RecyclerView, filters the
 * list from the toolbar search view and opens a tapped document's file in an external viewer.
 * loadDocuments queues the request on the application-wide queue. parseDocuments appends each
 * parsed object to the documents list that the adapter shares, then notifies it. Search text goes
 * to the adapter's filter, and onItemClick reads the tapped item through adapter.getItem.
 */
package com.prineria.mcity.temanggung.ppid;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import unnamed.DocumentAdapter;
import unnamed.Document;
import unnamed.AppUtils;
import unnamed.ItemClickTouchListener;

public class PPIDListActivity extends AppCompatActivity{

    SearchView searchView;
    /**
     * Endpoint that loadDocuments requests; the response must be a top-level JSON array.
     */
    private String apiUrl = "https://docs.example/frontend/api_berkala";
    private RecyclerView recyclerView;
    private DocumentAdapter adapter;
    /**
     * Same list instance passed to the adapter, so appending here and notifying refreshes the
     * view. It is never cleared, so each extra loadDocuments call appends another copy of the
     * results.
     */
    private ArrayList<Document> documents;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("PPID");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        documents = new ArrayList<>();
        adapter = new DocumentAdapter(documents);
        recyclerView.setAdapter(adapter);
        loadDocuments();
        // The click handler is a method reference to onItemClick; registering it after the request
        // is queued is fine, because the response arrives asynchronously.
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(this, this::onItemClick));

    }

    private void onItemClick(View view, int position) {
        // TextUtils.isEmpty covers both null and "", so documents without a file name get the
        // dialog instead of a URL.
        if (!TextUtils.isEmpty(adapter.getItem(position).getFileName())) {
            // position is the row in the adapter's shown (filtered) list.
            String fileUrl =  "https://docs.example/assets/file_master/" +adapter.getItem(position).getFileName();
            openFile(fileUrl);
        } else {
            new AlertDialog.Builder(PPIDListActivity.this)
                    .setMessage("Mohon maaf data tidak tersedia")
                    .setPositiveButton("Ok", null)
                    .show();
        }

    }

    public void loadDocuments() {

        // Volley delivers both callbacks on the main thread, so parseDocuments and showError may
        // update the adapter and show dialogs directly.
        StringRequest request = new StringRequest(Request.Method.GET, apiUrl, response -> parseDocuments(response), error -> showError(error));
        // The tag identifies this request within the application's request queue.
        BaseApplication.getInstance().addToRequestQueue(request, "GET PPID");
    }

    private void parseDocuments(String response) {
        try {
            Log.d("PPID", "response" + response);
            // A body that is not a JSON array throws here and is reported as a ParseError through
            // the catch below.
            JSONArray array = new JSONArray(response);

            // getString throws on any missing key and ends the loop. Documents added before that
            // stay in the list and are shown with the error.
            for (int i = 0; i < array.length(); i++) {
                Document document = new Document();
                document.setMasterId(array.getJSONObject(i).getString("id_master"));
                document.setFileTypeId(array.getJSONObject(i).getString("id_tipe_file"));
                document.setCategoryId(array.getJSONObject(i).getString("id_kategori_dokumen"));
                document.setDocumentName(array.getJSONObject(i).getString("nama_dokumen"));
                document.setFileName(array.getJSONObject(i).getString("nama_file"));
                document.setYear(array.getJSONObject(i).getString("tahun_dokumen"));
                document.setUploadDate(array.getJSONObject(i).getString("tanggal_upload"));
                document.setNote(array.getJSONObject(i).getString("keterangan"));
                document.setParentId(array.getJSONObject(i).getString("id_parent"));
                document.setMasterFileName(array.getJSONObject(i).getString("nama_file_master"));
                document.setCategoryName(array.getJSONObject(i).getString("nama_kategori"));
                documents.add(document);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            // Notifies even on failure so that any documents parsed before the bad entry are
            // shown.
            adapter.notifyDataSetChanged();
            showError(new ParseError(e));
        }
    }

    private void showError(VolleyError error) {
        AppUtils.showRequestError(PPIDListActivity.this, error);
    }

    private void openFile(String url) {
        // Needs an installed app that can view the URL; otherwise startActivity throws
        // ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search view take the full toolbar width instead of its default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                adapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default submit action in place after the
                // filter starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                adapter.getFilter().filter(query);
                // Filtering runs on every keystroke, so clearing the text restores the full list
                // as the filter defines it.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            // Consumed here; expanding the search field is handled by the action view itself.
            case R.id.action_search:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
