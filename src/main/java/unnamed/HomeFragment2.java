/*
 * Builds the home screen from independent network loads: banners through BannerPresenter (which
 * calls back onBannersLoaded or onBannerError), the featured slideshow, current weather with a
 * once-a-day database cache, nearby places, and the shortcut menu. onCreate must run first because
 * it parses the stored coordinates that every request and distance uses. The menu lives in
 * mainMenuItems and otherMenuItems, which several adapters share. It is mirrored under four
 * preference keys and rolled back from snapshot lists when the edit sheet closes unsaved. Taps
 * fill the shared bundle and start detail, category or feature screens.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.DetailDestinationNewActivity;
import com.prineria.mcity.temanggung.FragmentActivity;
import com.prineria.mcity.temanggung.GalleryActivity;
import com.prineria.mcity.temanggung.MenuLayananPublicActivity;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.WebViewActivity;
import com.prineria.mcity.temanggung.pihps.PIHPSActivity;
import com.prineria.mcity.temanggung.membership.LoginActivity;
import com.prineria.mcity.temanggung.membership.NotificationActivity;
import com.prineria.mcity.temanggung.nearby.NewNearbyActivity;
import com.prineria.mcity.temanggung.smspemkab.SMSPemkabActivity;
import com.prineria.mcity.temanggung.utils.CoreNative;
import com.prineria.mcity.temanggung.utils.OpenSansTextView;
import com.prineria.mcity.temanggung.viewpager.CategoryPager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home fragment — displays banners, a weather widget, hero slideshow, nearby
 * places, and an editable grid of menu shortcuts.
 */
public class HomeFragment2 extends Fragment implements BannerContract.BannerCallback {

    /**
     * Featured and weather requests are queued under this tag. The menu and nearby requests use
     * their own tags.
     */
    private static final String TAG = "yg";

    /**
     * Weather rows cached for the day; they are cleared on a new day and read back by
     * refreshWeather.
     */
    MagazineRepository weatherDb;
    /**
     * Last temperature text, such as "23 °C". It survives replies that lack a temperature and is
     * written into every cached row.
     */
    String temperature;
    /**
     * Gives the date text stored in cached weather rows, which showCachedWeather later puts into
     * dateText.
     */
    SimpleDateFormat dateFormat;
    /**
     * Compared with todayString to choose between a fresh fetch and the cached rows.
     */
    String lastWeatherDate;
    String virtualRunToken;
    /**
     * This one bundle is reused for every tap that opens another screen. Keys set by an earlier
     * tap stay in it unless a later tap overwrites them. For example, "startDate" from a slideshow
     * tap is still there when a nearby place is opened.
     */
    Bundle bundle = new Bundle();
    /**
     * Zero only until onCreate parses the stored preferences; every request, and the bundle's
     * "lat" and "lng", use these values.
     */
    double latitude = 0;
    double longitude = 0;
    /**
     * Origin for slideshow distances and for parsing nearby places.
     */
    LatLng location = null;

    // Slideshow
    private RecyclerView slideshowRecycler;
    private SlideshowAdapter slideshowAdapter;
    private ShimmerFrameLayout slideshowShimmer;
    /**
     * Replaced by each featured reply; the slideshow touch listener indexes it with adapter
     * positions.
     */
    private List<MapRegion> destinations;

    // Menu grid
    private ShimmerFrameLayout menuShimmer;
    /**
     * The sheet shows two pairs: menuRecyclerBottom or its editable twin menuRecyclerBottomRemove,
     * and menuRecyclerBottomOther or menuRecyclerBottomOtherAdd. toggleEditMode and cancelEdit
     * switch which member of each pair is visible. menuRecyclerBottomEmpty holds only
     * placeholders.
     */
    private RecyclerView menuRecycler, menuRecyclerBottom, menuRecyclerBottomEmpty,
            menuRecyclerBottomRemove, menuRecyclerBottomOther, menuRecyclerBottomOtherAdd;
    private MenuAdapter menuAdapter;
    /**
     * Edit-mode adapters. A tap on a row of editableMenuAdapter's list moves that entry to the
     * other menu, and a tap on a row of otherMenuAddAdapter's list moves it into the main menu.
     */
    private RemoveMenuAdapter editableMenuAdapter;
    private MenuAdapter2 otherMenuAdapter;
    private AddMenuAdapter otherMenuAddAdapter;
    private BottomSheetBehavior bottomSheet;
    /**
     * Overlay that dims the page behind the sheet; it is shown while the sheet is dragged or
     * expanded.
     */
    private View coverLayout;
    private Button editButton;

    // Selected menu
    ArrayList<MenuItem2> mainMenuItems = new ArrayList<>();
    ArrayList<MenuItem2> placeholderItems = new ArrayList<>();
    /**
     * Snapshots of the two menus, restored by cancelEdit when the sheet closes without a save.
     */
    ArrayList<MenuItem2> savedMainMenu = new ArrayList<>();
    /**
     * With mainMenuItems above, these are the live menus the adapters show. The edit handlers move
     * entries between them and keep "Lainnya" as the last main entry.
     */
    ArrayList<MenuItem2> otherMenuItems = new ArrayList<>();
    ArrayList<MenuItem2> savedOtherMenu = new ArrayList<>();
    /**
     * True while the sheet shows the read-only lists; toggleEditMode flips it and cancelEdit
     * resets it.
     */
    private boolean isViewMode = true;
    /**
     * Decides in cancelEdit whether to roll back (false) or keep the edits as the new snapshot
     * (true). A save flips it, and opening the sheet from the grid clears it.
     */
    private boolean hasChanges = false;
    /**
     * Caps the main menu, counting "Lainnya", and also sets the number of placeholder items.
     */
    private int maxMenuCount = 8;

    // Banners
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private RecyclerView bannerRecycler;
    private BannerAdapter bannerAdapter;
    BannerPresenter bannerLoader;
    /**
     * Handed to BannerAdapter by reference, so additions show after a notify.
     */
    ArrayList<ValueRecord> banners = new ArrayList<>();

    // Weather
    private TextView dateText, weatherDetailText;
    private TextView tempText;
    /**
     * Set once in onCreate; the weather day check and the cached date use this moment, not the
     * time of each request.
     */
    Date today;
    private String todayString;
    private List<WeatherItem> weatherItems;
    private ImageView weatherIcon;

    // Near by
    private List<MapPlace> nearbyPlaces;
    private NearbyAdapter nearbyAdapter;
    private RecyclerView nearbyRecycler;
    private OpenSansTextView nearbyAllText;

    // Notification
    ImageView notifIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weatherDb = new MagazineRepository(getActivity());
        today = Calendar.getInstance().getTime();
        dateFormat = new SimpleDateFormat("EEE, d MMM yy", Locale.getDefault());
        // The stored coordinates must be numeric strings. parseDouble throws on an empty or
        // non-numeric value and on null.
        latitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "latitude"));
        longitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "longitude"));
        location = new LatLng(latitude, longitude);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment, container, false);

        // Banners
        bannerLoader = new BannerPresenter(getContext(), this);
        bannerRecycler = root.findViewById(R.id.rv_banner);
        bannerAdapter = new BannerAdapter(banners);
        bannerRecycler.setHasFixedSize(true);
        bannerRecycler.setAdapter(bannerAdapter);
        // The adapter is attached before the load starts, so a callback arriving at any time finds
        // the banners list already bound to it.
        bannerLoader.loadBanners(latitude, longitude);
        // A banner tap passes its position to openBannerLink, which reads the same banners list.
        bannerRecycler.addOnItemTouchListener(new ItemClickTouchListener(
                FacebookSdk.getApplicationContext(), this::openBannerLink));

        // Menu grid
        menuShimmer = root.findViewById(R.id.lay_shimmer);
        menuRecycler = root.findViewById(R.id.menu_recycler);
        menuRecyclerBottom = root.findViewById(R.id.menu_recycler_bottom);
        menuRecyclerBottomEmpty = root.findViewById(R.id.menu_recycler_bottom_empty);
        menuRecyclerBottomRemove = root.findViewById(R.id.menu_recycler_bottom_remove);
        menuRecyclerBottomOther = root.findViewById(R.id.menu_recycler_bottom_other);
        menuRecyclerBottomOtherAdd = root.findViewById(R.id.menu_recycler_bottom_other_add);

        // menuAdapter and editableMenuAdapter share mainMenuItems, and the two "other" adapters
        // share otherMenuItems. A change to either list must be followed by a notify on each
        // adapter that shows it.
        menuAdapter = new MenuAdapter(mainMenuItems);
        MenuAdapter placeholderAdapter = new MenuAdapter(placeholderItems);
        editableMenuAdapter = new RemoveMenuAdapter(getContext(), mainMenuItems);
        otherMenuAdapter = new MenuAdapter2(otherMenuItems);
        otherMenuAddAdapter = new AddMenuAdapter(otherMenuItems);

        menuRecycler.setHasFixedSize(true);
        menuRecycler.setAdapter(menuAdapter);
        menuRecyclerBottom.setHasFixedSize(true);
        // One menuAdapter instance serves two RecyclerViews, so a single notify refreshes the grid
        // and the sheet's read-only list together.
        menuRecyclerBottom.setAdapter(menuAdapter);
        menuRecyclerBottomRemove.setHasFixedSize(true);
        menuRecyclerBottomRemove.setAdapter(editableMenuAdapter);
        // Not marked fixed-size: these lists grow and shrink as entries move between the menus,
        // and adapter changes may then resize them.
        menuRecyclerBottomOther.setHasFixedSize(false);
        menuRecyclerBottomOther.setAdapter(otherMenuAdapter);
        menuRecyclerBottomOtherAdd.setHasFixedSize(false);
        menuRecyclerBottomOtherAdd.setAdapter(otherMenuAddAdapter);

        coverLayout = root.findViewById(R.id.lay_cover_content);
        // Hidden until the sheet is dragged or expanded.
        coverLayout.setVisibility(View.INVISIBLE);
        bottomSheet = BottomSheetBehavior.from(root.findViewById(R.id.bottomSheetLayout));
        editButton = root.findViewById(R.id.btn_edit_menu);

        // The empty grid shows exactly maxMenuCount blank items, matching the full size of the
        // main menu.
        for (int i = 0; i < maxMenuCount; i++) {
            placeholderItems.add(new MenuItem2(""));
        }
        placeholderAdapter.notifyDataSetChanged();
        menuRecyclerBottomEmpty.setHasFixedSize(true);
        menuRecyclerBottomEmpty.setAdapter(placeholderAdapter);

        // This runs before loadSavedMenus. When the "version" extra is missing, empty or "iya"
        // (any case), all four menu keys are dropped, so loadSavedMenus finds them empty and
        // fetches the menu from the server.
        if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("version"))
                || getActivity().getIntent().getStringExtra("version").equalsIgnoreCase("iya")) {
            AppUtils.removePreference(getActivity(), "main menu");
            AppUtils.removePreference(getActivity(), "menu other");
            AppUtils.removePreference(getActivity(), "main menu old");
            AppUtils.removePreference(getActivity(), "menu other old");
        }

        // On the stored path, items are added without a notify; the adapters pick them up when the
        // RecyclerViews first lay out.
        loadSavedMenus();

        // A slideshow or nearby tap overwrites "lat" and "lng" with the place's own position;
        // openMenuItem puts the device's back before a category list opens.
        bundle.putDouble("lat", latitude);
        bundle.putDouble("lng", longitude);
        location = new LatLng(latitude, longitude);

        // Each list has its own handler: the grid may open the sheet, the read-only sheet lists
        // open screens, and the editable lists move entries between the menus.
        menuRecycler.addOnItemTouchListener(new ItemClickTouchListener(getContext(), this::onMenuItemSelected));
        menuRecyclerBottom.addOnItemTouchListener(new ItemClickTouchListener(getContext(), this::onDefaultMenuClicked));
        menuRecyclerBottomOther.addOnItemTouchListener(new ItemClickTouchListener(getContext(), this::onOtherMenuClicked));
        menuRecyclerBottomRemove.addOnItemTouchListener(new ItemClickTouchListener(getContext(), this::moveToOtherMenu));
        menuRecyclerBottomOtherAdd.addOnItemTouchListener(new ItemClickTouchListener(getContext(), this::moveToMainMenu));

        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    // Dragging dims the page to 0.3 alpha and expanded dims it to 0.5. Collapsing
                    // hides the cover and ends editing. Other states leave the cover as it is.
                    case BottomSheetBehavior.STATE_DRAGGING:
                        coverLayout.setAlpha(0.3f);
                        coverLayout.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        coverLayout.setAlpha(0.5f);
                        coverLayout.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        coverLayout.setVisibility(View.INVISIBLE);
                        // Every collapse goes through cancelEdit, including the one toggleEditMode
                        // causes after a save; hasChanges decides whether that rolls back or keeps
                        // the edits.
                        cancelEdit();
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        editButton.setOnClickListener(this::onEditClicked);

        // Slideshow
        destinations = new ArrayList<>();
        // The adapter starts with this empty list and is given the parsed list when the featured
        // reply arrives.
        slideshowAdapter = new SlideshowAdapter(destinations, getActivity());
        slideshowRecycler = root.findViewById(R.id.rv_slideshow);
        slideshowShimmer = root.findViewById(R.id.shimmer_placeholder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        slideshowRecycler.setHasFixedSize(true);
        slideshowRecycler.setLayoutManager(layoutManager);
        slideshowRecycler.setAdapter(slideshowAdapter);
        final SnapHelper snapHelper = new LinearSnapHelper();
        // Snaps the nearest card into place after a scroll or fling.
        snapHelper.attachToRecyclerView(slideshowRecycler);

        // Load featured data

        loadFeatureImages(ApiUrls.buildFeatureUrl(AppUtils.getPreference(getActivity(), "bahasa")));
        slideshowRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Created once per listener and fed every intercepted event, so it can tell a tap from
            // a scroll.
            GestureDetector gestureDetector = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Null when the touch lands between cards, and nothing opens then.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // The detector returns true only for a single tap that lifts, so scrolls and
                // flings in the slideshow never open a detail screen.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    // The result of distanceBetween is divided by 1000 before it is passed as
                    // "distance". For example, 2500 becomes 2.5.
                    final double distance = AppUtils.calculateDistance(location,
                            new LatLng(destinations.get(position).getLatitude(), destinations.get(position).getLongitude()))
                            / 1000;
                    AppUtils.logDebug("Destination Distance: ", distance + "");
                    // The image key is turned into a full URL before it goes into the bundle.
                    String img_url = ApiUrls.buildImageUrl(destinations.get(position).getImageKey());
                    bundle.putString("title", destinations.get(position).getName());
                    bundle.putString("id", String.valueOf(destinations.get(position).getId()));
                    bundle.putString("img", img_url);
                    bundle.putString("desc", destinations.get(position).getDescription());
                    bundle.putDouble("distance", distance);
                    bundle.putFloat("rating", destinations.get(position).getRating());
                    bundle.putDouble("lat", destinations.get(position).getLatitude());
                    bundle.putDouble("lng", destinations.get(position).getLongitude());
                    bundle.putInt("cat", destinations.get(position).getCategoryId());
                    bundle.putString("type", "0");
                    // The cast needs getItems() to return an ArrayList of Parcelable elements; any
                    // other list type throws ClassCastException at tap time.
                    bundle.putParcelableArrayList("img_gal", (ArrayList<? extends android.os.Parcelable>) destinations.get(position).getItems());
                    bundle.putString("startDate", destinations.get(position).getStartDate());
                    bundle.putString("endDate", destinations.get(position).getEndDate());
                    bundle.putString("categoryname", destinations.get(position).getCategoryName());
                    bundle.putString("address", destinations.get(position).getAddress());
                    bundle.putString("telp", destinations.get(position).getPhone());
                    bundle.putString("website", destinations.get(position).getWebsite());
                    // putExtras copies the bundle's current keys into the intent, so later changes
                    // to bundle do not reach this screen.
                    startActivity(new Intent(getActivity(), DetailDestinationNewActivity.class).putExtras(bundle));
                }
                // Returning false leaves the gesture with the RecyclerView, so horizontal
                // scrolling and snapping still work after a tap is handled.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Weather
        todayString = isoDateFormat.format(today);
        lastWeatherDate = AppUtils.getPreference(getActivity(), "loc_weather_date");
        virtualRunToken = AppUtils.getPreference(getActivity(), "virtual_run_token");
        tempText = root.findViewById(R.id.temp);
        dateText = root.findViewById(R.id.date);
        weatherDetailText = root.findViewById(R.id.detail_weather);
        weatherIcon = root.findViewById(R.id.weather_icon);
        loadCurrentWeather(ApiUrls.weatherUrl(latitude, longitude));
        // Both dates are in yyyy-MM-dd form. On a new day the old cached rows are deleted before
        // the fetch, so new rows don't pile up on old ones. On the same day the cached rows are
        // shown.
        if (!todayString.equalsIgnoreCase(lastWeatherDate)) {
            if (weatherDb.getWeatherCount() > 0) weatherDb.deleteAllWeather();
            loadCurrentWeather(ApiUrls.weatherUrl(latitude, longitude));
        } else {
            refreshWeather();
        }

        // Nearby
        nearbyAllText = root.findViewById(R.id.text_nearby_all);
        nearbyAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), NewNearbyActivity.class));
            }
        });
        nearbyPlaces = new ArrayList<>();
        // Starts empty; the nearby reply replaces both the list and this adapter.
        nearbyAdapter = new NearbyAdapter(nearbyPlaces, getContext(), 0);
        nearbyRecycler = root.findViewById(R.id.rv_nearby);
        LinearLayoutManager nearbyLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        nearbyRecycler.setLayoutManager(nearbyLayoutManager);
        nearbyRecycler.setAdapter(nearbyAdapter);
        new LinearSnapHelper().attachToRecyclerView(nearbyRecycler); // a helper serves one list
        loadNearby(CoreNative.a(AppUtils.getPreference(getContext(), "bahasa"), latitude, longitude));
        nearbyRecycler.addOnItemTouchListener(new ItemClickTouchListener(getContext(), new ItemClickTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // Unlike the slideshow, the distance comes from the parsed place instead of being
                // computed here, and no "startDate" or "endDate" is written.
                bundle.putString("title", nearbyPlaces.get(position).getName());
                bundle.putString("id", "" + nearbyPlaces.get(position).getId());
                bundle.putString("img", nearbyPlaces.get(position).getImageUrl());
                bundle.putString("desc", nearbyPlaces.get(position).getDescription());
                bundle.putDouble("distance", nearbyPlaces.get(position).getDistance());
                bundle.putFloat("rating", nearbyPlaces.get(position).getRating());
                bundle.putDouble("lat", nearbyPlaces.get(position).getLatitude());
                bundle.putDouble("lng", nearbyPlaces.get(position).getLongitude());
                bundle.putInt("cat", nearbyPlaces.get(position).getCategoryId());
                bundle.putString("type", "0");
                bundle.putParcelableArrayList("img_gal", (ArrayList<? extends android.os.Parcelable>) nearbyPlaces.get(position).getItems());
                bundle.putString("categoryname", nearbyPlaces.get(position).getCategoryName());
                bundle.putString("address", nearbyPlaces.get(position).getAddress());
                bundle.putString("telp", nearbyPlaces.get(position).getPhone());
                bundle.putString("website", nearbyPlaces.get(position).getWebsite());
                Intent intent = new Intent(getContext(), DetailDestinationNewActivity.class);
                // If the detail screen is already on top, FLAG_ACTIVITY_SINGLE_TOP hands it this
                // intent through onNewIntent instead of stacking a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }));

        // Notification
        notifIcon = root.findViewById(R.id.img_notif);
        notifIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNotifications();
            }
        });
        return root;
    }

    // ──────────────────────────────────────────────
    // Banners
    // ──────────────────────────────────────────────

    private void openBannerLink(View itemView, int itemPosition) {
        // Link type 0 opens the URL in an outside app through ACTION_VIEW. Any other type opens it
        // inside WebViewActivity.
        if (banners.get(itemPosition).getLinkType() == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(banners.get(itemPosition).getUrl()));
            startActivity(intent);
        } else {
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), WebViewActivity.class);
            intent.putExtra("url", banners.get(itemPosition).getUrl());
            startActivity(intent);
        }
    }

    // ──────────────────────────────────────────────
    // Menu grid
    // ──────────────────────────────────────────────

    private void onMenuItemSelected(View itemView, int itemPosition) {
        Log.d("home", "SelectedId: " + mainMenuItems.get(itemPosition).getId());
        // The last entry of the main menu is always the "Lainnya" entry that parseMenus appends.
        // Tapping it opens the editor sheet instead of a screen. Clearing hasChanges here means
        // that collapsing the sheet without saving makes cancelEdit roll back.
        if (itemPosition == mainMenuItems.size() - 1) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            hasChanges = false;
        } else {
            openMenuItem(mainMenuItems.get(itemPosition));
        }
    }

    /**
     * Read-only main list in the sheet: "Lainnya" is found by its name, ignoring case, and tapping
     * it does nothing.
     */
    private void onDefaultMenuClicked(View itemView, int itemPosition) {
        if (!mainMenuItems.get(itemPosition).getTitle().equalsIgnoreCase("lainnya"))
            openMenuItem(mainMenuItems.get(itemPosition));
    }

    /**
     * Entries of the other menu open their screen directly.
     */
    private void onOtherMenuClicked(View itemView, int itemPosition) {
        openMenuItem(otherMenuItems.get(itemPosition));
    }

    /**
     * Moves the tapped entry of the editable main list to the end of the other menu, as a new
     * MenuItem2 with the same id, type, name and icon URL. Example: tapping A in [A, B, Lainnya]
     * leaves [B, Lainnya], and A joins the other list.
     */
    private void moveToOtherMenu(View itemView, int itemPosition) {
        // The trailing "Lainnya" entry can never be moved out. A list of size 1 holds only that
        // entry, so nothing is removed then either.
        if (itemPosition != mainMenuItems.size() - 1 && mainMenuItems.size() != 1) {
            otherMenuItems.add(new MenuItem2(
                    mainMenuItems.get(itemPosition).getId(),
                    mainMenuItems.get(itemPosition).getSubtitle(),
                    mainMenuItems.get(itemPosition).getTitle(),
                    mainMenuItems.get(itemPosition).getImageUrl()));
            // Only the editable other list is told about the insert; the read-only other list is
            // refreshed when editing ends in toggleEditMode or loadMenus(false).
            otherMenuAddAdapter.notifyItemInserted(otherMenuItems.size() - 1);
            mainMenuItems.remove(itemPosition);
            editableMenuAdapter.notifyItemRemoved(itemPosition);
            menuAdapter.notifyDataSetChanged(); // the grid shows the same list
            // Positions after the removed item shift down by one. Rebinding them keeps the click
            // listener's position in line with mainMenuItems.
            editableMenuAdapter.notifyItemRangeChanged(itemPosition, mainMenuItems.size());
        }
    }

    /**
     * Moves the tapped entry of the editable other list into the main menu, just before "Lainnya".
     */
    private void moveToMainMenu(View itemView, int itemPosition) {
        // Adding is refused once the main menu holds maxMenuCount entries. The trailing "Lainnya"
        // entry counts toward that limit, so at most 7 real items fit beside it.
        if (mainMenuItems.size() != maxMenuCount) {
            mainMenuItems.add(new MenuItem2(
                    otherMenuItems.get(itemPosition).getId(),
                    otherMenuItems.get(itemPosition).getSubtitle(),
                    otherMenuItems.get(itemPosition).getTitle(),
                    otherMenuItems.get(itemPosition).getImageUrl()));
            editableMenuAdapter.notifyItemInserted(mainMenuItems.size() - 1);
            // The new item is appended after the trailing "Lainnya" entry and then swapped with
            // it, so "Lainnya" stays last. Example: [A, B, Lainnya] plus C gives [A, B, Lainnya,
            // C], then [A, B, C, Lainnya].
            Collections.swap(mainMenuItems, mainMenuItems.size() - 1, mainMenuItems.size() - 2);
            editableMenuAdapter.notifyItemMoved(mainMenuItems.size() - 1, mainMenuItems.size() - 2);
            // menuAdapter shows the same mainMenuItems list in the grid and in the bottom sheet,
            // so it must be refreshed after the swap as well.
            menuAdapter.notifyDataSetChanged();
            // The source entry is removed only after the main list and its adapters are settled.
            otherMenuItems.remove(itemPosition);
            otherMenuAddAdapter.notifyItemRemoved(itemPosition);
            // Same position shift as in moveToOtherMenu, here for the other list.
            otherMenuAddAdapter.notifyItemRangeChanged(itemPosition, otherMenuItems.size());
        }
    }

    /**
     * Handler for the edit button: the first press starts editing, and a later press tries to
     * save.
     */
    private void onEditClicked(View itemView) {
        toggleEditMode();
    }

    private void openMenuItem(MenuItem2 menuItem) {
        // The menu id must be a decimal integer string. Anything else makes parseInt throw
        // NumberFormatException before any screen opens.
        bundle.putInt("category", Integer.parseInt(menuItem.getId()));
        bundle.putString("nama", menuItem.getTitle());
        bundle.putDouble("lat", latitude);
        bundle.putDouble("lng", longitude);
        // These ids open their own screen and get no extras. Every other id goes to CategoryPager
        // with the shared bundle, including the "category" and "nama" just set.
        if (menuItem.getId().equalsIgnoreCase("1")) {
            startActivity(new Intent(getActivity(), PIHPSActivity.class));
        } else if (menuItem.getId().equalsIgnoreCase("2")) {
            startActivity(new Intent(getActivity(), SMSPemkabActivity.class));
        } else if (menuItem.getId().equalsIgnoreCase("3")) {
            startActivity(new Intent(getActivity(), MenuLayananPublicActivity.class));
        } else if (menuItem.getId().equalsIgnoreCase("19")) {
            startActivity(new Intent(getActivity(), FragmentActivity.class));
        } else if (menuItem.getId().equalsIgnoreCase("23")) {
            startActivity(new Intent(getActivity(), GalleryActivity.class));
        } else {
            startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(bundle));
        }
    }

    // ──────────────────────────────────────────────
    // Slideshow (featured destinations)
    // ──────────────────────────────────────────────

    private void loadFeatureImages(String url) {
        // Asks for the featured list. A good reply's "result" array becomes the slideshow and
        // hides the shimmer; on an error or bad JSON the shimmer keeps running.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleFeatureResponse(response);
                    }

                    // Declared on the anonymous listener and called only from its onResponse.
                    public void handleFeatureResponse(JSONObject response) {
                        AppUtils.logDebug("MainActivity.getFeatureImage", "getFeatureImage : " + response.toString());
                        try {
                            // The touch listener reads the destinations field by position, so the
                            // adapter is handed the same new list to keep the two aligned.
                            if (destinations.size() != 0) destinations.clear();
                            destinations = BudgetParser.parseDestinations(response.getJSONArray("result"));
                            slideshowAdapter.setItems(destinations);
                            slideshowAdapter.notifyDataSetChanged();
                            slideshowShimmer.stopShimmer();
                            slideshowShimmer.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            AppUtils.logDebug("MainActivity.getFeatureImage", "onResponse : " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AppUtils.logDebug("MainActivity.getFeatureImage", "getFeatureImage : " + volleyError);
                        AppUtils.showRequestError(getActivity(), volleyError);
                    }
                });
        BaseApplication.getInstance().addToRequestQueue(request, TAG);
    }

    // ──────────────────────────────────────────────
    // Weather (OpenWeatherMap)
    // ──────────────────────────────────────────────

    private void loadCurrentWeather(String url) {
        // Sets "Loading..." and queues a GET. The reply goes to parseCurrentWeather, and an error
        // shows "No Data" while leaving the temperature field unchanged.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseCurrentWeather(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        tempText.setText("No Data");
                        AppUtils.logDebug("MainActivity.getCurrentWeather(...).new ErrorListener() {...}",
                                "getCurrentWeather : " + volleyError);
                        AppUtils.showRequestError(getActivity(), volleyError);
                    }
                });
        // "Loading..." is set before queueing, so a reply arriving later always replaces it with
        // the temperature or "No Data".
        tempText.setText("Loading...");
        BaseApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void parseCurrentWeather(JSONObject response) {
        AppUtils.logDebug("MainActivity.getCurrentWeather", "getCurrentWeather : " + response.toString());
        try {
            // A reply without "main" or "weather" throws here, so tempText keeps "Loading..." and
            // nothing is cached.
            JSONObject main = response.getJSONObject("main");
            JSONArray weatherArray = response.getJSONArray("weather");
            // An empty "weather" array makes this throw JSONException. It is caught below, and
            // nothing past this point is updated.
            JSONObject jWeather = weatherArray.getJSONObject(0);
            String icon = jWeather.getString("icon");
            String detailWeather = jWeather.getString("description");
            // With no "temp", temperature keeps its previous value, which is null before the first
            // successful read. getInt truncates a decimal: 23.7 gives "23 °C".
            if (main.has("temp")) {
                int temp = main.getInt("temp");
                temperature = temp + " °C";
            }
            tempText.setText(temperature);

            // Descriptions are matched whole and without case. Any text not listed, including
            // variants such as "light rain", falls to "Tidak ada data".
            if (detailWeather.equalsIgnoreCase("clear sky")) {
                weatherDetailText.setText("Langit Cerah");
            } else if (detailWeather.equalsIgnoreCase("few clouds")) {
                weatherDetailText.setText("Cerah Berawan");
            } else if (detailWeather.equalsIgnoreCase("scattered clouds")) {
                weatherDetailText.setText("Berawan");
            } else if (detailWeather.equalsIgnoreCase("broken clouds")) {
                weatherDetailText.setText("Mendung");
            } else if (detailWeather.equalsIgnoreCase("overcast clouds")) {
                weatherDetailText.setText("Mendung");
            } else if (detailWeather.equalsIgnoreCase("shower rain")) {
                weatherDetailText.setText("Gerimis");
            } else if (detailWeather.equalsIgnoreCase("rain")) {
                weatherDetailText.setText("Hujan");
            } else if (detailWeather.equalsIgnoreCase("thunderstorm")) {
                weatherDetailText.setText("Hujan Badai");
            } else if (detailWeather.equalsIgnoreCase("snow")) {
                weatherDetailText.setText("Salju");
            } else if (detailWeather.equalsIgnoreCase("mist")) {
                weatherDetailText.setText("Berkabut");
            } else {
                weatherDetailText.setText("Tidak ada data");
            }

            // Night icons are shown with their day variant
            if (icon.endsWith("n")) {
                // replace() swaps every 'n' in the code, not only the last character. For example,
                // "10n" becomes "10d".
                icon = icon.replace("n", "d");
            }
            // Picasso loads the icon in the background and sets it on weatherIcon when it is
            // ready.
            Picasso.get().load(ApiUrls.weatherIconUrl(icon)).into(weatherIcon);
            weatherItems = BudgetParser.parseWeatherInfo(response.getJSONArray("weather"));
            saveWeatherCache(weatherItems);
        } catch (JSONException e) {
            AppUtils.logDebug("MainActivity.getCurrentWeather(...).new Listener() {...}", "onResponse : " + e.getMessage());
        }
    }

    private void saveWeatherCache(List<WeatherItem> weatherItems) {
        // One row is written per entry of the "weather" array. Each row gets the same temperature
        // and today's date in "EEE, d MMM yy" form.
        for (WeatherItem daily : weatherItems) {
            weatherDb.insertWeather(daily.getDescription(), temperature, dateFormat.format(today) + "",
                    daily.getIcon());
        }
        // dateText is set only from cached rows, so this step is what puts the date on screen
        // after a fetch.
        refreshWeather();
    }

    private void refreshWeather() {
        // Cached rows are preferred. Only an empty table triggers a network fetch by city name
        // instead of by coordinates.
        if (weatherDb.getWeatherCount() > 0) {
            showCachedWeather(weatherDb.getAllWeather());
        } else {
            loadCurrentWeather("http://api.openweathermap.org/data/2.5/weather?q=temanggung,ID&units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID");
        }
    }

    private void showCachedWeather(ArrayList<ArrayList<Object>> dataList) {
        // Each row overwrites the same views, so the last row returned by getAllWeather is the one
        // left on screen. Column 2 holds the temperature, column 3 the date and column 4 the icon
        // name.
        for (int i = 0; i < dataList.size(); i++) {
            ArrayList<Object> row = dataList.get(i);
            dateText.setText(row.get(3).toString());
            tempText.setText(row.get(2).toString());
            String drawableImage = row.get(4).toString();
            int imageResourceId = getResources().getIdentifier(drawableImage, "drawable", getActivity().getPackageName());
            Drawable drawable = ContextCompat.getDrawable(getActivity(), imageResourceId);
        }
    }

    // ──────────────────────────────────────────────
    // Menu loading & persistence
    // ──────────────────────────────────────────────

    private void loadSavedMenus() {
        // The shimmer runs until the stored menus are copied below or saveMenus stops it.
        menuShimmer.startShimmer();
        String mainMenuJson = AppUtils.getPreference(getContext(), "main menu");
        String otherMenuJson = AppUtils.getPreference(getContext(), "menu other");
        String mainMenuOldJson = AppUtils.getPreference(getContext(), "main menu old");
        String otherMenuOldJson = AppUtils.getPreference(getContext(), "menu other old");

        // The stored menu is used only when all four keys are non-empty and the main menu holds
        // items ("[]" is what loadMenus stores before a fetch that failed). Else the whole menu
        // is fetched again.
        if (!TextUtils.isEmpty(mainMenuJson) && !mainMenuJson.equals("[]") && !TextUtils.isEmpty(otherMenuJson)
                && !TextUtils.isEmpty(mainMenuOldJson) && !TextUtils.isEmpty(otherMenuOldJson)) {
            // Only id, type, name and icon URL are copied into fresh items. Any other field of a
            // stored item is not carried over.
            ArrayList<MenuItem2> mainMenuSaved = (ArrayList<MenuItem2>) fromJson(mainMenuJson, new TypeToken<ArrayList<MenuItem2>>() {
            }.getType());
            // For each of the four reads, the TypeToken tells Gson the element type; with a plain
            // list type the elements would come back as maps, and using them as MenuItem2 would
            // fail.
            ArrayList<MenuItem2> otherMenuSaved = (ArrayList<MenuItem2>) fromJson(otherMenuJson, new TypeToken<ArrayList<MenuItem2>>() {
            }.getType());
            ArrayList<MenuItem2> mainMenuOld = (ArrayList<MenuItem2>) fromJson(mainMenuOldJson, new TypeToken<ArrayList<MenuItem2>>() {
            }.getType());
            ArrayList<MenuItem2> otherMenuOld = (ArrayList<MenuItem2>) fromJson(otherMenuOldJson, new TypeToken<ArrayList<MenuItem2>>() {
            }.getType());

            // Stored items are rebuilt through the four-argument constructor, the same one the
            // edit handlers use.
            for (int i = 0; i < mainMenuSaved.size(); i++) {
                mainMenuItems.add(new MenuItem2(mainMenuSaved.get(i).getId(),
                        mainMenuSaved.get(i).getSubtitle(),
                        mainMenuSaved.get(i).getTitle(),
                        mainMenuSaved.get(i).getImageUrl()));
            }
            for (int i = 0; i < otherMenuSaved.size(); i++) {
                otherMenuItems.add(new MenuItem2(otherMenuSaved.get(i).getId(),
                        otherMenuSaved.get(i).getSubtitle(),
                        otherMenuSaved.get(i).getTitle(),
                        otherMenuSaved.get(i).getImageUrl()));
            }
            // The stored snapshots are loaded too, so a cancel in this session rolls back to the
            // snapshot last written by saveMenus.
            for (int i = 0; i < mainMenuOld.size(); i++) {
                savedMainMenu.add(new MenuItem2(mainMenuOld.get(i).getId(),
                        mainMenuOld.get(i).getSubtitle(),
                        mainMenuOld.get(i).getTitle(),
                        mainMenuOld.get(i).getImageUrl()));
            }
            for (int i = 0; i < otherMenuOld.size(); i++) {
                savedOtherMenu.add(new MenuItem2(otherMenuOld.get(i).getId(),
                        otherMenuOld.get(i).getSubtitle(),
                        otherMenuOld.get(i).getTitle(),
                        otherMenuOld.get(i).getImageUrl()));
            }
            menuShimmer.stopShimmer();
            menuShimmer.setVisibility(View.GONE);
        } else {
            // No usable stored menu, so it is fetched, and parseMenus fills the lists when the
            // reply arrives.
            loadMenus(true);
        }
    }

    /**
     * Writes all four lists as Gson JSON under the keys loadSavedMenus reads back, then hides the
     * menu shimmer.
     */
    private void saveMenus() {
        AppUtils.savePreference(getContext(), "main menu", toJson(mainMenuItems));
        AppUtils.savePreference(getContext(), "menu other", toJson(otherMenuItems));
        AppUtils.savePreference(getContext(), "main menu old", toJson(savedMainMenu));
        AppUtils.savePreference(getContext(), "menu other old", toJson(savedOtherMenu));
        menuShimmer.stopShimmer();
        menuShimmer.setVisibility(View.GONE);
    }

    /**
     * true fetches the menu from the server. false rebuilds the live lists from the snapshots and
     * expects those lists to be cleared first, as cancelEdit does.
     */
    private void loadMenus(boolean load) {
        if (load) {
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET, ApiUrls.menuUrl(),
                    null, this::parseMenus, this::showMenuError);
            BaseApplication.getInstance().addToRequestQueue(request, "GET CONTENT MENU");
        } else {
            // Rebuilds the live lists from the last snapshot. Because no request is made on this
            // path, the adapters are refreshed here directly.
            mainMenuItems.addAll(savedMainMenu);
            otherMenuItems.addAll(savedOtherMenu);
            menuAdapter.notifyDataSetChanged();
            editableMenuAdapter.notifyDataSetChanged();
            otherMenuAdapter.notifyDataSetChanged();
            otherMenuAddAdapter.notifyDataSetChanged();
        }
        // The request above is asynchronous, so this saves the lists as they stand before any
        // response. parseMenus writes the preferences again once the menu arrives.
        saveMenus();
    }

    /**
     * Appends the server's "result.default" entries to the main menu, then "Lainnya", then the
     * "result.more" entries to the other menu. Each entry supplies menu_id, menu_type, menu_name
     * and menu_icon_url.
     */
    private void parseMenus(JSONObject response) {
        try {
            JSONObject jsonResult = response.getJSONObject("result");
            JSONArray defaultMenus = jsonResult.getJSONArray("default");
            JSONArray moreMenus = jsonResult.getJSONArray("more");
            for (int i = 0; i < defaultMenus.length(); i++) {
                MenuItem2 menuItem = new MenuItem2();
                JSONObject menuObject = defaultMenus.getJSONObject(i);
                menuItem.setId(menuObject.getString("menu_id"));
                menuItem.setSubtitle(menuObject.getString("menu_type"));
                menuItem.setTitle(menuObject.getString("menu_name"));
                menuItem.setImageUrl(menuObject.getString("menu_icon_url"));
                mainMenuItems.add(menuItem);
            }
            // Appended after the default menus so it is always last. Its id "0" is never opened:
            // the grid opens the sheet for the last position, and onDefaultMenuClicked skips the
            // name "lainnya".
            mainMenuItems.add(new MenuItem2("0", "DEFAULT", "Lainnya",
                    "http://cityapp.example/files/ico/"
                            + "d5a22ccd59b6bc9b706a10d0e52ccae3" + ".png"));
            for (int i = 0; i < moreMenus.length(); i++) {
                MenuItem2 menuItem = new MenuItem2();
                JSONObject menuObject = moreMenus.getJSONObject(i);
                menuItem.setId(menuObject.getString("menu_id"));
                menuItem.setSubtitle(menuObject.getString("menu_type"));
                menuItem.setTitle(menuObject.getString("menu_name"));
                menuItem.setImageUrl(menuObject.getString("menu_icon_url"));
                otherMenuItems.add(menuItem);
            }
        } catch (JSONException e) {
            // On a parse error, the entries read before it are still saved and shown below, and
            // "Lainnya" is present only if every default entry parsed.
            e.printStackTrace();
        }
        // All four keys get the same lists, so the stored menus and their snapshots start out
        // equal.
        AppUtils.savePreference(getContext(), "main menu", toJson(mainMenuItems));
        AppUtils.savePreference(getContext(), "menu other", toJson(otherMenuItems));
        AppUtils.savePreference(getContext(), "main menu old", toJson(mainMenuItems));
        AppUtils.savePreference(getContext(), "menu other old", toJson(otherMenuItems));
        menuAdapter.notifyDataSetChanged();
        editableMenuAdapter.notifyDataSetChanged();
        otherMenuAdapter.notifyDataSetChanged();
        otherMenuAddAdapter.notifyDataSetChanged();
        // This snapshot is what cancelEdit restores when the sheet is closed without saving.
        savedMainMenu = new ArrayList<>(mainMenuItems);
        savedOtherMenu = new ArrayList<>(otherMenuItems);
    }

    private void showMenuError(VolleyError volleyError) {
        // Only reports the error; the lists keep whatever they held.
        AppUtils.showRequestError(getContext(), volleyError);
    }

    // ──────────────────────────────────────────────
    // Edit mode
    // ──────────────────────────────────────────────

    private void toggleEditMode() {
        // The first press swaps the sheet to the editable lists and turns the button into Save. A
        // later press saves only when the main menu holds exactly maxMenuCount entries. With 8,
        // seven items plus "Lainnya" save, while six plus "Lainnya" leave editing on.
        if (isViewMode) {
            editButton.setText(R.string.save);
            // setBackgroundTintList exists only from API 21, so older devices keep the button's
            // default look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editButton.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.green_300)));
            }
            menuRecyclerBottom.setVisibility(View.INVISIBLE);
            menuRecyclerBottomRemove.setVisibility(View.VISIBLE);
            menuRecyclerBottomOther.setVisibility(View.INVISIBLE);
            menuRecyclerBottomOtherAdd.setVisibility(View.VISIBLE);
            isViewMode = !isViewMode;
        } else if (mainMenuItems.size() == maxMenuCount) {
            editButton.setText(R.string.edit);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editButton.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.red_300)));
            }
            menuRecyclerBottom.setVisibility(View.VISIBLE);
            menuRecyclerBottomRemove.setVisibility(View.INVISIBLE);
            menuRecyclerBottomOther.setVisibility(View.VISIBLE);
            menuRecyclerBottomOtherAdd.setVisibility(View.INVISIBLE);
            // Refreshes the read-only lists, which were hidden and not notified while entries
            // moved.
            menuAdapter.notifyDataSetChanged();
            otherMenuAddAdapter.notifyDataSetChanged();
            otherMenuAdapter.notifyDataSetChanged();
            isViewMode = !isViewMode;
            // After a save, hasChanges is true, so the collapse triggered on the next line makes
            // cancelEdit keep the edited lists as the new snapshot instead of restoring the old
            // one.
            hasChanges = !hasChanges;
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Runs on every press, so the lists are written even when editing starts or a save is
        // refused.
        saveMenus();
    }

    private void cancelEdit() {
        // Without a save since the sheet was opened, the lists are rebuilt from the savedMainMenu
        // and savedOtherMenu snapshots. They are cleared first because loadMenus(false) appends to
        // them.
        if (!hasChanges) {
            editButton.setText(R.string.edit);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editButton.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.red_300)));
            }
            // Resets the mode so the next edit press starts editing again.
            isViewMode = true;
            mainMenuItems.clear();
            otherMenuItems.clear();
            // Example: the snapshots are [A, B, Lainnya] and [C], and editing moved C into the
            // main menu. The lists are cleared and refilled to [A, B, Lainnya] and [C], then
            // written back by saveMenus.
            loadMenus(false);
            menuRecyclerBottom.setVisibility(View.VISIBLE);
            menuRecyclerBottomRemove.setVisibility(View.INVISIBLE);
            menuRecyclerBottomOther.setVisibility(View.VISIBLE);
            menuRecyclerBottomOtherAdd.setVisibility(View.INVISIBLE);
        } else {
            // Takes a new snapshot list of the current items; the item objects themselves are
            // shared with the live lists, not copied.
            savedMainMenu = new ArrayList<>(mainMenuItems);
            savedOtherMenu = new ArrayList<>(otherMenuItems);
        }
    }

    // ──────────────────────────────────────────────
    // Nearby
    // ──────────────────────────────────────────────

    private void loadNearby(String url) {
        AppUtils.logDebug("getNearby ", url);
        // A failed request or parse leaves the current nearby list and adapter in place.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleNearbyResponse(response);
                    }

                    public void handleNearbyResponse(JSONObject response) {
                        AppUtils.logDebug("MainActivity.getNearby", "getNearby : " + response.toString());
                        try {
                            // The field is replaced with a new list, so a new adapter is built
                            // around it. The click listener reads nearbyPlaces by position and
                            // must see the list the adapter shows.
                            nearbyPlaces = BudgetParser.parseNearbyPlaces(response.getJSONArray("result"), 4, location);
                            nearbyAdapter = new NearbyAdapter(nearbyPlaces, getContext(), 0);
                            nearbyRecycler.setAdapter(nearbyAdapter);
                            nearbyAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            AppUtils.logDebug("MainActivity.getNearby", "onResponse : " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AppUtils.logDebug("MainActivity.getNearby", "getFeatureImage : " + volleyError.getMessage());
                        AppUtils.showRequestError(getContext(), volleyError);
                    }
                });
        BaseApplication.getInstance().addToRequestQueue(request, "NEARBY");
    }

    // ──────────────────────────────────────────────
    // Notifications
    // ──────────────────────────────────────────────

    private void openNotifications() {
        // Offline taps do nothing. Online, a missing member_token sends the user to login instead
        // of the notification list.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(AppUtils.getPreference(getActivity(), "member_token"))) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                startActivity(new Intent(getContext(), NotificationActivity.class));
            }
        }
    }

    // ──────────────────────────────────────────────
    // Utilities
    // ──────────────────────────────────────────────

    public static String toJson(Object obj) {
        // Gson writes the object's fields; a MenuItem2 list becomes a JSON array that fromJson
        // reads back with a matching TypeToken.
        return new Gson().toJson(obj);
    }

    public static Object fromJson(String json, Type typeOfT) {
        // Returns Object, so callers cast the result; Gson returns null for null input.
        return new Gson().fromJson(json, typeOfT);
    }

    // ──────────────────────────────────────────────
    // Banner callbacks
    // ──────────────────────────────────────────────

    @Override
    public void onBannersLoaded(ArrayList<ValueRecord> banners) {
        // Incoming banners are appended to the list the adapter already holds. Earlier banners are
        // kept and not replaced.
        for (ValueRecord value : banners) {
            this.banners.add(value);
        }
        // One notify after all new banners are appended.
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBannerError() {
        // On a banner error the whole strip is hidden rather than left empty.
        bannerRecycler.setVisibility(View.GONE);
    }
}
