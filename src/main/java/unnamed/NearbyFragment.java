/*
 * Lists places near the stored coordinates, fetched as JSON from the nearby endpoint in the
 * language stored under "bahasa". onResume starts a fetch whenever the list is empty. While the
 * request runs, a radar animation and the empty layout show, and both the response and error
 * listeners hide them. Parsed places feed a PlaceAdapter, and tapping a row copies that place's
 * fields into a shared bundle and opens the detail screen. The toolbar's refresh action detaches
 * and reattaches the fragment, which rebuilds the view with an empty list so the following resume
 * fetches again.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.DetailDestinationNewActivity;
import com.prineria.mcity.temanggung.R;
import com.google.android.gms.maps.model.LatLng;
import com.skyfishjy.library.RippleBackground;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    RippleBackground radarView;
    LinearLayout emptyLayout, gpsOffLayout;
    AnimationDrawable radarAnimation;
    double latitude, longitude;
    private PlaceAdapter adapter;
    private List<MapPlace> places;
    private ListView listView;
    LatLng location;
    TextView headerText;
    ImageView radarIcon, gpsOffIcon;

    private static final String TAG = "xj";
    Toolbar toolbar;

    Bundle extras = new Bundle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) { //ini bakal lari duluan sebelum view dibuka.
        super.onCreate(savedInstanceState);
        // Parsed here so refreshNearby and the parser have coordinates before the first resume; a
        // non-numeric stored value makes onCreate throw.
        this.latitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "latitude"));
        this.longitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "longitude"));

        location = new LatLng(latitude, longitude);
        // Without this flag onCreateOptionsMenu is never called, so the refresh action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.nearby_toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("Nearby");
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_near);
        gpsOffLayout = (LinearLayout) view.findViewById(R.id.gps_off);
        radarIcon = (ImageView) view.findViewById(R.id.ic_radar);
        gpsOffIcon = (ImageView) view.findViewById(R.id.ic_gps_off);
        headerText = (TextView) view.findViewById(R.id.txtHeader);
        radarView = (RippleBackground) view.findViewById(R.id.content);

        // The background is set first so getBackground returns it. The cast on the next line holds
        // only if that drawable resource is an animation list.
        radarIcon.setBackgroundResource(R.drawable.nearby_drawable);

        radarAnimation = (AnimationDrawable) radarIcon.getBackground();
        listView = (ListView) view.findViewById(R.id.list_near);

        // A new empty list on each view creation, so onResume sees size 0 and fetches.
        this.places = new ArrayList<>();

        listView.setOnItemClickListener(this);

        gpsOffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationSettings();
            }
        });

        places.size();

        return view;
    }

    private void openLocationSettings() {
        // Opens the system location settings screen, started with request code 1.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }

    /**
     * Queues a GET, then starts both animations and shows the empty layout; either listener later
     * hides the layout and stops the ripple. A successful reply has its "result" array parsed with
     * the limit argument 4 and the current location, and a new adapter replaces the old one. A
     * reply without "result" is only logged, leaving the previous list in place.
     */
    private void loadNearby(String url) {

        AppUtils.logDebug("getNearby ", url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    public void handleResponse(JSONObject response) {
                        AppUtils.logDebug("MainActivity.getNearby", "getNearby : " + response.toString());

                        emptyLayout.setVisibility(View.GONE);
                        radarView.stopRippleAnimation();

                        try {
                            // places is reassigned to the parsed list, so onItemClick indexes the
                            // same list the adapter shows.
                            places = BudgetParser.parseNearbyPlaces(response.getJSONArray("result"), 4, location);
                            adapter = new PlaceAdapter(getActivity(), places);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            AppUtils.logDebug("MainActivity.getNearby", "onResponse : " + e.getMessage());
                        }

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                emptyLayout.setVisibility(View.GONE);
                radarView.stopRippleAnimation();
                AppUtils.logDebug("MainActivity.getNearby", "getFeatureImage : " + error);
                AppUtils.showRequestError(getActivity(), error);
            }
        });

        BaseApplication.getInstance().addToRequestQueue(request, "NEARBY");
        // If this already runs on the UI thread, runOnUiThread executes the animations
        // immediately.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                radarAnimation.start();
                radarView.startRippleAnimation();
            }
        });
        // Volley posts its callbacks to the main thread after this method returns, so the
        // listeners' GONE lands after this VISIBLE.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void refreshNearby() {
        gpsOffLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Emptying the list keeps its size at 0 until a response arrives, so another resume in
        // between would fetch again.
        this.places.clear();
        loadNearby(ApiUrls.getNearbyUrl(AppUtils.getPreference(getActivity(), "bahasa"), this.latitude, this.longitude));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fetch that returned no places also leaves the size at 0, so every later resume
        // retries.
        if (this.places.size() == 0) {
            refreshNearby();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // position indexes places, which matches the rows because the adapter and places come from
        // the same parsed list.
        if (parent.getId() == R.id.list_near) {

            // The shared extras bundle is overwritten key by key on every click.
            extras.putString("title", this.places.get(position).getName());
            extras.putString("id", "" + this.places.get(position).getId());
            extras.putString("img", this.places.get(position).getImageUrl());
            extras.putString("desc", this.places.get(position).getDescription());
            extras.putDouble("distance", this.places.get(position).getDistance());
            extras.putFloat("rating", this.places.get(position).getRating());
            extras.putDouble("lat", this.places.get(position).getLatitude());
            extras.putDouble("lng", this.places.get(position).getLongitude());
            extras.putInt("cat", this.places.get(position).getCategoryId());
            extras.putString("type", "0");
            // The cast assumes getItems returns an ArrayList of Parcelable elements; any other
            // list type throws ClassCastException when the row is tapped.
            extras.putParcelableArrayList("img_gal", (ArrayList<? extends Parcelable>) this.places.get(position).getItems());
            extras.putString("categoryname", this.places.get(position).getCategoryName());
            extras.putString("address", this.places.get(position).getAddress());
            extras.putString("telp", this.places.get(position).getPhone());
            extras.putString("website", this.places.get(position).getWebsite());

            startActivity(new Intent(getActivity(), DetailDestinationNewActivity.class).putExtras(extras));
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_action_refresh, menu);

        final MenuItem refreshItem = menu.findItem(R.id.action_refresh);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_refresh) {
            // reload this fragment by detaching and attaching it again
            Fragment reloadMe = getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.detach(reloadMe);
            ft.attach(reloadMe);
            ft.commit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
