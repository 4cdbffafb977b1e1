/*
 * Opens the emergency dashboard against the test server. The first test checks the hospitals
 * stored through MagazineRepository against the rows the list shows, including the first row's
 * name, capacity and free-bed counts. The second test opens the blood stock menu and reads the
 * dialog filled from the answer: its update time and its four stock rows.
 */
package com.prineria.mcity.temanggung.spgdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BloodStock;
import unnamed.MagazineRepository;

@RunWith(RobolectricTestRunner.class)
public class DashboardSPGDTActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void showsTheFreeBedsOfEachStoredHospital() {
        DashboardSPGDTActivity activity = Robolectric.buildActivity(DashboardSPGDTActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_spgdt);
        TestServer.waitFor(() -> list.getAdapter() != null);

        // The repository holds three rows while the list adapter shows two, so the list shows
        // fewer rows than are stored.
        assertEquals(3, new MagazineRepository(activity).getRowCount());
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, whose text fields are read
        // directly.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("RSUD Temanggung", ((TextView) row.findViewById(R.id.txtRsName)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.txtKap1)).getText().toString());
        assertEquals("4", ((TextView) row.findViewById(R.id.txtKsg1)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.txtKsg2)).getText().toString());
    }

    @Test
    public void bloodStockMenuShowsTheStockDialog() {
        DashboardSPGDTActivity activity = Robolectric.buildActivity(DashboardSPGDTActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_blood_stock);
        // getLatestDialog is null until a dialog has been shown, and the stock list must also be
        // present inside it before its rows can be counted.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvRowBlood) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Terakhir Update : 2024-06-10 07:00", ((TextView) dialog.findViewById(R.id.txtUpdate)).getText().toString());
        ListView rows = dialog.findViewById(R.id.lvRowBlood);
        assertEquals(4, rows.getAdapter().getCount());
        // Row 3 is the last of the four stock rows. Its getters return text: the four letters
        // "null" for getTc and "14" for getJml.
        BloodStock ab = (BloodStock) rows.getAdapter().getItem(3);
        assertEquals("null", ab.getTc());
        assertEquals("14", ab.getJml());
    }
}
