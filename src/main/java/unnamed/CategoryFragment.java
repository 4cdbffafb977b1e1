/*
 * Shows the places of one category, fetched by a JSON web request, as a two-column grid or a
 * single-column list that the user can switch between. newInstance stores the category text.
 * onCreate reads the category number and a reference location from the activity's intent or from
 * saved state. onCreateView parses the text into an id, builds the URL from the saved language
 * preference and starts loading. handleResponse parses the "result" array into MapPlace items and
 * shows the grid, and tapping an item opens DetailDestinationNewActivity with that place's fields.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.DetailDestinationNewActivity;
import com.prineria.mcity.temanggung.R;
import com.google.android.gms.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements View.OnClickListener {

    private LinearLayout emptyView;
    private ProgressBar loader;

    private RecyclerView recycler;
    private List<MapPlace> items;

    private CategoryGridAdapter gridAdapter;
    private CategoryListAdapter listAdapter;

    ImageView gridMenu;
    ImageView listMenu;

    /**
     * Read from the "category" extra or from saved state and handed to the parser and the detail
     * screen; the request URL is built from categoryName instead.
     */
    private int category;
    private Bundle extras;

    private String url;

    private String categoryName;

    /**
     * Reference point passed to the parser; it stays null when the intent carries no extras.
     */
    private LatLng location = null;

    /**
     * categoryName is set on the instance directly, not through fragment arguments, so after
     * recreation it comes back only from onSaveInstanceState. Appending a space and then deleting
     * the last character leaves the name unchanged: "5" becomes "5 " and then "5" again.
     */
    public static CategoryFragment newInstance(String name) {
        CategoryFragment categoryFragment = new CategoryFragment();
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(name);
        nameBuilder.append(" ");
        nameBuilder.deleteCharAt(nameBuilder.length() - 1);
        categoryFragment.categoryName = nameBuilder.toString();
        AppUtils.logDebug("CATEGORY DARI ADAPTER", name);
        return categoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the values come from the hosting activity's intent. A missing extra
        // reads as 0 or 0.0, so an intent without "lat" and "lng" gives a location at 0,0.
        if (savedInstanceState == null) {
            extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                category = extras.getInt("category");
                location = new LatLng(extras.getDouble("lat"), extras.getDouble("lng"));
            }
        } else {
            // On recreation the saved values are used, including categoryName, which the new
            // instance would otherwise lack.
            category = savedInstanceState.getInt("category");
            categoryName = savedInstanceState.getString("categoryName");
            location = new LatLng(savedInstanceState.getDouble("lat"), savedInstanceState.getDouble("lng"));
        }
        AppUtils.logDebug("CATEGORY DARI BUNDLE", category + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.try_new_activity_category, container, false);

        loader = view.findViewById(R.id.loader);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_data);

        // categoryName must be a decimal integer string such as "5"; for text like "Kuliner",
        // Integer.valueOf throws NumberFormatException.
        int categoryId = Integer.valueOf(categoryName);
        url = ApiUrls.getCategoryUrl(AppUtils.getPreference(getActivity(), "bahasa"), categoryId);
        items = new ArrayList<>();
        recycler = (RecyclerView) view.findViewById(R.id.try_rv);
        loadData(url);

        gridMenu = view.findViewById(R.id.grid_menu);
        listMenu = view.findViewById(R.id.list_menu);

        gridMenu.setOnClickListener(this);
        listMenu.setOnClickListener(this);

        // The grid button is highlighted first, matching the grid layout that handleResponse shows
        // on success.
        highlightMenu(true, false);

        // The tapped adapter position indexes items, which handleResponse has replaced with the
        // parsed list.
        recycler.addOnItemTouchListener(new ItemClickTouchListener(getContext(), (v, position) -> {
            openDetail(v, position);
        }));

        return view;
    }

    /**
     * Copies the tapped place's fields into extras for the detail screen. The gallery cast
     * requires getItems to return an ArrayList of Parcelable values, or it throws
     * ClassCastException.
     */
    private void openDetail(View v, int position) {
        // Move to detail activity
        final Bundle nav_data = new Bundle();
        nav_data.putString("title", items.get(position).getName());
        nav_data.putString("id", String.valueOf(items.get(position).getId()));
        nav_data.putString("img", items.get(position).getImageUrl());
        nav_data.putString("desc", items.get(position).getDescription());
        nav_data.putDouble("distance", items.get(position).getDistance());
        nav_data.putFloat("rating", items.get(position).getRating());
        nav_data.putDouble("lat", items.get(position).getLatitude());
        nav_data.putDouble("lng", items.get(position).getLongitude());
        // The fragment's own category number is passed here; the place's category name goes
        // separately as "categoryname".
        nav_data.putInt("cat", category);
        nav_data.putParcelableArrayList("img_gal", (ArrayList<? extends Parcelable>) items.get(position).getItems());
        nav_data.putString("categoryname", items.get(position).getCategoryName());
        nav_data.putString("address", items.get(position).getAddress());
        nav_data.putString("telp", items.get(position).getPhone());
        nav_data.putString("website", items.get(position).getWebsite());

        Intent i = new Intent(getActivity(), DetailDestinationNewActivity.class);
        i.putExtras(nav_data);

        startActivity(i);
    }

    /**
     * Only the two mixed cases change anything, so (true, true) and (false, false) leave both
     * alphas as they were. 0xFF is 255 (fully opaque) and 0x80 is 128 (about half).
     */
    private void highlightMenu(boolean isGrid, boolean isList) {
        if (isGrid && !isList) {
            gridMenu.setAlpha(0xFF);
            listMenu.setAlpha(0x80);
        } else if (!isGrid && isList) {
            gridMenu.setAlpha(0x80);
            listMenu.setAlpha(0xFF);
        }
    }

    @Override
    public void onClick(View v) {
        // Each choice builds a new adapter over the current items, so switching before loading
        // finishes shows an empty grid or list.
        switch (v.getId()) {
            case R.id.grid_menu:
                highlightMenu(true, false);
                showLayout(items, 0);
                break;
            case R.id.list_menu:
                highlightMenu(false, true);
                showLayout(items, 1);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppUtils.logDebug("AllLocationActivity", "onSaveInstanceState : ");
        // location must be non-null here, so saving state throws NullPointerException if onCreate
        // found no extras.
        outState.putInt("category", category);
        outState.putString("categoryName", categoryName);
        outState.putDouble("lat", location.latitude);
        outState.putDouble("lng", location.longitude);
    }

    /**
     * Shows either the list or the spinner, never both.
     */
    private void setLoading(boolean isLoading) {
        recycler.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        loader.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void loadData(String url) {
        AppUtils.logDebug("CategoryPagerFragement", "getData : " + url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> handleResponse(response),
                error -> handleError(error));
        BaseApplication.getInstance().addToRequestQueue(request, "CategoryPagerFragement");

        // The request is answered later, so the setLoading(false) call in either handler comes
        // after this one.
        setLoading(true);
    }

    private void handleResponse(JSONObject response) {
        setLoading(false);
        AppUtils.logDebug("CategoryPagerFragement", "onResponse : " + response.toString());

        try {
            // A missing "result" array throws JSONException, which is logged. It and an empty
            // array show emptyView instead of the list.
            if (response.getJSONArray("result").length() > 0) {
                // items is replaced rather than filled, so from here on openDetail and the layout
                // buttons read the parsed list.
                items = BudgetParser.parsePlaces(response.getJSONArray("result"), category, location);
                showLayout(items, 0);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            AppUtils.logDebug("CategoryPagerFragement", "getData : " + e.getMessage());
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void handleError(VolleyError error) {
        // A failed request only hides the spinner and logs the error; emptyView stays hidden, so
        // the list area is left blank.
        setLoading(false);
        AppUtils.logDebug("CategoryPagerFragement", "onErrorResponse : " + error.toString());
    }

    /**
     * type 0 builds a two-column grid and type 1 a single-column list; any other value changes
     * nothing.
     */
    private void showLayout(List<MapPlace> items, int type) {
        switch (type) {
            case 0: // As Grid
                recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                gridAdapter = new CategoryGridAdapter(items);
                recycler.setAdapter(gridAdapter);
                break;
            case 1: // As List
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                listAdapter = new CategoryListAdapter(items);
                recycler.setAdapter(listAdapter);
                break;
        }
    }
}
