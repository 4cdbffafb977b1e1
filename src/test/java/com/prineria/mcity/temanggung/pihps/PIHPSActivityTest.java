/*
 * Drives the price screen against the local test server, which is started before each test, and
 * reads back what its card grid shows. The cards helper turns every card into one string: its four
 * texts, then its header colour mapped to naik, turun or stabil. This lets a whole grid be checked
 * with one assertion. One test checks the first load, then fires the swipe layout's refresh
 * listener directly and waits until a new adapter replaces the old one. The other test removes the
 * active network before the screen is built and expects the no-data view and a toast.
 */
package com.prineria.mcity.temanggung.pihps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;

@RunWith(RobolectricTestRunner.class)
public class PIHPSActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** Each card's texts, and the colour of its header as harga_naik/turun/stabil. */
    private static String cards(PIHPSActivity activity) {
        StringBuilder text = new StringBuilder();
        // The three colours are matched in order against the header's ColorDrawable. The index of
        // the match picks the word from the parallel array, so both arrays must stay in the same
        // order. A colour matching none adds no word, so that card's entry ends with ", " just
        // before the separator.
        int[] colors = {R.color.harga_naik, R.color.harga_turun, R.color.harga_stabil};
        for (int i = 0; i < activity.cardAdapter.getCount(); i++) {
            // Passing null as the convertView makes the adapter inflate a fresh card for each
            // position, so no view is reused between cards.
            View card = activity.cardAdapter.getView(i, null, activity.findViewById(R.id.card_grid_view));
            for (int id : new int[]{R.id.card_title_harga, R.id.card_harga_harga, R.id.card_jenis_satuan, R.id.card_info_perubahanharga}) {
                text.append(((TextView) card.findViewById(id)).getText()).append(", ");
            }
            int header = ((ColorDrawable) card.findViewById(R.id.header_background).getBackground()).getColor();
            for (int j = 0; j < colors.length; j++) {
                if (header == ContextCompat.getColor(activity, colors[j])) {
                    text.append(new String[]{"naik", "turun", "stabil"}[j]);
                }
            }
            text.append(" | ");
        }
        return text.toString();
    }

    @Test
    public void showsEachPriceWithItsChangeAndAPullLoadsThemAgain() throws Exception {
        PIHPSActivity activity = Robolectric.buildActivity(PIHPSActivity.class).setup().get();
        // Loading is asynchronous: the cardAdapter field stays null until the server's answer has
        // been turned into cards, so nothing can be asserted before this wait.
        TestServer.waitFor(() -> activity.cardAdapter != null);

        assertEquals("Terakhir diperbaharui: 2024-06-10", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        assertEquals("Beras Medium, Rp 12.800, per KG, Naik 2.4% - Rp 300, naik | "
                + "Cabai Merah, Rp 42.000, per KG, Turun 8.7% - Rp 4.000, turun | "
                + "Bawang Merah, Rp 38.000, per KG, Harga Stabil, stabil | "
                + "Minyak Goreng, Rp 17.500, per LITER, Naik 2.9% - Rp 500, naik | ", cards(activity));

        // Keeping the first adapter lets the wait below recognise the reloaded grid, because the
        // test expects a refresh to set a new adapter object rather than refill this one.
        CardGridArrayAdapter first = activity.cardAdapter;
        // as a pull on the list calls it
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener is private inside SwipeRefreshLayout, so reflection reads it. The field
        // name must match the support library in use, or getDeclaredField throws
        // NoSuchFieldException.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe))).onRefresh();
        TestServer.waitFor(() -> activity.cardAdapter != first);
        assertEquals(4, activity.cardAdapter.getCount());
    }

    @Test
    public void withoutNetworkShowsTheNoDataView() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active NetworkInfo the screen sees no connection, so this test waits for no
        // server answer.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PIHPSActivity activity = Robolectric.buildActivity(PIHPSActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
