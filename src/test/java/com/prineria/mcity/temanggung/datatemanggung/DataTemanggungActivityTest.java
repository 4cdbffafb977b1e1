/*
 * Checks the open-data summary screen against StandInServer: the dataset, organisation and
 * category counts, the category grid, and the two ways onward. Tapping a category opens
 * DataSetListActivity, and the mapping menu item opens MapActivity.
 */
package com.prineria.mcity.temanggung.datatemanggung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DataItem;

@RunWith(RobolectricTestRunner.class)
public class DataTemanggungActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * Takes the root to search, so the same helper serves the window's decor view and a single
     * grid child.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheCountsAndOpensACategoryAndTheMap() {
        DataTemanggungActivity activity = Robolectric.buildActivity(DataTemanggungActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        // The grid has three children only after the categories arrived and were laid out.
        TestServer.waitFor(() -> grid.getChildCount() == 3);
        // 12 datasets of 5 organisations in 3 categories
        assertEquals("12", text(activity.getWindow().getDecorView(), R.id.tv_num_report));
        assertEquals("5", text(activity.getWindow().getDecorView(), R.id.tv_num_organization));
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.tv_num_category));

        // Child 1 is the second category; its id "2" must reach the list screen inside the
        // DataItem extra.
        View pendidikan = grid.getChildAt(1);
        assertEquals("Pendidikan", text(pendidikan, R.id.data_name));
        pendidikan.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataSetListActivity.class.getName(), next.getComponent().getClassName());
        DataItem model = next.getParcelableExtra("model");
        assertEquals("2", model.getId());

        // clickMenuItem runs the activity's options item handling as if the mapping item had been
        // chosen.
        shadowOf(activity).clickMenuItem(R.id.menu_pemetaan);
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
