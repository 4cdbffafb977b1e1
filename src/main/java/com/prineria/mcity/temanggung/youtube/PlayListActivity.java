/*
 * Fills a plain ListView from one Volley request tagged "playlist". Each result adds its video_id
 * to videoIds and its title to the ArrayAdapter, so a row's position indexes both. A tap builds
 * the YouTube watch address from the id at that position and hands it to whatever app handles
 * ACTION_VIEW.
 */
package com.prineria.mcity.temanggung.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prineria.mcity.temanggung.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppUtils;

/**
 * The app's video playlist (the home's video card): the titles of its videos, newest first, from
 * the app's server ({"result":[{"video_id", "title"}]}); a tap opens the video on YouTube.
 */
public class PlayListActivity extends AppCompatActivity {

    /**
     * Runs parallel to the adapter's titles. An id is added before its title, so if a title is
     * missing the loop stops with one extra id that no row can reach.
     */
    private final List<String> videoIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        ArrayAdapter<String> titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(titles);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + videoIds.get(position)))));
        BaseApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, ApiUrls.getPlaylistUrl(), null, response -> {
            try {
                JSONArray videos = response.getJSONArray("result");
                for (int i = 0; i < videos.length(); i++) {
                    videoIds.add(videos.getJSONObject(i).getString("video_id"));
                    // ArrayAdapter.add notifies the list by default, so each row appears as soon
                    // as it is added.
                    titles.add(videos.getJSONObject(i).getString("title"));
                }
            } catch (JSONException e) {
                AppUtils.logDebug("PlayListActivity", "videos: " + e.getMessage());
            }
        }, error -> AppUtils.showRequestError(this, error)), "playlist");
    }
}
