/*
 * Drives the tax-object lookup screen against the test server and checks the two bill screens the
 * lookup can lead to. lookUp builds the lookup activity, types a number, taps the check button and
 * returns the intent that was started, or null when only a toast appeared. Each test then builds
 * DetailEpbbActivity or DetailEpbbActivity_old from that intent, as the app would start it. The
 * server must be started in @Before because lookUp waits for the server's answer.
 */
package com.prineria.mcity.temanggung.epajak.epbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EpbbActivityTest {

    /**
     * The punctuated number the test server knows. The first test types the same number as bare
     * digits and still expects this punctuated form on the bill, so the form shown does not depend
     * on how it was typed.
     */
    private static final String NOP = "33.23.010.001.002-0015.0";

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** Looks the number up as the user does; the intent the lookup starts, if any. */
    private static Intent lookUp(String nop) {
        EpbbActivity activity = Robolectric.buildActivity(EpbbActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_nop)).setText(nop);
        activity.findViewById(R.id.btn_cek_pbb).performClick();
        // Either outcome ends the wait: a started activity on success, or a toast on failure. peek
        // leaves the intent queued, so the get below can still return it; the get gives null when
        // only the toast came.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void lookupOpensTheBillOfTheNumber() {
        DetailEpbbActivity bill = Robolectric.buildActivity(DetailEpbbActivity.class, lookUp("332301000100200150")).setup().get();
        assertEquals(NOP, text(bill.getWindow().getDecorView(), R.id.txtNomorWajibPajak));
        assertEquals("Nama : SUTRISNO", text(bill.getWindow().getDecorView(), R.id.txtNamaWajibPajak));
        ListView years = bill.findViewById(R.id.lvRowPBB);
        assertEquals(4, years.getCount()); // the header placeholder and three years
        // Position 3 is the last year, because position 0 is the placeholder. Passing a null
        // convertView makes the adapter inflate a fresh row.
        android.view.View unpaid = years.getAdapter().getView(3, null, years);
        assertEquals("2023", text(unpaid, R.id.txtTahunWajibPajak));
        // This row is the year with no payment: a dash in the paid column and an amount in the
        // fine column.
        assertEquals("-", text(unpaid, R.id.txtJmlBayarWajibPajak));
        assertEquals("Rp 31.200", text(unpaid, R.id.txtDendaWajibPajak));
    }

    @Test
    public void unknownNumberIsToldAndOpensNothing() {
        // A number the server doesn't know makes lookUp return null, since the wait ended on the
        // toast and nothing was started.
        assertNull(lookUp("33.23.099.999.999-9999.0"));
        assertEquals("NOP 33.23.099.999.999-9999.0 tidak ditemukan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingWithoutTheBankAppPromptsItsInstallAndCopyNopCopiesTheNumber() {
        DetailEpbbActivity bill = Robolectric.buildActivity(DetailEpbbActivity.class, lookUp(NOP)).setup().get();
        ListView years = bill.findViewById(R.id.lvRowPBB);
        // Taps the last year row (position and id both 3) to raise its dialog. Its neutral button
        // leads to the bank chooser, and idling the main looper lets that posted dialog show
        // before it is read.
        years.performItemClick(null, 3, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog banks = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser's positive button copies the number to the clipboard. The banks reference is
        // kept so that the chooser's layout rows can still be tapped afterward.
        banks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) bill.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NOP, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Robolectric's package manager has no apps installed, so tapping this bank row raises the
        // install prompt. Its positive button starts a market intent naming the app's package.
        banks.findViewById(R.id.lay_bni).performClick();
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apakah anda akan menginstall BNI SMS Banking?", shadowOf(install).getMessage().toString());
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=id.co.bni.sms", shadowOf(bill).getNextStartedActivity().getDataString());
    }

    @Test
    public void oldBillShowsTheSameExtra() {
        // The older bill screen accepts the same intent but lays the years out as child rows of a
        // LinearLayout. That gives three rows with no placeholder, against four entries in the
        // ListView.
        DetailEpbbActivity_old bill = Robolectric.buildActivity(DetailEpbbActivity_old.class, lookUp(NOP)).setup().get();
        assertEquals("Nama : SUTRISNO", text(bill.getWindow().getDecorView(), R.id.txtNamaWajibPajak));
        LinearLayout rows = bill.findViewById(R.id.row_wrapper);
        assertEquals(3, rows.getChildCount());
        assertEquals("Rp 245.000", text(rows.getChildAt(0), R.id.txtPajakObjekPajak));
    }
}
