/*
 * Fetches banners for a location over HTTP with Volley and hands the outcome to the BannerCallback
 * given at construction. loadBanners builds the URL and queues a GET request. Volley then calls
 * either the parsing handler, which turns the JSON into ValueRecord objects, or the error handler.
 * Each of those ends in a call to onBannersLoaded or onBannerError on the callback.
 */
package unnamed;

import android.content.Context;

import com.prineria.mcity.temanggung.BaseApplication;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPresenter extends GsonProvider {
    BannerContract.BannerCallback callback;

    public BannerPresenter(Context context, BannerContract.BannerCallback callback) {
        super(context);
        this.callback = callback;
    }
    /**
     * The coordinates only shape the URL through ApiUrls. The GET request carries no body, and it
     * is queued on the application-wide queue under the tag "getBanner". With Volley's default
     * delivery, both handlers run on the main thread.
     */
    public void loadBanners(Double latitude, Double longitude) {
        String url = ApiUrls.getBannerUrl(latitude, longitude);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                response -> onBannersResponse(response),
                error -> onBannersError(error)
        );

        BaseApplication.getInstance().addToRequestQueue(request, "getBanner");
    }

    /**
     * Each entry of "result" becomes a ValueRecord: name as label, link as url, image URL as
     * imageUrl, and the inapp int as linkType. A missing key aborts the whole list with
     * onBannerError. An empty array still calls onBannersLoaded with an empty list.
     */
    private void onBannersResponse(JSONObject response) {
        AppUtils.logDebug("MainActivity.getBanner", "getFeatureImage : " + response.toString());
        ArrayList<ValueRecord> banners = new ArrayList<ValueRecord>();
        try {
            // Parsing json object response
            JSONArray banner_content = response.getJSONArray("result");
            for (int i =0 ; i < banner_content.length();i++){
                ValueRecord banner = new ValueRecord();
                JSONObject bannerObject = banner_content.getJSONObject(i);
                banner.setLabel(bannerObject.getString("banner_name"));
                banner.setUrl(bannerObject.getString("banner_url"));
                banner.setImageUrl(bannerObject.getString("banner_image_url"));
                // org.json's getInt also accepts a numeric string such as "1". Any other value
                // throws JSONException and lands in the catch below.
                banner.setLinkType(bannerObject.getInt("inapp"));
                banners.add(banner);
            }

            callback.onBannersLoaded(banners);

        } catch (JSONException e) {
            AppUtils.logDebug("MainActivity.getBanner", "onResponse : " + e.getMessage());
            e.printStackTrace();

            callback.onBannerError();
        }
    }

    /**
     * The callback learns of the failure before AppUtils shows the error, using the context kept
     * by GsonProvider.
     */
    private void onBannersError(VolleyError error) {
        AppUtils.logDebug("MainActivity.getBanner", "getFeatureImage : " + error);

        callback.onBannerError();

        AppUtils.showRequestError(getContext(), error);
    }
}
