/*
 * Tests one category's dataset list against StandInServer: paging, opening a dataset's table, a
 * tap while the next page is pending, and the failure layout for a lost connection and for an
 * unknown category. open starts the list screen with a DataItem extra under "model". unanswered
 * hooks the app's request queue so that later requests are cancelled and their error listeners
 * kept, which lets a test decide when and how they fail.
 */
package com.prineria.mcity.temanggung.datatemanggung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.Lists;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DataItem;

@RunWith(RobolectricTestRunner.class)
public class DataSetListActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * Starts and resumes the list screen with a DataItem under "model" that carries only an id and
     * a name.
     */
    private static DataSetListActivity open(String categoryId, String name) {
        DataItem model = new DataItem();
        model.setId(categoryId);
        model.setName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSetListActivity.class).putExtra("model", model);
        return Robolectric.buildActivity(DataSetListActivity.class, intent).setup().get();
    }

    @Test
    public void datasetsComeInPagesAndATapShowsTheTable() {
        DataSetListActivity activity = open("1", "Kesehatan");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // the first page (5 rows) leaves its end on screen, so the second (2 rows) follows;
        // the loading row stays after them while the end is off screen
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 8);
        // After loading, the separate loading layout is hidden, even though the adapter still
        // counts a loading row.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataTableActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the dataset's id, the category name as title and the dataset's name
        // as subtitle.
        assertEquals("101", next.getStringExtra("id_data"));
        assertEquals("Kesehatan", next.getStringExtra("title"));
        assertEquals("Lokasi Puskesmas", next.getStringExtra("subtitle"));

        DataTableActivity table = Robolectric.buildActivity(DataTableActivity.class, next).setup().get();
        WebView web = table.findViewById(R.id.webview_detail);
        // The table's WebView only turns visible once its HTML has been loaded, so waiting on
        // visibility waits for the data.
        TestServer.waitFor(() -> web.getVisibility() == View.VISIBLE);
        String html = shadowOf(web).getLastLoadData().data;
        // A value the server left out must come out as an empty cell, and the next assertion rules
        // out the text "null" anywhere in the HTML.
        assertTrue(html.contains("<td>Puskesmas Tembarak</td><td>Jl. Tembarak-Kledung, Tembarak</td><td></td>"));
        assertFalse(html.contains("null"));
    }

    /** From now on the requests sent get no answer (the network is slow); their error listeners, to fail them. */
    private static List<Response.ErrorListener> unanswered() {
        List<Response.ErrorListener> pending = new ArrayList<>();
        // The listener is added to the shared queue for the rest of the test, so it catches every
        // request sent after this call.
        BaseApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                pending.add(request.getErrorListener());
                // Cancelling keeps Volley from delivering any answer, and the kept error listener
                // lets the test fail the request itself.
                request.cancel();
            }
        });
        return pending;
    }

    @Test
    public void theLastRowShownOpensItsTableWhileTheNextPageLoads() {
        DataSetListActivity activity = open("1", "Kesehatan");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 8);
        // From here on the next page's request gets no answer, so the list stays waiting on it.
        unanswered();
        // Scrolling 10,000 px brings the end of the list on screen, which asks for the next page;
        // the 100 ms idle lets the scroll settle.
        list.scrollBy(0, 10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // A tap on the last visible row must still start that dataset's table while the next page
        // is pending.
        Lists.tapRow(list, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kasus Demam Berdarah", shadowOf(activity).getNextStartedActivity().getStringExtra("subtitle"));
    }

    @Test
    public void noConnectionForTheFirstPageShowsTheFailure() {
        // The hook goes in before the screen opens, so the first page's request is caught and sits
        // at index 0.
        List<Response.ErrorListener> pending = unanswered();
        DataSetListActivity activity = open("1", "Kesehatan");
        // Failing that request with NoConnectionError must swap the list for the failure layout.
        pending.get(0).onErrorResponse(new NoConnectionError());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_failed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_list).getVisibility());
    }

    @Test
    public void anUnknownCategoryShowsTheFailure() {
        DataSetListActivity activity = open("9", "Lainnya");
        View failed = activity.findViewById(R.id.layout_failed);
        // Category 9 has to end in the failure layout, and the test waits for that layout to turn
        // visible.
        TestServer.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_list).getVisibility());
    }
}
