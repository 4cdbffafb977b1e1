/*
 * Loads the recipient list from the test server, searches by name through the Lists helper, and
 * checks the second matched row's name and village. It then clears the search to get all five rows
 * back. A second test checks that an adapter built with no data reports zero rows.
 */
package com.prineria.mcity.temanggung.santunan;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prineria.mcity.temanggung.Lists;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SantunanAdapter;

@RunWith(RobolectricTestRunner.class)
public class SantunanListActivityTest {

    @Test
    public void listsRecipientsAndSearchesByName() {
        TestServer.start();
        SantunanListActivity activity = Robolectric.buildActivity(SantunanListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);

        // "BUD" matches two of the five names even though they are written in mixed case, so the
        // search ignores case.
        Lists.search(activity, "BUD");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // findViewByPosition returns only rows that are laid out; with two rows, both are on
        // screen.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Sri Budiarti", ((TextView) row.findViewById(R.id.tv_nama)).getText().toString());
        assertEquals("Desa : Bansari", ((TextView) row.findViewById(R.id.tv_desa)).getText().toString());

        // An empty query restores the full list of five rather than showing nothing.
        Lists.search(activity, "");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void anAdapterMadeEmptyHasNoRows() {
        assertEquals(0, new SantunanAdapter().getItemCount());
    }
}
