/*
 * Runs MainActivity's tourism home under Robolectric with TestServer and a DeviceGeocoder shadow
 * that names places. fix feeds the location manager a fresh fix and registers the town the
 * geocoder will report for it. home applies a fix before building the activity, so the home starts
 * with a known position. Tests then wait on the asynchronous answers and check the header weather,
 * the featured slides, the cards and the search bar. Others check how the home behaves without
 * permission, without a fix, or when it is left before its answers arrive.
 */
package com.prineria.mcity.temanggung;

import static com.prineria.mcity.temanggung.Lists.tapRow;
import static com.prineria.mcity.temanggung.viewpager.CategoryPagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.prineria.mcity.temanggung.viewpager.CategoryPager;
import com.prineria.mcity.temanggung.youtube.PlayListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.DeviceGeocoder;
import unnamed.MagazineRepository;

/** The tourism home (HomeFragment) in MainActivity, with the location permission the intro asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class HomeTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The location service whose shadow receives every simulated fix and provider switch.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() {
        TestServer.start();
        // Granted by default; the permission test denies it again before building the home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void fix(double lat, double lng, String town) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The time is set to now so the fix is current rather than dated at 0.
        fix.setTime(System.currentTimeMillis());
        // Registered before the fix is delivered, so a lookup triggered by it finds the town; a
        // null town makes the lookup name nothing.
        DeviceGeocoder.name(lat, lng, town);
        shadowOf(locations).simulateLocation(fix);
        // Idling the main looper delivers the fix to any listener already registered, such as a
        // running home.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity home(double lat, double lng, String town) {
        // The fix comes first so the activity finds a position as soon as it is created.
        fix(lat, lng, town);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void weatherByPositionIsKeptAndTheRefreshAsksByTownWhenOnline() {
        View home = home(-7.2862, 110.0944, "Parakan").getWindow().getDecorView();
        // The first weather is asked by position and shows the geocoded town; the icon is matched
        // by the drawable it was created from.
        TestServer.waitFor(() -> text(home, R.id.temp).equals("21 °C"));
        assertEquals("Parakan", text(home, R.id.city));
        assertEquals("light rain", text(home, R.id.detail_weather));
        assertEquals(R.drawable.ic_weather_rain, shadowOf(home.findViewById(R.id.weather_icon).getBackground()).getCreatedFromResId());

        // A refresh asks again by town and gets a different answer, yet the weather table still
        // holds one row: each answer replaces the stored one.
        home.findViewById(R.id.refresh_icon).performClick();
        TestServer.waitFor(() -> text(home, R.id.detail_weather).equals("broken clouds"));
        assertEquals("23 °C", text(home, R.id.temp));
        MagazineRepository table = new MagazineRepository(app);
        assertEquals(1, table.getWeatherCount());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a refresh leaves the stored row count at one.
        shadowOf(network).setActiveNetworkInfo(null);
        home.findViewById(R.id.refresh_icon).performClick();
        assertEquals(1, table.getWeatherCount());
    }

    @Test
    public void aFeaturedSlideOpensItsPlaceWithItsDistance() {
        MainActivity main = home(-7.3155, 110.1745, "Kertosari");
        RecyclerView slides = main.findViewById(R.id.rv_slideshow);
        TestServer.waitFor(() -> slides.getChildCount() > 0);
        // The shimmer placeholder is hidden once slides arrive, and the slide image colour shows
        // the picture was loaded.
        assertEquals(View.GONE, main.findViewById(R.id.shimmer_placeholder).getVisibility());
        assertEquals(0xFF00695C, ImageViewersTest.shownColour(slides.getChildAt(0).findViewById(R.id.img_slide), 48));
        tapRow(slides, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailDestinationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Umbul Jumprit", detail.getStringExtra("title"));
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("http://cityapp.example/files/images/1.png", detail.getStringExtra("img"));
        // The distance is 18.87 here against 18.89 in the city home because this fix lies slightly
        // apart; the rating travels as a float.
        assertEquals(18.87, detail.getDoubleExtra("distance", 0), 0.01);
        assertEquals(4.5f, detail.getFloatExtra("rating", 0), 0);
    }

    @Test
    public void theCardsOpenTheirCategoryTheGalleryAndThePlaylist() {
        MainActivity main = home(-7.3155, 110.1745, "Kertosari");
        // Each card starts its screen. The facilities card passes category 17 and the current
        // latitude as the origin.
        main.findViewById(R.id.card_fasilitas).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryPager.class.getName(), category.getComponent().getClassName());
        assertEquals(17, category.getIntExtra("category", 0));
        assertEquals(-7.3155, category.getDoubleExtra("lat", 0), 0);
        main.findViewById(R.id.card_galeri).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.card_video).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), video.getComponent().getClassName());

        PlayListActivity playlist = Robolectric.buildActivity(PlayListActivity.class, video).setup().get();
        // The playlist's list is the first child of its content view; its items are the video
        // titles and it loads three.
        ListView videos = (ListView) ((ViewGroup) playlist.findViewById(android.R.id.content)).getChildAt(0);
        TestServer.waitFor(() -> videos.getCount() == 3);
        assertEquals("Umbul Jumprit menjelang Waisak", videos.getItemAtPosition(0));
        // A tap opens the video's watch page through an Intent whose data string is the link.
        videos.performItemClick(null, 0, 0);
        assertEquals("https://www.youtube.com/watch?v=tmg-jumprit-02", shadowOf(playlist).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSearchBarOpensSearchWithTheQueryAndTheLatestPosition() {
        MainActivity main = home(-7.3155, 110.1745, "Kertosari");
        // A second fix after the home is built: the search must use this newer position, not the
        // one it started with.
        fix(-7.2862, 110.0944, "Parakan");
        shadowOf(main).clickMenuItem(R.id.action_search);
        View bar = main.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_home).getVisibility());
        // The text field is the search bar's second child; onEditorAction with its own IME action
        // submits the query as the keyboard would.
        EditText field = (EditText) ((ViewGroup) bar).getChildAt(1);
        field.setText("kopi");
        field.onEditorAction(field.getImeOptions());
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("kopi", search.getStringExtra("query"));
        // The query and the latest latitude arrive in the ACTION_SEARCH Intent, with the position
        // inside the app-data bundle, and the toolbar is shown again.
        assertEquals(-7.2862, search.getBundleExtra(SearchManager.APP_DATA).getDouble("lat"), 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_home).getVisibility());
    }

    @Test
    public void aPlaceWithoutATownLeavesTheHeadersTownEmpty() {
        View home = home(-7.3155, 110.1745, null).getWindow().getDecorView();
        TestServer.waitFor(() -> text(home, R.id.temp).endsWith("°C"));
        // With no town from the geocoder the city header is left empty while the weather still
        // loads.
        assertEquals("", text(home, R.id.city));
    }

    @Test
    public void withoutTheLocationPermissionTheHomeSaysItHasNoFix() {
        // Denied before building, so the home never gets a position and says so in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home(-7.3155, 110.1745, "Kertosari");
        assertEquals("Lokasi Anda Tidak Tersedia", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheHomeBeforeItsAnswersComeDropsThem() {
        fix(-7.3155, 110.1745, "Kertosari");
        // The app's shared queue; stopping it holds the requests made during setup.
        RequestQueue queue = BaseApplication.getInstance().getRequestQueue();
        TestServer.answered(() -> {
            queue.stop(); // a slow network: the answers come after the user has left
            // The activity goes through its whole lifecycle to destroy while its requests wait,
            // and restarting the queue then delivers the answers to a destroyed home. There is no
            // assertion: the test passes if those late answers are handled without throwing.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            queue.start();
            return queue;
        });
    }

    @Test
    public void withoutAFixTheHomeSaysSoAndProviderSwitchesAreToasted() {
        // No fix is simulated here, so the home has no position from the start.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Lokasi Anda Tidak Tersedia", ShadowToast.getTextOfLatestToast());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Idling runs the provider callbacks, and each one toasts the provider name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disabled provider gps", ShadowToast.getTextOfLatestToast());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enabled new provider gps", ShadowToast.getTextOfLatestToast());
    }
}
