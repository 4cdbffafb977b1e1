/*
 * Tests the statistics menu and its five line-chart screens against the test server. tapRow taps a
 * menu row and returns the intent it started. openFromMenu builds the menu, taps a row and builds
 * the chart screen from that intent, so each chart gets the api address and title the menu passed.
 * plotted waits for the chart on the AnyChartView and writes its titles and every series' points
 * as text. served builds the same text straight from the server's statistics.json, so each chart
 * test compares what was drawn with the stored data without copying any numbers. A last test
 * points a chart at an address with no data.
 */
package com.prineria.mcity.temanggung.statistik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anychart.AnyChartView;
import com.anychart.core.cartesian.series.Line;
import com.anychart.data.Mapping;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.Lists;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class StatistikTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** Taps the menu's row as a finger does and returns the screen it starts. */
    private static Intent tapRow(StatistikMenuActivity menu, int position) {
        // Lists.tapRow taps the way a finger does, so the row's own click handling runs as it
        // would on a device.
        Lists.tapRow(menu.findViewById(R.id.recycler_statistik), position);
        return shadowOf(menu).getNextStartedActivity();
    }

    private static <T extends Activity> T openFromMenu(int position, Class<T> screen) {
        StatistikMenuActivity menu = Robolectric.buildActivity(StatistikMenuActivity.class).setup().get();
        // The intent from the menu, with its api and title extras, is handed to the chart screen
        // unchanged.
        return Robolectric.buildActivity(screen, tapRow(menu, position)).setup().get();
    }

    /** The chart the view was handed, once the answer came: its titles, then each series' points. */
    private static String plotted(AnyChartView view) {
        // The chart is set on the view only after the response has been turned into series; until
        // then getChart returns null.
        TestServer.waitFor(() -> view.getChart() != null);
        // For the IPM screen this starts as "Statistik IPM / Besaran IPM", followed by one segment
        // per series.
        StringBuilder text = new StringBuilder(view.getChart().title + " / " + view.getChart().yAxis(0).title);
        for (Line line : view.getChart().getSeries()) {
            text.append(" | ").append(line.getName());
            Mapping data = line.getData();
            for (int i = 0; i < data.size(); i++) {
                // Each point is written as " x=value". For example, a series IPM with two years
                // reads " | IPM 2017=70.5 2018=71.2".
                text.append(' ').append(data.getX(i)).append('=').append(data.getValue(i));
            }
        }
        return text.toString();
    }

    /** The same text made from the server's data: the series named by each name=key pair. */
    private static String served(String titles, String series, String x, String... namesAndKeys) throws Exception {
        // The path is relative to the test run's working directory. The series argument picks the
        // array under that top-level key.
        JSONArray rows = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/statistics.json"))))
                .getJSONArray(series);
        StringBuilder text = new StringBuilder(titles);
        for (String nameAndKey : namesAndKeys) {
            // Each argument is "name=key": the name is the series name expected in the chart, and
            // the key is the JSON field read for each row's value.
            String[] pair = nameAndKey.split("=");
            text.append(" | ").append(pair[0]);
            for (int i = 0; i < rows.length(); i++) {
                // getDouble turns every value into a double, so the chart's points must print the
                // same way, for example 3.0 rather than 3, for the two texts to match.
                text.append(' ').append(rows.getJSONObject(i).getString(x)).append('=').append(rows.getJSONObject(i).getDouble(pair[1]));
            }
        }
        return text.toString();
    }

    @Test
    public void menuShowsFiveEntriesWithIconsAndOpensEachChartWithItsAddressAndTitle() {
        StatistikMenuActivity menu = Robolectric.buildActivity(StatistikMenuActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.recycler_statistik);
        String[] titles = {"IPM", "Inflasi", "Pertumbuhan Ekonomi", "NTP", "NTP Subsektor"};
        Class<?>[] screens = {LineChartIPMActivity.class, LineChartInflasiActivity.class, LineChartEkonomiActivity.class,
                LineChartNTPActivity.class, LineChartNTPSubActivity.class};
        int[] icons = {R.drawable.icon_ipm, R.drawable.icon_inflasi, R.drawable.icon_ekonomi, R.drawable.icon_ntp,
                R.drawable.icon_ntp_sub};
        String[] apis = {"api_ipm", "api_inflasi", "api_pe", "api_ntp", "api_ntp_sub"};
        String[] chartTitles = {"Statistik IPM", "Statistik Inflasi", "Statistik Pertumbuhan Ekonomi", "Statistik NTP",
                "Statistik NTP Subsektor"};
        // getChildCount counts only rows that are laid out, so all five rows must fit on screen
        // for this to hold.
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            ImageView icon = row.findViewById(R.id.iv_icon);
            // Icons are loaded asynchronously, so each row waits for its drawable before it is
            // compared.
            TestServer.waitFor(() -> icon.getDrawable() != null);
            // getCreatedFromResId gives the drawable resource the bitmap was decoded from, which
            // must be the icon listed for that row.
            assertEquals(icons[i], shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
            Intent next = tapRow(menu, i);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Every row shares the same base address, followed by that row's own api name.
            assertEquals("https://data.example/Frontend/" + apis[i], next.getStringExtra("api"));
            assertEquals(chartTitles[i], next.getStringExtra("title"));
        }
    }

    @Test
    public void ipmChartShowsTheServersSeries() throws Exception {
        LineChartIPMActivity screen = openFromMenu(0, LineChartIPMActivity.class);
        assertEquals(served("Statistik IPM / Besaran IPM", "ipm", "tahun", "IPM=ipm"), plotted(screen.chartView));
    }

    @Test
    public void inflationChartShowsItsThreeSeries() throws Exception {
        LineChartInflasiActivity screen = openFromMenu(1, LineChartInflasiActivity.class);
        assertEquals(served("Statistik Inflasi / Besaran Inflasi", "inflasi", "tahun",
                "Temanggung=temanggung", "Jateng=jateng", "Nasional=nasional"), plotted(screen.chartView));
    }

    @Test
    public void economicGrowthChartShowsTheServersSeries() throws Exception {
        LineChartEkonomiActivity screen = openFromMenu(2, LineChartEkonomiActivity.class);
        assertEquals(served("Statistik Pertumbuhan Ekonomi / Besaran Ekonomi", "pe", "pertumbuhan", "Ekonomi=ekonomi"),
                plotted(screen.chartView));
    }

    @Test
    public void ntpChartShowsItsFourSeriesInTheirOrder() throws Exception {
        LineChartNTPActivity screen = openFromMenu(3, LineChartNTPActivity.class);
        // The series are compared in this order, so a chart that adds the same series in another
        // order fails.
        assertEquals(served("Statistik NTP / Besaran NTP", "ntp", "bulan",
                "lt=lt", "lb=lb", "perubahan=perubahan", "ntp_umum=ntp_umum"), plotted(screen.chartView));
    }

    @Test
    public void ntpSubsectorChartShowsItsSixSeries() throws Exception {
        LineChartNTPSubActivity screen = openFromMenu(4, LineChartNTPSubActivity.class);
        assertEquals(served("Statistik NTP Subsektor / Besaran NTP", "ntp_sub", "bulan", "tan_pangan=tan_pangan",
                "holtikultura=holtikultura", "tpr=tpr", "peternakan=peternakan", "perikanan=perikanan", "umum=umum"),
                plotted(screen.chartView));
    }

    @Test
    public void aFailedAnswerLeavesTheChartOutAndTheProgressShowing() {
        AtomicBoolean answered = new AtomicBoolean();
        // The listener sets the flag when the queue finishes a request, whether it failed or not.
        // Only then has the failed answer been handled.
        BaseApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> answered.set(true));
        LineChartIPMActivity screen = Robolectric.buildActivity(LineChartIPMActivity.class, new Intent()
                .putExtra("api", "https://data.example/Frontend/api_none").putExtra("title", "Statistik IPM")).setup().get();
        TestServer.waitFor(answered::get);
        assertNull(screen.chartView.getChart());
        // After the failure no chart is set, and the progress bar stays visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar).getVisibility());
    }
}
