package com.prineria.mcity.temanggung;

import static com.prineria.mcity.temanggung.viewpager.CategoryPagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ApiUrls;
import unnamed.AppUtils;

/** The main screen's events, nearby, account and more tabs, and the event calendar on its own. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    private static MainActivityNew openTab(int tab) {
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Shows the day's month on the calendar and taps the day (weeks start on Monday). */
    private static void tapDay(CompactCalendarView calendar, String date) throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        calendar.setCurrentDate(day.getTime());
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7;
        float y = (cell / 7 + 1.5f) * calendar.getHeight() / 7; // under the row of day names
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent tapEvent(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.eventlist);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The stand-in server's answer to a form: its status, then the body of a success. */
    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        int status = connection.getResponseCode();
        return status < 400 ? new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : String.valueOf(status);
    }

    @Test
    public void eventTabMarksEachEventDayAndListsTheTappedDaysEvents() throws Exception {
        MainActivityNew main = openTab(R.id.tab_event);
        CompactCalendarView calendar = main.findViewById(R.id.compactcalendar_view);
        Calendar lastDay = Calendar.getInstance();
        lastDay.set(2026, Calendar.DECEMBER, 22);
        TestServer.waitFor(() -> calendar.getEvents(lastDay.getTime()).size() == 1);
        assertEquals("Pasar Tiban Kopi", calendar.getEvents(lastDay.getTime()).get(0).getData());

        tapDay(calendar, "2026-12-21");
        assertEquals("Dec 2026", text(main.getWindow().getDecorView(), R.id.textBulan));
        assertEquals(AppUtils.formatDate("2026-12-21"), text(main.getWindow().getDecorView(), R.id.txtTglEvent));
        assertEquals(1, ((ListView) main.findViewById(R.id.eventlist)).getAdapter().getCount());
        Intent detail = tapEvent(main, 0);
        assertEquals(DetailDestinationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("id"));
        assertEquals(88, detail.getIntExtra("cat", 0));
        assertEquals("2026-12-22", detail.getStringExtra("endDate"));
        assertEquals(-7.316, detail.getDoubleExtra("lat", 0), 0);

        tapDay(calendar, "2026-12-16"); // no event that day
        assertEquals(View.GONE, main.findViewById(R.id.txtTglEvent).getVisibility());
        assertEquals(0, ((ListView) main.findViewById(R.id.eventlist)).getAdapter().getCount());
        main.findViewById(R.id.next_month).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Jan 2027", text(main.getWindow().getDecorView(), R.id.textBulan));
    }

    @Test
    public void eventActivityOpensTheTappedEvent() throws Exception {
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "latitude", "-7.3155");
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "longitude", "110.1745");
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        CompactCalendarView calendar = activity.findViewById(R.id.compactcalendar_view);
        Calendar secondDay = Calendar.getInstance();
        secondDay.set(2019, Calendar.JULY, 14);
        TestServer.waitFor(() -> calendar.getEvents(secondDay.getTime()).size() == 1);
        tapDay(calendar, "2019-07-14");
        Intent detail = tapEvent(activity, 0);
        assertEquals("Festival Kopi Temanggung", detail.getStringExtra("title"));
        assertEquals(110.1745, detail.getDoubleExtra("lng", 0), 0);
        assertEquals(0.0, detail.getDoubleExtra("distance", -1), 0.01);
    }

    @Test
    public void nearbyTabListsTheNearestFirstOpensOneAndRefreshes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.3155);
        fix.setLongitude(110.1745);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MainActivityNew main = openTab(R.id.tab_nearby);
        ListView list = main.findViewById(R.id.list_near);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.empty_near).getVisibility());
        View nearest = list.getAdapter().getView(0, null, list);
        assertEquals("Alun-alun Temanggung", text(nearest, R.id.title_nearby));
        assertEquals("0.00 km", text(nearest, R.id.jarak_nearby));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("Pasar Kliwon", detail.getStringExtra("title"));
        assertEquals(3, detail.getIntExtra("cat", 0));
        assertEquals("Belanja", detail.getStringExtra("categoryname"));
        assertEquals("Jl. Kartini, Temanggung", detail.getStringExtra("address"));
        assertEquals("0293-494008", detail.getStringExtra("telp"));
        assertTrue(detail.getStringExtra("img").endsWith("/files/places/8.png"));
        assertEquals(0.08, detail.getDoubleExtra("distance", 0), 0);

        shadowOf(main).clickMenuItem(R.id.action_refresh);
        shadowOf(Looper.getMainLooper()).idle();
        ListView reloaded = main.findViewById(R.id.list_near);
        assertNotSame(list, reloaded);
        TestServer.waitFor(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 12);
    }

    @Test
    public void accountTabShowsTheMemberAndLogsOutAfterAsking() throws Exception {
        MainActivityNew main = openTab(R.id.tab_account);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lay_logout).getVisibility());
        main.findViewById(R.id.lay_journal).performClick();
        Intent journal = shadowOf(main).getNextStartedActivity();
        assertEquals(JournalActivity.class.getName(), journal.getComponent().getClassName());
        assertEquals(-7.574645, journal.getDoubleExtra("lat", 0), 0);

        String token = new JSONObject(post(ApiUrls.getLoginUrl(), "username=budi&password=rahasia1&role=MEMBER"))
                .getJSONObject("result").getString("token");
        Context app = RuntimeEnvironment.getApplication();
        AppUtils.savePreference(app, "member_token", token);
        AppUtils.savePreference(app, "member_id", "1");
        AppUtils.savePreference(app, "member_name", "Budi Santoso");
        AppUtils.savePreference(app, "member_email", "budi@mail.example");
        AppUtils.savePreference(app, "islogin", true);
        main = openTab(R.id.tab_account);
        assertEquals("Budi Santoso", text(main.getWindow().getDecorView(), R.id.nama_user));
        assertEquals("budi@mail.example", text(main.getWindow().getDecorView(), R.id.email_user));
        assertEquals(View.VISIBLE, main.findViewById(R.id.avatar_user).getVisibility());

        main.findViewById(R.id.lay_logout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppUtils.getPreference(app, "member_token"));
        assertEquals(false, AppUtils.getBoolean(app, "islogin"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_login).getVisibility());
        // the server's session ends too
        TestServer.waitFor(() -> {
            try {
                return post(ApiUrls.checkLoginUrl(), "token=" + token).equals("401");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void moreTabShowsTheMemberLogsOutLocallyAndOpensAbout() {
        Context app = RuntimeEnvironment.getApplication();
        AppUtils.savePreference(app, "islogin", true);
        AppUtils.savePreference(app, "member_name", "Budi Santoso");
        AppUtils.savePreference(app, "member_token", "some-session");
        MainActivityNew main = openTab(R.id.tab_more);
        assertEquals("Budi Santoso", text(main.getWindow().getDecorView(), R.id.txt_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.view_login).getVisibility());
        main.findViewById(R.id.btn_logout).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_login).getVisibility());
        assertEquals("", AppUtils.getPreference(app, "member_token"));

        main.findViewById(R.id.lay_about).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
    }
}
