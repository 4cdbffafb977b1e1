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
        assertEquals(19, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0271-717297", dial.getDataString());
    }
}
