/*
 * Exercises the dashboard screens against StandInServer: the menu's navigation, the Ewaras totals
 * and lists, the puskesmas and gakin charts, and the APBD figures. Helpers read what a screen
 * shows. rows binds each adapter item into a fresh holder, plotted waits for chart data and checks
 * that the line agrees with the bars, and answering intercepts a screen's Volley requests to feed
 * it a fixed JSON body. Each test opens its activity with Robolectric, waits through TestServer
 * for the answer, then compares formatted text.
 */
package com.prineria.mcity.temanggung.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;
import com.prineria.mcity.temanggung.dashboard.apbd.RealisasiApbdActivity;
import com.prineria.mcity.temanggung.dashboard.ewaras.EwarasActivity;
import com.prineria.mcity.temanggung.dashboard.ewaras.GrafikKunjunganPuskesmasActivity;
import com.prineria.mcity.temanggung.dashboard.gakin.GakinActivity;
import com.prineria.mcity.temanggung.pihps.PIHPSActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void startServer() {
        // Any test here may send requests, so the server is started before each one.
        TestServer.start();
    }

    /**
     * Clicks the view and returns the intent that click started, or null if it started none.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Each row's name and figure. */
    @SuppressWarnings("unchecked")
    private static String rows(RecyclerView list) {
        // Binds every position into a fresh holder of view type 0 rather than reading on-screen
        // children, so rows past the visible area count too; each row must have text_name and
        // text_value.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            // Rows are joined by " | ", so two rows give "Temanggung 1.480 | Parakan 1.320".
            rows.append(i == 0 ? "" : " | ").append(((TextView) row.itemView.findViewById(R.id.text_name)).getText())
                    .append(' ').append(((TextView) row.itemView.findViewById(R.id.text_value)).getText());
        }
        return rows.toString();
    }

    /** The chart's bars as x label=value, once its data came; its line must go through them. */
    private static String plotted(CombinedChart chart) {
        // Chart data stays null until the response has been handled, so reading it before this
        // wait would fail.
        TestServer.waitFor(() -> chart.getData() != null);
        StringBuilder bars = new StringBuilder();
        StringBuilder line = new StringBuilder();
        for (DataSet<?> set : chart.getData().getDataSets()) {
            // The first bar data set writes into bars and every other set writes into line;
            // comparing them asserts that the line has a point at each bar's x and height.
            StringBuilder text = set == chart.getData().getBarData().getDataSets().get(0) ? bars : line;
            for (Entry e : set.getValues()) {
                // Each point is written as the x axis label for its x, then its float y, as in
                // "Kedu=8360.0 ".
                text.append(chart.getXAxis().label(e.getX())).append('=').append(e.getY()).append(' ');
            }
        }
        assertEquals(bars.toString(), line.toString());
        return bars.toString().trim();
    }

    /** Opens the screen with its request to the dashboard service answered by this text instead. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T answering(Class<T> screen, String answer) throws Exception {
        // The queue event hands over only the request, so JsonRequest's private mListener is read
        // by reflection to reach the screen's response callback.
        Field listener = JsonRequest.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        List<Response.Listener<JSONObject>> listeners = new ArrayList<>();
        RequestQueue queue = BaseApplication.getInstance().getRequestQueue();
        // On REQUEST_QUEUED the screen's listener is kept and the request is cancelled, so no
        // network answer reaches the screen; the kept listeners are called by hand below.
        RequestQueue.RequestEventListener taken = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                try {
                    listeners.add((Response.Listener<JSONObject>) listener.get(request));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                request.cancel();
            }
        };
        queue.addRequestEventListener(taken);
        try {
            // Only requests queued while setup() runs are captured, because the listener is
            // removed before this method returns.
            T activity = Robolectric.buildActivity(screen).setup().get();
            for (Response.Listener<JSONObject> answered : listeners) {
                // Every captured listener gets the same body, so a screen that sends several
                // requests sees this text in all of them; malformed answer text throws
                // JSONException out of the test.
                answered.onResponse(new JSONObject(answer));
            }
            return activity;
        } finally {
            queue.removeRequestEventListener(taken);
        }
    }

    @Test
    public void menuOpensEachDashboardAndTheComplaintsReport() {
        DashboardMenuActivity menu = Robolectric.buildActivity(DashboardMenuActivity.class).setup().get();
        // Each card starts an explicit intent, and its component class name identifies the screen.
        assertEquals(EwarasActivity.class.getName(), tap(menu, R.id.card_ewaras).getComponent().getClassName());
        assertEquals(RealisasiApbdActivity.class.getName(), tap(menu, R.id.card_apbd).getComponent().getClassName());
        assertEquals(GakinActivity.class.getName(), tap(menu, R.id.card_gakin).getComponent().getClassName());
        assertEquals(PIHPSActivity.class.getName(), tap(menu, R.id.card_wareg).getComponent().getClassName());
        // The complaints card opens a view intent rather than a screen of the app, and only its
        // host is checked.
        Intent report = tap(menu, R.id.card_mapan);
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        assertEquals("complaints.city.example", report.getData().getHost());
    }

    @Test
    public void ewarasShowsTheTotalTheKecamatanAndTheDiseases() {
        EwarasActivity activity = Robolectric.buildActivity(EwarasActivity.class).setup().get();
        RecyclerView kecamatan = activity.findViewById(R.id.rv_kunjungan_puskesmas);
        RecyclerView penyakit = activity.findViewById(R.id.rv_jml_penyakit);
        // three requests to one address, told apart by their headers only
        TestServer.waitFor(() -> text(activity, R.id.text_total_kunjungan).length() > 0
                && kecamatan.getAdapter().getItemCount() > 0 && penyakit.getAdapter().getItemCount() > 0);

        // The total uses a comma grouping while the list figures use dots, as the expected strings
        // show.
        assertEquals("48,642", text(activity, R.id.text_total_kunjungan));
        assertEquals("Temanggung 29.345 kunjungan | Parakan 24.250 kunjungan | Kedu 16.285 kunjungan | Ngadirejo 13.755 kunjungan"
                + " | Kandangan 11.092 kunjungan | Bejen 0 kunjungan", rows(kecamatan));
        assertEquals("ISPA 4.210 kasus | Hipertensi 2.875 kasus | Diare 1.630 kasus | Diabetes melitus 1.120 kasus"
                + " | Demam berdarah 214 kasus", rows(penyakit));
        // The visits progress bar must be gone once the answers were shown.
        assertEquals(View.GONE, activity.findViewById(R.id.pBar_kunjungan).getVisibility());
        assertEquals(GrafikKunjunganPuskesmasActivity.class.getName(),
                tap(activity, R.id.text_lihat_grafik_kunjungan).getComponent().getClassName());
    }

    @Test
    public void puskesmasChartLeavesOutKecamatanWithoutOneAndMarksATappedBar() {
        GrafikKunjunganPuskesmasActivity activity = Robolectric.buildActivity(GrafikKunjunganPuskesmasActivity.class).setup().get();
        CombinedChart chart = activity.findViewById(R.id.chart_ewaras);
        // Five bars are expected, in the order the server sends them, and plotted also checks the
        // line against them.
        assertEquals("Temanggung=15115.0 Parakan=12410.0 Kedu=8360.0 Ngadirejo=7045.0 Kandangan=5712.0", plotted(chart));

        // getPosition maps the second bar (Parakan) to its top in pixels; the touch lands 2 px
        // below that top, inside the bar.
        MPPointF parakan = chart.getPosition(chart.getData().getBarData().getDataSets().get(0).getValues().get(1), YAxis.AxisDependency.LEFT);
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point is dispatched as one tap, which
        // highlights the bar and fills the marker.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, parakan.x, parakan.y + 2, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, parakan.x, parakan.y + 2, 0));
        // The marker shows the kecamatan and the value with dot grouping, so 12410.0 becomes
        // "12.410".
        assertEquals("Parakan: 12.410", ((TextView) chart.findViewById(R.id.text_marker)).getText().toString());
    }

    @Test
    public void chartsLeaveOutFiguresThatAreNotNumbers() throws Exception {
        // Parakan's figure "-" is not a number, so the chart must skip it and keep the other two
        // in order.
        GrafikKunjunganPuskesmasActivity puskesmas = answering(GrafikKunjunganPuskesmasActivity.class, "{\"data\":["
                + "{\"kecamatan\":\"Temanggung\",\"kunjungan\":\"15115\",\"puskesmas\":\"2\"},"
                + "{\"kecamatan\":\"Parakan\",\"kunjungan\":\"-\",\"puskesmas\":\"2\"},"
                + "{\"kecamatan\":\"Kedu\",\"kunjungan\":\"8360\",\"puskesmas\":\"1\"}]}");
        assertEquals("Temanggung=15115.0 Kedu=8360.0", plotted((CombinedChart) puskesmas.findViewById(R.id.chart_ewaras)));

        // Gakin gets a figure written as words for Parakan; its chart drops that row while its
        // list shows the text as received.
        GakinActivity gakin = answering(GakinActivity.class, "{\"data\":[{\"kecamatan\":\"Temanggung\",\"gakin\":\"1480\"},"
                + "{\"kecamatan\":\"Parakan\",\"gakin\":\"belum ada\"},{\"kecamatan\":\"Kedu\",\"gakin\":\"960\"}]}");
        assertEquals("Temanggung=1480.0 Kedu=960.0", plotted((CombinedChart) gakin.findViewById(R.id.chart_gakin)));
        assertEquals("Temanggung 1.480 | Parakan belum ada | Kedu 960", rows((RecyclerView) gakin.findViewById(R.id.rv_gakin)));
    }

    @Test
    public void gakinChartsTheKecamatanWithHouseholdsAndListsThemAll() {
        GakinActivity activity = Robolectric.buildActivity(GakinActivity.class).setup().get();
        // Kandangan, listed below with 0, gets no bar, so five bars remain and Bejen follows
        // Ngadirejo.
        assertEquals("Temanggung=1480.0 Parakan=1320.0 Kedu=960.0 Ngadirejo=1105.0 Bejen=615.0",
                plotted((CombinedChart) activity.findViewById(R.id.chart_gakin)));
        assertEquals("Temanggung 1.480 | Parakan 1.320 | Kedu 960 | Ngadirejo 1.105 | Kandangan 0 | Bejen 615",
                rows((RecyclerView) activity.findViewById(R.id.rv_gakin)));
        // The full detail address is compared, query string included.
        assertEquals("http://dashboard.example/index.php?mod=fo.home&sub=detail&act=view&typ=html&id=30",
                tap(activity, R.id.text_selengkapnya_gakin).getDataString());
    }

    @Test
    public void apbdShowsBudgetRealisationAndPercentages() {
        RealisasiApbdActivity activity = Robolectric.buildActivity(RealisasiApbdActivity.class).setup().get();
        // The screen counts as answered once the spending percentage view is non-empty.
        TestServer.waitFor(() -> text(activity, R.id.text_persen_biaya).length() > 0);

        // Each line joins budget, realisation and percentage with spaces, and the amounts use dot
        // grouping.
        assertEquals("1.850.000.000.000 1.467.000.000.000 79.0%", text(activity, R.id.text_anggaran_pendapatan) + " "
                + text(activity, R.id.text_realisasi_pendapatan) + " " + text(activity, R.id.text_persen_pendapatan));
        assertEquals("1.920.000.000.000 1.386.000.000.000 72.0%", text(activity, R.id.text_anggaran_belanja) + " "
                + text(activity, R.id.text_realisasi_belanja) + " " + text(activity, R.id.text_persen_belanja));
        assertEquals("64.0%", text(activity, R.id.text_persen_biaya));
        // The income and spending cards open different paths on the same host.
        assertEquals("http://apbd.city.example/index/signin/0", tap(activity, R.id.lay_pendapatan).getDataString());
        assertEquals("http://apbd.city.example/signin/0", tap(activity, R.id.lay_belanja).getDataString());
    }
}
