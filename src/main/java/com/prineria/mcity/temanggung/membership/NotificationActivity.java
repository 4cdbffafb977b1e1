/*
 * Fetches the notification stream from the notifications API once, when the screen is created, and
 * shows it in a RecyclerView. Each element of the response's result array becomes a
 * NotificationItem appended to a list that the adapter also holds, and tapping a row opens
 * DetailNotificationActivity with that item's fields. A text view is shown instead of the list
 * when the array is empty, when parsing fails or when the request fails.
 */
package com.prineria.mcity.temanggung.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.NotificationAdapter;
import unnamed.NotificationItem;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Built over the same notifications list that the response handler appends to, so items added
     * there reach the adapter after notifyDataSetChanged.
     */
    NotificationAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Filled only by the response handler. The click listener reads rows from it by adapter
     * position, so its order must match the adapter's.
     */
    List<NotificationItem> notifications;
    TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Setting toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notifications");

        // Setting recycler view
        notifications = new ArrayList<>();
        adapter = new NotificationAdapter(notifications, NotificationActivity.this);
        recyclerView = findViewById(R.id.rv_notif_stream);
        emptyText = findViewById(R.id.text_no_notif);

        // Setting layout manager to be linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Load notifications
        loadNotifications(ApiUrls.getNotificationsUrl());
    }

    /**
     * Sends a GET request with no body. Volley delivers the JSON object or the error on the main
     * thread, where the views are updated directly.
     */
    private void loadNotifications(String url) {
        JsonObjectRequest loadNotif = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden first, and shown again only when the array is empty and nothing was
                // loaded, or when parsing fails.
                emptyText.setVisibility(View.GONE);
                AppUtils.logDebug("Notif", "getListNotif : "+response.toString());
                try {
                    // For example, a result array of length 3 appends three items and then
                    // notifies the adapter once. A length of 0 goes to the else branch.
                    if (response.getJSONArray("result").length() > 0) {
                        AppUtils.logDebug("Notif.getListNotif", "onResponse : length array "+response.getJSONArray("result").length());
                        for (int i = 0; i < response.getJSONArray("result").length(); i++) {
                            // Every listed key must be present. One missing string throws
                            // JSONException, which stops the loop and shows the empty text.
                            NotificationItem data = new NotificationItem();
                            JSONObject notif_data = response.getJSONArray("result").getJSONObject(i);
                            data.setId(notif_data.getString("stream_id"));
                            data.setTitle(notif_data.getString("stream_title"));
                            data.setDescription(notif_data.getString("stream_desc"));
                            data.setImageUrl(notif_data.getString("stream_image_url"));
                            data.setLatitude(notif_data.getString("stream_lat"));
                            data.setLongitude(notif_data.getString("stream_lng"));
                            data.setLocation(notif_data.getString("stream_loc"));
                            data.setPeriodEnd(notif_data.getString("stream_period_end"));
                            data.setInsertTimestamp(notif_data.getString("insert_timestamp"));
                            data.setInsertBy(notif_data.getString("insert_by"));
                            notifications.add(data);
                        }
                        adapter.setNotifications(notifications);
                        adapter.notifyDataSetChanged();
                        // Registered only after a non-empty response, so rows cannot be clicked
                        // before data has arrived.
                        adapter.setOnItemClickListener(new NotificationAdapter.NotificationListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Only the title, description, image url, poster and insert
                                // timestamp are passed on. The id, coordinates, location and
                                // period end stay in the list.
                                Bundle bundle = new Bundle();
                                bundle.putString("titleNotif", notifications.get(position).getTitle());
                                bundle.putString("titleDesc", notifications.get(position).getDescription());
                                bundle.putString("imgNotif", notifications.get(position).getImageUrl());
                                bundle.putString("postBy", notifications.get(position).getInsertBy());
                                bundle.putString("postDate", notifications.get(position).getInsertTimestamp());
                                Intent intent = new Intent(NotificationActivity.this, DetailNotificationActivity.class).putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (notifications.size()==0) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    AppUtils.logDebug("Notif", "getNotif : "+e);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows both the empty text and the error that AppUtils reports.
                emptyText.setVisibility(View.VISIBLE);
                AppUtils.showRequestError(NotificationActivity.this, error);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(loadNotif, "GetNotifications");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate acts like Back. Every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
