/*
 * Tests MapActivity: the dataset tabs from StandInServer, the markers and clusters made by a
 * dataset's places, the info window a marker opens, and an empty dataset. The map fragment's view
 * is read as a tree of views. shown collects every TextView's text, and labelled finds a direct
 * child by its text, which is how cluster counts, marker labels and the info window are read and
 * tapped.
 */
package com.prineria.mcity.temanggung.datatemanggung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.LocationPoint;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** The texts the map shows: its markers' labels, then the open info window's lines. */
    private static List<String> shown(View view) {
        // Depth-first in child order, so texts come in tree order; views that are neither TextView
        // nor ViewGroup add nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Searches only the map's direct children and fails the test when none has exactly this text.
     */
    private static View labelled(ViewGroup map, String text) {
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no marker " + text);
    }

    @Test
    public void aDatasetsPlacesAreClusteredInViewAndAMarkerOpensItsWindow() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Three tabs means the dataset list arrived; the third must be Pariwisata.
        TestServer.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Pariwisata", tabs.getTabAt(2).getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // instantiateItem gives the first page's fragment, whose view is the list of datasets;
        // clicking item 0 loads that dataset's places onto the map.
        ListView page = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        page.performItemClick(null, 0, 0);
        ViewGroup map = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // A "5" label means the cluster has been drawn.
        TestServer.waitFor(() -> shown(map).contains("5"));
        // five places near the town are one cluster; the camera shows all markers
        assertEquals(Arrays.asList("5", "Puskesmas Ngadirejo", "Puskesmas Pringsurat"), shown(map));
        // Every marker view must have a visible rectangle; this is how the test checks that the
        // camera shows all markers.
        for (int i = 0; i < map.getChildCount(); i++) {
            assertTrue(map.getChildAt(i).getGlobalVisibleRect(new Rect()));
        }

        // a tap on the cluster zooms in one step: it parts
        labelled(map, "5").performClick();
        TestServer.waitFor(() -> shown(map).contains("4"));
        // There are seven places. Before the zoom they form a cluster of 5 plus two single
        // markers; after it they form clusters of 4 and 2 plus Pringsurat, so Ngadirejo now falls
        // inside a cluster.
        assertEquals(Arrays.asList("4", "2", "Puskesmas Pringsurat"), shown(map));

        labelled(map, "Puskesmas Pringsurat").performClick();
        // The info window's texts follow the three marker labels, so positions 3 and 4 hold its
        // title and address.
        assertEquals(Arrays.asList("Puskesmas Pringsurat", "Jl. Raya Pringsurat, Pringsurat"), shown(map).subList(3, 5));
    }

    @Test
    public void aDatasetWithoutPlacesLeavesTheMapWithoutMarkers() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        TestServer.waitFor(() -> tabs.getTabCount() == 3);
        // Sends an empty place list under "data" with action "broadcast_map", then idles so the
        // broadcast is delivered; the map must be left with no texts.
        activity.sendBroadcast(new Intent("broadcast_map").putParcelableArrayListExtra("data", new ArrayList<LocationPoint>()));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup map = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals(Collections.emptyList(), shown(map));
    }
}
