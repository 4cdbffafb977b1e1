/*
 * Checks that the news source list shows two entries and that tapping the second one starts a view
 * intent for that source's site.
 */
package com.prineria.mcity.temanggung.beritatemanggung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeritaListActivityTest {

    @Test
    public void tapOpensTheNewsSourcesSite() {
        BeritaListActivity activity = Robolectric.buildActivity(BeritaListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewByPosition returns null for rows that were not laid out, so this relies on
        // setup() having laid out the second row.
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Hebat Temanggung", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());

        second.performClick();
        // The click only records the started intent, and the test reads its action and address
        // from that record.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://portal.regency.example", open.getDataString());
    }
}
