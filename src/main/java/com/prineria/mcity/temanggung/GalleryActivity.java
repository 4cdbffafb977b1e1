/*
 * Builds a two-column grid whose adapter holds the raw JSON objects of the server's reply, then
 * queues one gallery request. Rows appear as the reply is read. The same objects later supply the
 * extras for the detail screen. On a parse failure the grid keeps the rows added before the
 * failing entry.
 */
package com.prineria.mcity.temanggung;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppUtils;

/**
 * The photo gallery (the home menu and the tourism home open it): the photos of the app's server
 * ({"result":[{"id", "name" (the uploader), "user" (the key of the uploader's picture),
 * "gallery_photo"}]}) in a grid; a tap opens the photo's detail.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        setContentView(grid);
        // The layout id is used only by ArrayAdapter's own getView, which is overridden here.
        ArrayAdapter<JSONObject> photos = new ArrayAdapter<JSONObject>(this, R.layout.item_gallery) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Reuses the recycled row when the grid gives one; a new row is inflated without
                // attaching, as the grid adds it itself.
                view = view != null ? view : getLayoutInflater().inflate(R.layout.item_gallery, parent, false);
                JSONObject photo = getItem(position);
                // optString returns "" for a missing key, so a photo without "gallery_photo" still
                // yields a URL call rather than an exception.
                ImageLoader.getInstance().displayImage(ApiUrls.photoUrl(photo.optString("gallery_photo")),
                        (ImageView) view.findViewById(R.id.img_gallery), BaseApplication.getImageOptions());
                ((TextView) view.findViewById(R.id.txt_gallery_upload)).setText(photo.optString("name"));
                return view;
            }
        };
        grid.setAdapter(photos);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject photo = photos.getItem(position);
            // optInt gives 0 when "id" is missing or not a number.
            startActivity(new Intent(this, GalleryDetailActivity.class).putExtra("idGal", photo.optInt("id"))
                    .putExtra("img", ApiUrls.photoUrl(photo.optString("gallery_photo")))
                    .putExtra("upload", photo.optString("name")).putExtra("idFb", photo.optString("user")));
        });
        // Volley delivers both callbacks on the main thread, so adding to the adapter from the
        // response is allowed.
        BaseApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, ApiUrls.getGalleryUrl(), null, response -> {
            try {
                JSONArray result = response.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    // Each add notifies the grid, so it redraws per row as the result is read.
                    photos.add(result.getJSONObject(i));
                }
            } catch (JSONException e) {
                AppUtils.logDebug("GalleryActivity", "photos: " + e.getMessage());
            }
        }, error -> AppUtils.showRequestError(this, error)), "gallery");
    }
}
