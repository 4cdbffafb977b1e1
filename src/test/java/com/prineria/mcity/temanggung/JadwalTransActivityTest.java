/*
 * Walks the transport-schedule menu row by row: the first row only shows a toast, and the others
 * start the flight pager, the taxi list and the bus page. Each Intent a tap produces is fed into
 * Robolectric to build the next screen. That screen is then checked by its title, by the dial
 * Intent one of its rows starts, or by the page its WebView loaded.
 */
package com.prineria.mcity.temanggung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.prineria.mcity.temanggung.fids.FidsPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JadwalTransActivityTest {

    /** Taps the row at this position of the activity's list and returns what it started. */
    private static Intent tap(android.app.Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Uses the laid-out child at that position as the clicked view and the position as its id,
        // so the row must already be on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        // Takes the Intent from the shadow's queue of started activities; a tap that starts
        // nothing, such as the first menu row, leaves nothing to return.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensFlightsTaxisThatDialAndTheBusSchedule() {
        JadwalTransActivity menu = Robolectric.buildActivity(JadwalTransActivity.class).setup().get();
        tap(menu, R.id.lv_sub_menu, 0);
        // The first row starts no activity and only shows this toast.
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        Intent flights = tap(menu, R.id.lv_sub_menu, 1);
        // The flight screen is built from the Intent the menu produced, so its extras reach
        // FidsPager as the app would send them.
        assertEquals("Jadwal Pesawat", Robolectric.buildActivity(FidsPager.class, flights).setup().get().getTitle().toString());

        Intent taxis = tap(menu, R.id.lv_sub_menu, 2);
        JadwalTaxiActivity taxi = Robolectric.buildActivity(JadwalTaxiActivity.class, taxis).setup().get();
        // The taxi list's second row starts a dial Intent with that taxi's number rather than
        // opening a screen.
        Intent dial = tap(taxi, R.id.lv_jadwal, 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(0271) 731555", dial.getDataString());

        Intent bus = tap(menu, R.id.lv_sub_menu, 3);
        WebView page = Robolectric.buildActivity(JadwalBusActivity.class, bus).setup().get().findViewById(R.id.jadwalBus);
        // The bus schedule is a local asset page loaded into the WebView.
        assertEquals("file:///android_asset/bus.html", shadowOf(page).getLastLoadedUrl());
    }
}
