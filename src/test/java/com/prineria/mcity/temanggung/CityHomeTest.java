/*
 * Drives MainActivityNew under Robolectric against TestServer. setUp starts the server, grants the
 * location permission and feeds the location manager one fix, and startMain then builds the
 * activity once its requests are answered, so each test sees fully loaded lists. The tap helper
 * clicks a row, runs the main looper and pops the next started activity, so every tap is checked
 * against the one Intent it produced. The menu tests read the stored menu preferences back as
 * comma-joined titles, and the last test walks the public-services list row by row.
 */
package com.prineria.mcity.temanggung;

import static com.prineria.mcity.temanggung.Lists.tapRow;
import static com.prineria.mcity.temanggung.viewpager.CategoryPagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.prineria.mcity.temanggung.membership.LoginActivity;
import com.prineria.mcity.temanggung.membership.NotificationActivity;
import com.prineria.mcity.temanggung.nearby.NewNearbyActivity;
import com.prineria.mcity.temanggung.pihps.PIHPSActivity;
import com.prineria.mcity.temanggung.smspemkab.SMSPemkabActivity;
import com.prineria.mcity.temanggung.viewpager.CategoryPager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.MagazineRepository;

/** The city-services home (HomeFragment2), MainActivityNew's start tab, at a fix in Temanggung; the public-services list. */
@RunWith(RobolectricTestRunner.class)
public class CityHomeTest {

    /**
     * The Robolectric application, used for preferences and for the location service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The server must run before startMain, since the activity sends its requests while it is
        // being built.
        TestServer.start();
        // The permission is granted before the fix is simulated, so the home finds a location when
        // it is created. Every expected distance and the category list's origin below come from
        // this one fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.3153);
        fix.setLongitude(110.1747);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** MainActivityNew as the intro starts it, once every request its home tab sent has been answered. */
    public static MainActivityNew startMain() {
        // setup() carries the activity through create, start and resume inside the answered call.
        return TestServer.answered(() -> Robolectric.buildActivity(MainActivityNew.class).setup().get());
    }

    private static Intent tap(MainActivityNew main, int list, int position) {
        // tapRow clicks the row at position. The idle then runs whatever the click posted to the
        // main looper, which is where the next screen is started.
        tapRow(main.findViewById(list), position);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the Intent it returns, so successive taps each see only
        // their own Intent, and a tap that starts nothing yields null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static int count(MainActivityNew main, int list) {
        // Counts adapter items rather than laid-out children, so rows outside the visible area
        // still count.
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }

    private String storedMenu(String key) throws Exception {
        StringBuilder titles = new StringBuilder();
        // The preference holds a JSON array of menu objects and only each title is kept. For
        // example, [{"title":"A"},{"title":"B"}] becomes "A,B", so one string compares order and
        // content together.
        JSONArray items = new JSONArray(AppUtils.getPreference(app, key));
        for (int i = 0; i < items.length(); i++) {
            titles.append(i == 0 ? "" : ",").append(items.getJSONObject(i).getString("title"));
        }
        return titles.toString();
    }

    @Test
    public void bannersOfThePlaceOpenInTheAppOrTheBrowserByLinkType() {
        MainActivityNew main = startMain();
        // Three banners: the first opens in the app and the second in the browser, as their link
        // types say.
        assertEquals(3, count(main, R.id.rv_banner)); // with the one for Temanggung only
        Intent inApp = tap(main, R.id.rv_banner, 0);
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://cityapp.example/pages/festival.html", inApp.getStringExtra("url"));
        // Starting WebViewActivity from the same Intent checks the receiving side: its web view,
        // the first child of the content view, must load exactly the url extra.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, inApp).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(inApp.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        // A browser banner yields an ACTION_VIEW Intent whose data string is the banner's link.
        Intent browser = tap(main, R.id.rv_banner, 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://cityapp.example/pages/pbb.html", browser.getDataString());
    }

    @Test
    public void menuFromTheServerIsKeptAndOpensEachIdsScreen() throws Exception {
        MainActivityNew main = startMain();
        // The menus fetched from the server are stored under these keys in the server's order; the
        // row positions tapped below index that same order.
        assertEquals("Harga Pangan,SMS Pemkab,Layanan Publik,Wisata,Fasilitas Umum,Galeri,Lainnya", storedMenu("main menu"));
        assertEquals("Info Kota,Kerajinan", storedMenu("menu other"));
        assertEquals(PIHPSActivity.class.getName(), tap(main, R.id.menu_recycler, 0).getComponent().getClassName());
        assertEquals(SMSPemkabActivity.class.getName(), tap(main, R.id.menu_recycler, 1).getComponent().getClassName());
        assertEquals(MenuLayananPublicActivity.class.getName(), tap(main, R.id.menu_recycler, 2).getComponent().getClassName());
        // Position 4 is a category entry: its Intent carries the category id and its name rather
        // than naming a fixed screen. Position 3 is left to the slideshow test.
        Intent category = tap(main, R.id.menu_recycler, 4);
        assertEquals(CategoryPager.class.getName(), category.getComponent().getClassName());
        assertEquals(17, category.getIntExtra("category", 0));
        assertEquals("Fasilitas Umum", category.getStringExtra("nama"));
        assertEquals(GalleryActivity.class.getName(), tap(main, R.id.menu_recycler, 5).getComponent().getClassName());

        tap(main, R.id.menu_recycler, 6); // "Lainnya" opens the sheet with the other items
        // The sheet must be fully expanded, and its first other item opens FragmentActivity.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(main.findViewById(R.id.bottomSheetLayout)).getState());
        assertEquals(FragmentActivity.class.getName(), tap(main, R.id.menu_recycler_bottom_other, 0).getComponent().getClassName());
    }

    @Test
    public void menuEditorMovesItemsUpToEightSavesAndRollsBackWhenClosedUnsaved() throws Exception {
        MainActivityNew main = startMain();
        // Opening the sheet from the last menu slot and pressing the edit button switches the
        // button to its save label.
        tap(main, R.id.menu_recycler, 6);
        main.findViewById(R.id.btn_edit_menu).performClick();
        assertEquals("Simpan", text(main.getWindow().getDecorView(), R.id.btn_edit_menu));
        // Moving the first other item into the menu fills the eighth slot, so the add list drops
        // from two items to one.
        tap(main, R.id.menu_recycler_bottom_other_add, 0);
        tap(main, R.id.menu_recycler_bottom_other_add, 0); // refused: the menu holds eight
        assertEquals(1, count(main, R.id.menu_recycler_bottom_other_add));
        // Pressing save at eight items stores the menu with the moved item placed before Lainnya,
        // and returns the button to its edit label.
        main.findViewById(R.id.btn_edit_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ubah", text(main.getWindow().getDecorView(), R.id.btn_edit_menu));
        assertEquals("Harga Pangan,SMS Pemkab,Layanan Publik,Wisata,Fasilitas Umum,Galeri,Info Kota,Lainnya", storedMenu("main menu"));

        // Lainnya now sits at position 7 after the insert.
        tap(main, R.id.menu_recycler, 7);
        main.findViewById(R.id.btn_edit_menu).performClick();
        // Removing the first item leaves seven and hands that item back to the add list, which
        // grows to two.
        tap(main, R.id.menu_recycler_bottom_remove, 0);
        tap(main, R.id.menu_recycler_bottom_remove, 6); // "Lainnya" stays
        assertEquals(7, count(main, R.id.menu_recycler_bottom_remove));
        assertEquals(2, count(main, R.id.menu_recycler_bottom_other_add));
        main.findViewById(R.id.btn_edit_menu).performClick(); // seven: not saved
        assertEquals("Simpan", text(main.getWindow().getDecorView(), R.id.btn_edit_menu));
        // Collapsing the sheet while unsaved rolls the edit back: the stored menu and the eight
        // visible items are those of the last save.
        BottomSheetBehavior.from(main.findViewById(R.id.bottomSheetLayout)).setState(BottomSheetBehavior.STATE_COLLAPSED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harga Pangan,SMS Pemkab,Layanan Publik,Wisata,Fasilitas Umum,Galeri,Info Kota,Lainnya", storedMenu("main menu"));
        assertEquals(8, count(main, R.id.menu_recycler));
    }

    @Test
    public void slideshowShowsTheFeaturedPlacesAndOpensOneWithoutMovingTheCategoryListsOrigin() {
        MainActivityNew main = startMain();
        // Three featured places. Tapping the first opens its detail with title, image, category
        // name and its distance from the simulated fix, 18.89 within 0.01.
        assertEquals(3, count(main, R.id.rv_slideshow));
        Intent detail = tap(main, R.id.rv_slideshow, 0);
        assertEquals(DetailDestinationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Umbul Jumprit", detail.getStringExtra("title"));
        assertEquals(ApiUrls.buildImageUrl("1.png"), detail.getStringExtra("img"));
        assertEquals("Wisata", detail.getStringExtra("categoryname"));
        assertEquals(18.89, detail.getDoubleExtra("distance", 0), 0.01);
        Intent category = tap(main, R.id.menu_recycler, 3); // "Wisata" measures from the device, not the place
        // These are compared with zero tolerance: the Intent must carry the device fix unchanged,
        // so opening a place must not have replaced the origin the category list measures from.
        assertEquals(-7.3153, category.getDoubleExtra("lat", 0), 0);
        assertEquals(110.1747, category.getDoubleExtra("lng", 0), 0);
    }

    @Test
    public void weatherShowsThePlacesWeatherAndKeepsIt() {
        MainActivityNew main = startMain();
        // Temperature, description and date all come from the one weather answer for the fix; the
        // date line is today's date in the device locale.
        assertEquals("23 °C", text(main.getWindow().getDecorView(), R.id.temp));
        assertEquals("Mendung", text(main.getWindow().getDecorView(), R.id.detail_weather));
        assertEquals(new SimpleDateFormat("EEE, d MMM yy", Locale.getDefault()).format(new Date()),
                text(main.getWindow().getDecorView(), R.id.date));
        // The weather is also stored: column 4 of the first stored row holds the drawable name
        // chosen for the condition.
        assertEquals("ic_weather_clouds", new MagazineRepository(main).getAllWeather().get(0).get(4));
    }

    @Test
    public void nearbyStripShowsTheNearestFiveAndOpensAPlaceWithItsIdAndCategory() {
        MainActivityNew main = startMain();
        // The strip holds five rows; row 0 is the nearest, 0.03 from the fix.
        assertEquals(5, count(main, R.id.rv_nearby));
        Intent detail = tap(main, R.id.rv_nearby, 0);
        assertEquals("Alun-alun Temanggung", detail.getStringExtra("title"));
        // The id travels as text while the category travels as an int, so a screen reading either
        // with the other type would get its default.
        assertEquals("10", detail.getStringExtra("id"));
        assertEquals(17, detail.getIntExtra("cat", 0));
        assertEquals("Fasilitas Umum", detail.getStringExtra("categoryname"));
        assertEquals(0.03, detail.getDoubleExtra("distance", 0), 0);
        // The see-all link starts NewNearbyActivity directly rather than through tap, since it is
        // not a list row.
        main.findViewById(R.id.text_nearby_all).performClick();
        assertEquals(NewNearbyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bellOpensTheLoginWithoutASessionAndTheNotificationsWithOne() {
        MainActivityNew main = startMain();
        main.findViewById(R.id.img_notif).performClick();
        // With no member_token stored, the bell opens the login.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The token is read when the bell is tapped, not when the activity starts, so saving it on
        // the same instance is enough to switch the target.
        AppUtils.savePreference(app, "member_token", "some-session");
        main.findViewById(R.id.img_notif).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publicServicesOpenEachScreenNothingElseStarts() {
        // Built directly, without waiting on the server.
        MenuLayananPublicActivity list = Robolectric.buildActivity(MenuLayananPublicActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_sub_menu);
        // The expected screens in row order, named relative to the app package; the count check
        // below ties the list's length to this array.
        String[] screens = {"MainActivity", "dashboard.DashboardMenuActivity", "statistik.StatistikMenuActivity",
                "datatemanggung.DataTemanggungActivity", "epajak.MenuEPajakActivity", "spgdt.DashboardSPGDTActivity",
                "santunan.SantunanListActivity", "ppid.PPIDListActivity", "jdihtemanggung.JDIHListActivity",
                "beritatemanggung.BeritaListActivity", "EmergencyCallActivity", "JadwalTransActivity", "magz.ListMagzActivity",
                "rri.RRITweetActivity", "InfoLebaranActivity", "EventActivity", "DetailProfilActivity"};
        assertEquals(screens.length, rows.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each row is clicked with a freshly made view, since rows off screen have no laid-out
            // child. The next started Intent must name that row's screen, so no row starts a
            // different screen or nothing.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            assertEquals("com.prineria.mcity.temanggung." + screens[i], shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
