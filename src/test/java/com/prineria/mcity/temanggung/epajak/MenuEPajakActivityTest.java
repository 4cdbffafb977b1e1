/*
 * Checks the e-pajak menu: its list items start the PBB lookup and the general tax screen. The
 * general tax screen, built from the menu's own intent, must show its title in the action bar.
 */
package com.prineria.mcity.temanggung.epajak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.epajak.epbb.EpbbActivity;
import com.prineria.mcity.temanggung.epajak.pajakumum.EpajakActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuEPajakActivityTest {

    /**
     * performItemClick with a null view calls the list's item click handling for that position,
     * and the next started intent is read from the application's shadow.
     */
    private static Intent tap(ListView menu, int position) {
        menu.performItemClick(null, position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void menuOpensThePbbLookupAndTheGeneralTax() {
        MenuEPajakActivity activity = Robolectric.buildActivity(MenuEPajakActivity.class).setup().get();
        ListView menu = activity.findViewById(R.id.lv_sub_menu);
        // Position 0 must be the PBB entry; position 1 is expected to start the general tax
        // screen.
        assertEquals("Pajak Bumi dan Bangunan", menu.getAdapter().getItem(0));
        assertEquals(EpbbActivity.class.getName(), tap(menu, 0).getComponent().getClassName());
        assertEquals(EpajakActivity.class.getName(), tap(menu, 1).getComponent().getClassName());
    }

    @Test
    public void generalTaxOpensAsATitledScreen() {
        MenuEPajakActivity menu = Robolectric.buildActivity(MenuEPajakActivity.class).setup().get();
        Intent start = tap((ListView) menu.findViewById(R.id.lv_sub_menu), 1);
        // Building the screen from the intent the menu started passes on any extras the menu put
        // on it.
        EpajakActivity activity = Robolectric.buildActivity(EpajakActivity.class, start).setup().get();
        assertEquals("Pajak Umum", activity.getSupportActionBar().getTitle());
    }
}
