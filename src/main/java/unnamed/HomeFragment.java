/*
 * Builds the home screen: a horizontally snapping slideshow of featured destinations, a weather
 * panel, eight category cards and a search bar, each passing the device's latitude and longitude
 * on to the activity it opens. onViewCreated reads the best last known fix and runs it through
 * onLocationChanged, which fills latitude, longitude and address, then queues the destination
 * request and a coordinate-based weather request. Weather goes from fetchCurrentWeather through
 * saveWeatherItems into MagazineRepository, then back out through refreshWeather to
 * showWeatherRows, so the panel always shows stored rows. onResume and onPause register and remove
 * live location updates, and every request carries TAG so onDestroy can cancel them.
 */
package unnamed;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.GalleryActivity;
import com.prineria.mcity.temanggung.DetailDestinationNewActivity;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.SearchActivity;
import com.prineria.mcity.temanggung.viewpager.CategoryPager;
import com.prineria.mcity.temanggung.youtube.PlayListActivity;
import com.google.android.gms.maps.model.LatLng;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements PlaceItem.OnPlaceSelectedListener, LocationListener, SearchView.OnQueryTextListener, View.OnClickListener {

    /**
     * Tag given to every request this fragment queues, so onDestroy can cancel all of them in one
     * call.
     */
    private static final String TAG = "xg";
    public static boolean active;
    private TextView tempText, cityText, detailWeatherText, dateText;
    MagazineRepository magazineRepository;
    private CardView tourismCard, culinaryCard, facilityCard, shoppingCard, hotelCard, galleryCard, craftCard, videoCard;
    private ImageView refreshIcon, weatherIcon;
    private SlideshowAdapter slideshowAdapter;
    private RecyclerView slideshowRecycler;
    /**
     * Reassigned on each feature response and handed to the adapter, so the slideshow tap handler
     * indexes the same list the adapter shows.
     */
    private List<MapRegion> destinations;
    private List<WeatherItem> weatherItems;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout logoHeader;
    private LocationManager locationManager;
    String provider;
    private com.lapism.searchview.SearchView searchView;
    /**
     * One bundle is reused for every card and slideshow launch; each launch overwrites only the
     * keys it sets, and the others stay from earlier launches.
     */
    Bundle extras = new Bundle();
    private AppBarLayout appBar;
    ProgressDialog progressDialog;
    String address;
    Toolbar toolbar;
    /**
     * Both stay 0 until onLocationChanged gets a fix; search, cards and the weather URL use
     * whatever they hold at that moment.
     */
    double latitude = 0, longitude = 0;
    /**
     * Snapshot used for distance calculations, rebuilt in onViewCreated and on each card click but
     * not on location updates.
     */
    LatLng currentLatLng = null;
    Date today;
    SimpleDateFormat dayFormat;
    String language;
    /**
     * Text such as "24 °C" from the last weather response, stored with each weather row; keeps its
     * previous value when a response has no "temp".
     */
    String temperature;
    private String todayDate;
    /**
     * Day-only pattern for todayDate.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String storedDate, virtualRunToken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it exists before any view callback reads or clears stored weather.
        magazineRepository = new MagazineRepository(getActivity());
        // Captured once per fragment instance; every weather row saved later is stamped with this
        // day.
        today = Calendar.getInstance().getTime();
        // Locale-dependent short day and month names with a two-digit year; its output is stored
        // as the row's date text.
        dayFormat = new SimpleDateFormat("EEE, d MMM yy", Locale.getDefault());

        // Without this flag onCreateOptionsMenu is never called and the search action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        appBar = (AppBarLayout) view.findViewById(R.id.app_bar);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_home);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        searchView = (com.lapism.searchview.SearchView) view.findViewById(R.id.searchView);
        language = AppUtils.getPreference(getActivity(), "bahasa");
        logoHeader = (LinearLayout) view.findViewById(R.id.lay_logo_header);
        cityText = (TextView) view.findViewById(R.id.city);
        tempText = (TextView) view.findViewById(R.id.temp);
        detailWeatherText = (TextView) view.findViewById(R.id.detail_weather);
        dateText = (TextView) view.findViewById(R.id.date);
        weatherIcon = (ImageView) view.findViewById(R.id.weather_icon);
        refreshIcon = (ImageView) view.findViewById(R.id.refresh_icon);


        // Refresh works only with network: deleting all stored rows makes refreshWeather see a
        // count of 0 and fetch by city name rather than by coordinates.
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent("user interaction", "tap refresh", "icon");
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    magazineRepository.deleteAllWeather();
                    refreshWeather();
                }
            }
        });

        destinations = new ArrayList<>();
        // The adapter starts with the empty list; fetchDestinations replaces its items through
        // setItems.
        slideshowAdapter = new SlideshowAdapter(destinations, getActivity());

        //initialize card view
        tourismCard = (CardView) view.findViewById(R.id.card_wisata);
        culinaryCard = (CardView) view.findViewById(R.id.card_kuliner);
        facilityCard = (CardView) view.findViewById(R.id.card_fasilitas);
        shoppingCard = (CardView) view.findViewById(R.id.card_belanja);
        galleryCard = (CardView) view.findViewById(R.id.card_galeri);
        craftCard = (CardView) view.findViewById(R.id.card_kerajinan);
        videoCard = (CardView) view.findViewById(R.id.card_video);
        hotelCard = (CardView) view.findViewById(R.id.card_hotel);

        slideshowRecycler = (RecyclerView) view.findViewById(R.id.rv_slideshow);
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_placeholder);
        // Horizontal layout plus the LinearSnapHelper below lets the slideshow settle with one
        // item centred after each fling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        slideshowRecycler.setHasFixedSize(true);
        slideshowRecycler.setLayoutManager(linearLayoutManager);
        slideshowRecycler.setAdapter(slideshowAdapter);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(slideshowRecycler);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");


        todayDate = dateFormat.format(today);
        storedDate = AppUtils.getPreference(getActivity(), "loc_weather_date");
        virtualRunToken = AppUtils.getPreference(getActivity(), "virtual_run_token");

        Log.d("Home", "todayDate: " + todayDate);
        Log.d("Home", "storedDate: " + storedDate);
        // the token itself is a secret and is not written to the log
        Log.d("Home", "myToken present: " + (virtualRunToken != null));

        // All eight cards share onClick, which chooses the target by view id.
        tourismCard.setOnClickListener(this);
        culinaryCard.setOnClickListener(this);
        facilityCard.setOnClickListener(this);
        hotelCard.setOnClickListener(this);
        videoCard.setOnClickListener(this);
        shoppingCard.setOnClickListener(this);
        craftCard.setOnClickListener(this);
        galleryCard.setOnClickListener(this);

        // The search overlay is set up only when the layout contains it.
        if (searchView != null) {
            searchView.setNavigationIcon(R.drawable.ic_search_black_24dp);
            searchView.setHint(R.string.txt_hint_search);
            searchView.setVersionMargins(com.lapism.searchview.SearchView.VERSION_MARGINS_MENU_ITEM);
            searchView.setOnQueryTextListener(new com.lapism.searchview.SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.close(true);
                    Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                    searchIntent.putExtra("query", query);
                    // Coordinates go in the SearchManager.APP_DATA bundle under "lat" and "lng";
                    // without a fix both are 0.
                    Bundle params = new Bundle();
                    params.putDouble("lat", latitude);
                    params.putDouble("lng", longitude);
                    searchIntent.putExtra(SearchManager.APP_DATA, params);
                    searchIntent.setAction(Intent.ACTION_SEARCH);
                    startActivity(searchIntent);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Returning false leaves typing to the view's default handling; a search
                    // starts only on submit.
                    return false;
                }
            });
            searchView.setOnOpenCloseListener(new com.lapism.searchview.SearchView.OnOpenCloseListener() {
                @Override
                public boolean onClose() {
                    // The toolbar is hidden while the overlay is open and shown again when it
                    // closes, so the two never stack.
                    toolbar.setVisibility(View.VISIBLE);
                    return true;
                }

                @Override
                public boolean onOpen() {
                    toolbar.setVisibility(View.GONE);
                    return true;
                }
            });
        }

        // Taps are caught while intercepting: the detector returns true only on a single tap up,
        // so drags and flings pass through to the recycler.
        slideshowRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);

                    // The raw distance from AppUtils is divided by 1000 before being passed on; a
                    // result of 2500 becomes 2.5.
                    double distance = AppUtils.calculateDistance(currentLatLng, new LatLng(destinations.get(position).getLatitude(), destinations.get(position).getLongitude()));
                    double reDistance = distance / 1000;

                    AppUtils.logDebug("Destination Distance: ", reDistance + "");

                    // The stored image key becomes a full URL for the detail screen.
                    final String url = ApiUrls.buildImageUrl(destinations.get(position).getImageKey());

                    extras.putString("id", String.valueOf(destinations.get(position).getId()));
                    extras.putString("desc", destinations.get(position).getDescription());
                    extras.putString("title", destinations.get(position).getName());
                    extras.putString("img", url);
                    extras.putDouble("lat", destinations.get(position).getLatitude());
                    extras.putDouble("lng", destinations.get(position).getLongitude());
                    extras.putFloat("rating", destinations.get(position).getRating());
                    extras.putString("startDate", destinations.get(position).getStartDate());
                    extras.putString("endDate", destinations.get(position).getEndDate());
                    extras.putDouble("distance", reDistance);

                    Intent i = new Intent(getActivity(), DetailDestinationNewActivity.class).putExtras(extras);
                    startActivity(i);
                }
                // Always false, so the recycler keeps handling the gesture itself even after a tap
                // has opened the detail screen.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty Criteria with enabledOnly false picks a provider even if it is switched off;
        // onResume requests updates from that same provider.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Define the criteria how to select the location provider: use default
        final Criteria criteria = new Criteria();
        // getting the name of the best provider
        provider = locationManager.getBestProvider(criteria, false);


        // Initialize the location fields
        final Location location = findLastKnownLocation();

        // With a fix, onLocationChanged fills latitude, longitude and address before the URLs
        // below are built; without one they stay 0.
        if (location != null) {
            System.out.println("Provider " + provider + " has been selected.");
            onLocationChanged(location);
        } else {
            Toast.makeText(getActivity(), "Lokasi Anda Tidak Tersedia", Toast.LENGTH_SHORT).show();
        }

        currentLatLng = new LatLng(latitude, longitude);

        // The feature URL depends on the "bahasa" preference; the weather request after it embeds
        // the coordinates set just above.
        fetchDestinations(ApiUrls.buildFeatureUrl(AppUtils.getPreference(getActivity(), "bahasa")));

        //API.openWeatherMap.org
        fetchCurrentWeather("http://api.openweathermap.org/data/2.5/weather?lat=" + latitude + "&lon=" + longitude + "&units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID");

    }

    /**
     * On success it parses the "result" array into a new list, gives it to the adapter and hides
     * the shimmer placeholder; a JSON error is only logged and the shimmer stays visible, while a
     * network error is also shown to the user.
     */
    private void fetchDestinations(String url) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(response);
                    }

                    private void parseResponse(JSONObject response) {
                        AppUtils.logDebug("MainActivity.getFeatureImage", "getFeatureImage : " + response.toString());
                        try {
                            // Empties the old list object before the field is pointed at the
                            // freshly parsed one.
                            if (destinations.size() != 0) destinations.clear();
                            destinations = BudgetParser.parseDestinations(response.getJSONArray("result"));
                            slideshowAdapter.setItems(destinations);
                            slideshowAdapter.notifyDataSetChanged();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            AppUtils.logDebug("MainActivity.getFeatureImage", "onResponse : " +
                                    e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logDebug("MainActivity.getFeatureImage", "getFeatureImage : " + error);
                AppUtils.showRequestError(getActivity(), error);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Stored rows win: with any row present the panel is filled from the repository and no request
     * is made. After a fetch, saveWeatherItems inserts rows and calls back here, so the count is
     * then above 0 and the cycle stops after one round trip.
     */
    private void refreshWeather() {
        if (magazineRepository.getWeatherCount() > 0) {
            showWeatherRows(magazineRepository.getAllWeather());
        } else {
            //api.openweathermap.org
            fetchCurrentWeather("http://api.openweathermap.org/data/2.5/weather?q=temanggung,ID&units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID");
        }
    }

    /**
     * Each weather entry becomes one row; they share the same temperature and day text and differ
     * only in description and icon.
     */
    private void saveWeatherItems(List<WeatherItem> items) {
        for (WeatherItem weatherItem : items) {
            magazineRepository.insertWeather(
                    weatherItem.getDescription(),
                    temperature, dayFormat.format(today) + "",
                    weatherItem.getIcon()
            );
        }
        refreshWeather();
    }

    /**
     * Shows "Loading..." before queuing; on success it sets temperature and city, parses the
     * "weather" array and saves it, which in turn refreshes the panel; on error it shows "No
     * Data".
     */
    private void fetchCurrentWeather(String url) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(response);
                    }

                    private void parseResponse(JSONObject response) {
                        AppUtils.logDebug("MainActivity.getCurrentWeather", "getCurrentWeather : " + response.toString());
                        JSONObject main;

                        try {
                            main = response.getJSONObject("main");
                            if (main.has("temp")) {
                                // getInt drops the fraction, so a temp of 24.7 is shown as "24
                                // °C".
                                temperature = main.getInt("temp") + " °C";
                            }
                            tempText.setText(temperature);
                            // Shows the address from the last onLocationChanged; it stays unset if
                            // no fix has arrived.
                            cityText.setText(address);
                            weatherItems = BudgetParser.parseWeatherInfo(response.getJSONArray("weather"));

                            saveWeatherItems(weatherItems);


                        } catch (JSONException e) {
                            AppUtils.logDebug("MainActivity.getCurrentWeather(...).new Listener() {...}", "onResponse : " +
                                    e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tempText.setText("No Data");
                AppUtils.logDebug("MainActivity.getCurrentWeather(...).new ErrorListener() {...}", "getCurrentWeather : " + error);
                AppUtils.showRequestError(getActivity(), error);
            }
        });
        tempText.setText("Loading...");
        BaseApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Row indices follow the insertWeather argument order: 1 description, 2 temperature, 3 day
     * text, 4 icon name. Each row overwrites the panel, so the last row is the one left showing.
     */
    private void showWeatherRows(ArrayList<ArrayList<Object>> rows) {
        // Iterate over the data and display weather
        for (int i = 0; i < rows.size(); i++) {
            // Get weather row
            ArrayList<Object> row = rows.get(i);

            detailWeatherText.setText(row.get(1).toString());
            dateText.setText(row.get(3).toString());
            tempText.setText(row.get(2).toString());

            String drawableImage = row.get(4).toString();
            // The icon name is resolved as a drawable by name in the app package, so each weather
            // icon value needs a drawable with exactly that name.
            int resId = getResources().getIdentifier(drawableImage, "drawable", getActivity().getPackageName());
            Drawable pic = ContextCompat.getDrawable(getActivity(), resId);
            // From API 16 the icon is set as the view background; older versions set it as the
            // image resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                weatherIcon.setBackground(pic);
            } else {
                weatherIcon.setImageResource(resId);

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, including gallery and video which send no extras, writes the current
        // coordinates into the shared bundle and refreshes currentLatLng.
        extras.putDouble("lat", latitude);
        extras.putDouble("lng", longitude);
        currentLatLng = new LatLng(latitude, longitude);
        switch (view.getId()) {
            // Category cards open CategoryPager with a different "category" number each; gallery
            // and video open their own activities.
            case R.id.card_belanja:

                extras.putInt("category", 3);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.card_fasilitas:

                extras.putInt("category", 17);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.card_galeri:
                startActivity(new Intent(getActivity(), GalleryActivity.class));
                break;
            case R.id.card_hotel:

                extras.putInt("category", 2);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.card_kerajinan:

                extras.putInt("category", 7);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.card_kuliner:

                extras.putInt("category", 1);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.card_video:
                startActivity(new Intent(getActivity(), PlayListActivity.class));
                break;
            case R.id.card_wisata:

                extras.putInt("category", 4);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
        }
    }

    @Override
    public void onPlaceSelected(PlaceItem item) {

        AppUtils.logDebug("Current Loc ", "Lat " + latitude + " Lng " + longitude);

        AppUtils.logDebug("Destination Loc ", "Lat " + item.getExtras().getDouble("lat") + " Lng " + item.getExtras().getDouble("lng"));

        double distance = AppUtils.calculateDistance(currentLatLng, new LatLng(item.getExtras().getDouble("lat"), item.getExtras().getDouble("lng")));
        double reDistance = distance / 1000;

        AppUtils.logDebug("Destination Distance: ", reDistance + "");

        item.getExtras().putDouble("distance", reDistance);

        Intent i = new Intent(getActivity(), DetailDestinationNewActivity.class).putExtras(item.getExtras());
        startActivity(i);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main_search, menu);
        menu.findItem(R.id.action_search);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer restarts on every resume; once destinations have loaded its layout is GONE,
        // so it is not seen.
        shimmerLayout.startShimmer();
        if (locationManager != null && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            // Asks for updates at most every 400 ms or every 1 m of movement, each delivered to
            // onLocationChanged; either location permission is enough.
            locationManager.requestLocationUpdates(provider, 400, 1, this);
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the shimmer stops and updates are removed so no fix arrives while the
        // fragment is paused.
        shimmerLayout.stopShimmer();
        super.onPause();
        if (locationManager != null && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            locationManager.removeUpdates(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers that come later would reach a fragment without its activity.
        BaseApplication.getInstance().getRequestQueue().cancelAll(TAG);
        System.gc();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {

        Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
        searchIntent.putExtra("query", query);
        Bundle params = new Bundle();
        params.putDouble("lat", latitude);
        params.putDouble("lng", longitude);
        searchIntent.putExtra(SearchManager.APP_DATA, params);
        searchIntent.setAction(Intent.ACTION_SEARCH);
        startActivity(searchIntent);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                // Opening the overlay fires its onOpen listener, which hides the toolbar.
                searchView.open(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        latitude = location.getLatitude();
        longitude = location.getLongitude();
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the maximum number of results

            Log.d("Home", "Address: " + addresses.size());
            // With at most one result the loop runs at most once, so address ends as the first
            // result's sub-locality, or empty when there is none or nothing is found.
            for (int i = 0; i < addresses.size(); i++) {

                String address = addresses.get(0).getAddressLine(i);
                String area = addresses.get(0).getLocality();
                String subLocality = addresses.get(0).getSubLocality();

                if (subLocality != null) sb.append(subLocality); // many places have none
                sb.append("");

                Log.d("Home", "Address: " + area);
                Log.d("Home", "Address: " + subLocality);
            }
            address = sb.toString();
            Log.d("Home", "Address: " + address);
            Log.d("Home", "Latitude and Longitude: " + latitude + ", " + longitude);

        } catch (IOException | NullPointerException error) {

        }
    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(getActivity(), "Enabled new provider " + this.provider,
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(getActivity(), "Disabled provider " + this.provider,
                Toast.LENGTH_SHORT).show();
    }

    /*
    * get the last known location from all providers
    * and return the most accurate one
    */
    private Location findLastKnownLocation() {
        Location bestLocation = null;
        // Without a location permission no fix may be read: the home says it has none.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            Log.d("Prov and Loc", provider + " " + l);

            if (l == null) {
                continue;
            }

            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                Log.d("found best", l + "");
                bestLocation = l;
            }
        }
        if (bestLocation == null) {

            return null;
        }
        return bestLocation;
    }

}
