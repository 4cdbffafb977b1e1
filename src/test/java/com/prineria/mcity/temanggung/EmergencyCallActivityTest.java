/*
 * Builds EmergencyCallActivity, taps rows of its list and checks the dial Intent each tap
 * produced, read from Robolectric's started-activity queue.
 */
package com.prineria.mcity.temanggung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmergencyCallActivityTest {

    @Test
    public void tapOpensTheDialerWithTheRowsNumber() {
        EmergencyCallActivity activity = Robolectric.buildActivity(EmergencyCallActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_jadwal);
        // Nineteen numbers are listed. Row 1 dials its number through ACTION_DIAL, which only
        // opens the dialer and needs no call permission.
        assertEquals(19, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0271-717297", dial.getDataString());
    }

    @Test
    public void aRowWithTwoNumbersDialsTheFirst() {
        EmergencyCallActivity activity = Robolectric.buildActivity(EmergencyCallActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_jadwal);
        // Row 9 is built with getView instead of being taken from the children, since it may not
        // be laid out. Its text holds two numbers split by a slash, and only the part before the
        // slash is dialled.
        list.performItemClick(list.getAdapter().getView(9, null, list), 9, 9); // Pemadam Kebakaran, 0271-655772/113
        assertEquals("tel:0271-655772", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
