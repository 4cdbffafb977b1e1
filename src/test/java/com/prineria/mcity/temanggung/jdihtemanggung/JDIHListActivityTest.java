/*
 * Checks that searching the legal-documents list narrows what the server returned, and that
 * tapping a result opens that document's file in another app. The list loads four documents first;
 * searching "bupati" leaves two. Row 1's number-and-year line is checked before Lists.tapRow taps
 * it.
 */
package com.prineria.mcity.temanggung.jdihtemanggung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.Lists;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JDIHListActivityTest {

    @Test
    public void tapAfterSearchOpensThatDocumentsFile() {
        TestServer.start();
        JDIHListActivity activity = Robolectric.buildActivity(JDIHListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);

        Lists.search(activity, "bupati");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TextView numberYear = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_no_thn);
        assertEquals("Nomor 120 Tahun 2018", numberYear.getText().toString());
        // The started intent carries the file's address as its data rather than as an extra, so
        // getDataString reads it.
        Lists.tapRow(list, 1);
        assertEquals("http://docs.regency.example/asset/files/kepbup_2018_120.pdf",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
