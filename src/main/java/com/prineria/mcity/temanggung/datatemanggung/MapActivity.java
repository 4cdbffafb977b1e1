/*
 * Shows a map of locations together with a sliding panel of category tabs. On create it starts the
 * asynchronous map load and a Volley request whose JSON result becomes CategoryGroup pages in a
 * ViewPager with matching tabs. Location points arrive separately through the "broadcast_map"
 * broadcast, which is listened for only between onStart and onStop. Each broadcast replaces
 * pointList, slides the panel down and rebuilds the clustered markers. panelExpanded and
 * panelHeight are shared by the tab listener, marker clicks, broadcasts and the back button, and
 * together they decide whether the panel slides in or out.
 */
package com.prineria.mcity.temanggung.datatemanggung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import com.android.volley.AuthFailureError;
import unnamed.CategoryGroup;
import unnamed.DataPagerAdapter;
import unnamed.FragmentFactory;
import unnamed.LocationMarker;
import unnamed.LocationPoint;
import unnamed.AppUtils;
import unnamed.ClusterRenderer;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class MapActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, FragmentFactory.Listener {

    private final String className = getClass().getSimpleName();
    private LinearLayout layoutLoading;
    private LinearLayout layoutContent;
    private LinearLayout layoutMainContainer;
    private GoogleMap googleMap;
    private TabLayout tabs;
    private ViewPager viewPager;
    /**
     * Replaced by a new instance on every marker rebuild, so addClusterMarkers re-points the map
     * listeners at the new one each time.
     */
    private ClusterManager<LocationMarker> clusterManager;
    /**
     * Category pages backing the tabs; cleared and refilled only when a response reports success.
     */
    private ArrayList<CategoryGroup> dataList = new ArrayList<>();
    /**
     * Points from the most recent broadcast; onReceive swaps in the list object carried by the
     * intent rather than copying into this one.
     */
    private ArrayList<LocationPoint> pointList = new ArrayList<>();
    /**
     * Distance the container slides down to hide the panel. Zero means not yet measured; it is
     * read from the ViewPager height the first time the panel slides out and then kept.
     */
    private int panelHeight = 0;
    /**
     * True while the panel is shown; it starts true because the layout places the container at
     * translation 0.
     */
    private boolean panelExpanded = true;
    private Map<Marker, LocationMarker> markerItems = new HashMap<>();
    private ArrayList<LocationMarker> itemList = new ArrayList<>();
    private boolean fromDetail = false;

    /**
     * The "data" extra holds a parcelable list of LocationPoint. The panel is moved down before
     * the markers are redrawn, so the map area is uncovered when the new set appears.
     */
    BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pointList.clear();
            pointList = intent.getParcelableArrayListExtra("data");
            slideOutPanel();
            refreshMarkers();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        initActionBar();
        bindViews();
        initMap();
        // Runs without waiting for onMapReady, because the request only fills the tabs and never
        // touches googleMap.
        loadMapData();
    }

    private void initActionBar() {
        getSupportActionBar().setTitle("Pemetaan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void bindViews() {
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        layoutMainContainer = (LinearLayout) findViewById(R.id.layout_main_container);
    }

    /**
     * Called from parseResponse after a successful load. It swaps the loading view for the
     * content, rebuilds the pages from a new DataPagerAdapter over dataList, and names tab i after
     * dataList item i.
     */
    private void populateTabs() {
        layoutContent.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);

        // Clears tabs left from an earlier load before the adapter is replaced.
        tabs.removeAllTabs();

        viewPager.setAdapter(new DataPagerAdapter(getSupportFragmentManager(), dataList));
        tabs.setupWithViewPager(viewPager);

        // Relies on setupWithViewPager having created one tab per page, so index i exists for
        // every dataList entry.
        for (int i = 0; i < dataList.size(); i++) {
            tabs.getTabAt(i).setText(dataList.get(i).getName());
        }

        // Selecting another tab only brings a hidden panel back, while reselecting the current tab
        // toggles the panel.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!panelExpanded) {
                    slideInPanel();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (!panelExpanded) {
                    slideInPanel();
                } else {
                    slideOutPanel();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady arrives later and asynchronously; until then googleMap and clusterManager are
        // null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Refresh repeats only the category request; markers change only on the next
            // broadcast.
            case R.id.action_refresh:
                loadMapData();
                break;
            // Any other menu item also acts as back.
            default:
                onBackPressed();
                break;
        }
        return true;
    }

    private void loadMapData() {

        // StringRequest with no method argument sends a GET. Success goes to parseResponse and
        // failure goes to showError, and Volley delivers both on the main thread.
        StringRequest request = new StringRequest(ApiUrls.getMapDetailUrl(),
                response -> parseResponse(response),
                error -> showError(error)
        ) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();

                        params.put("Content-Type", "application/json");
                        params.put("App-Identifier", "YOUR_APP_IDENTIFIER");
                        params.put("App-Key", "YOUR_APP_KEY");
                        params.put("Method", "map_detail");
                        return params;
                    }
                };

        BaseApplication.getInstance().addToRequestQueue(request, "RequestDataTemanggung");
    }

    /**
     * Expects an object with a "status" string and, when that equals "success", a "result" array
     * in which each element becomes one CategoryGroup and one tab. A missing key or malformed text
     * throws JSONException and shows the server-error toast. Any other status shows the
     * load-failure toast. In both failure cases populateTabs is not called, so the visible tabs
     * stay as they were.
     */
    private void parseResponse(String response) {
        CategoryGroup category;
        JSONObject resObj;
        try {
            resObj = new JSONObject(response);

            if (resObj.getString("status").equals("success")) {
                JSONArray arrJson = resObj.getJSONArray("result");

                dataList.clear();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject json = arrJson.getJSONObject(i);
                    category = new CategoryGroup(json);
                    dataList.add(category);
                }

            populateTabs();
            } else {
                Toast.makeText(MapActivity.this, "Tidak dapat memuat data.",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            Toast.makeText(MapActivity.this, "Kesalahan server, tidak dapat memuat data.",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void showError(VolleyError error) {
        AppUtils.showRequestError(MapActivity.this, error);
    }

    /**
     * Stores the map, handles marker clicks here, and animates the camera to a fixed centre at
     * zoom 11. The ClusterManager created here is replaced in addClusterMarkers.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMarkerClickListener(this);
        clusterManager = new ClusterManager<>(getApplicationContext(), googleMap);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-7.318303, 110.1728449), 11.0f));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so broadcasts sent while the activity is
        // stopped are not received and the map keeps its old points.
        registerReceiver(dataReceiver, new IntentFilter("broadcast_map"));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(dataReceiver);
    }

    /**
     * Removes every marker and overlay, then draws pointList again from scratch through a new
     * ClusterManager.
     */
    private void refreshMarkers() {
            googleMap.clear();
            addClusterMarkers();
    }

    /**
     * Moves the whole container down by the panel height. The height is measured here, on first
     * use after layout, rather than earlier. For example, a 600 px ViewPager leaves the container
     * at translationY 600.
     */
    private void slideOutPanel() {
        panelExpanded = false;
        if (panelHeight == 0) {
            panelHeight = viewPager.getHeight();
        }
        layoutMainContainer.animate().translationY(panelHeight);
    }

    /**
     * Returns the container to its layout position.
     */
    private void slideInPanel() {
        panelExpanded = true;
        layoutMainContainer.animate().translationY(0);
    }

    /**
     * Applies only until addClusterMarkers hands marker clicks to the cluster manager. Returning
     * true consumes the click, so the map's default info window and camera move do not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        slideOutPanel();
        return true;
    }


    /**
     * Converts every LocationPoint into a LocationMarker and widens one bounds box over all of
     * them. It then hands the items to a fresh ClusterManager that uses ClusterRenderer, and
     * finally fits the camera to the box with 100 px padding.
     */
    private void addClusterMarkers() {
        markerItems.clear();
        itemList.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Create drawable
        int dimension = getResources().getDimensionPixelSize(R.dimen.marker_size);
        final Bitmap bmp = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(bmp);
        final Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_table_24dp);

        LatLng point;

        clusterManager = new ClusterManager<>(MapActivity.this, googleMap);
        // Scales the icon to fill the marker_size square bitmap, then draws it onto the canvas
        // backed by bmp.
        drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
        drawable.draw(c);

        // Clusters are recomputed each time the camera stops moving, so zooming splits or merges
        // them.
        googleMap.setOnCameraIdleListener(clusterManager);

        for (LocationPoint item : pointList) {
            // Latitude and longitude arrive as strings and are parsed with Double.parseDouble;
            // each point is added to the bounds as well as to the cluster items.
            point = new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
            builder.include(point);

            itemList.add(new LocationMarker(item.getTitle(), item.getSnippet(), Double.parseDouble(item.getLatitude()),
                    Double.parseDouble(item.getLongitude())));
        }

        clusterManager.addItems(itemList);

        // No places (an empty list) give no bounds: the camera stays where it is.
        final CameraUpdate location = itemList.isEmpty() ? null : CameraUpdateFactory.newLatLngBounds(builder.build(), 100);

        // From here on, marker clicks go to the cluster manager instead of onMarkerClick, and it
        // passes cluster clicks on to zoomToCluster.
        googleMap.setOnMarkerClickListener(clusterManager);
        ClusterRenderer renderer = new ClusterRenderer(getApplicationContext(), googleMap, clusterManager);
        clusterManager.setRenderer(renderer);
        clusterManager.setOnClusterClickListener(this::zoomToCluster);

        googleMap.setOnInfoWindowClickListener(MapActivity::handleInfoWindowClick);
        if (location != null) {
            googleMap.animateCamera(location);
        }
    }

    private static void handleInfoWindowClick(Marker marker) {

    }

    /**
     * Zooms to the next whole level, centred on the cluster, over 300 ms. At zoom 11.4 the target
     * is floor(12.4) = 12, and at exactly 12 it is 13. Returning true stops the cluster manager's
     * default handling.
     */
    private boolean zoomToCluster(Cluster cluster) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(),
                (float) Math.floor(googleMap.getCameraPosition().zoom + 1)), 300, null);

        return true;
    }

    /**
     * Back first hides an expanded panel. The activity closes only when the panel is already
     * hidden or fromDetail is true.
     */
    @Override
    public void onBackPressed() {
        if (fromDetail) {
            super.onBackPressed();
        } else if (panelExpanded) {
            slideOutPanel();
        } else {
            super.onBackPressed();
        }
    }
}
