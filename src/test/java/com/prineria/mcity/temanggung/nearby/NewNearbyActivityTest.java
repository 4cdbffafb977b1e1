/*
 * Checks the nearby-places list. With a position saved in the preferences, the screen loads every
 * place from the test server, orders them nearest first, and shows each row's title, address and
 * distance in kilometres. Tapping a row starts DetailDestinationNewActivity with that place's
 * title, id, category number, category name and phone as extras.
 */
package com.prineria.mcity.temanggung.nearby;

import static com.prineria.mcity.temanggung.Lists.tapRow;
import static com.prineria.mcity.temanggung.viewpager.CategoryPagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prineria.mcity.temanggung.DetailDestinationNewActivity;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NewNearbyActivityTest {

    @Test
    public void listsEveryPlaceNearestFirstWithAddressAndDistanceAndARowOpensThePlace() {
        TestServer.start();
        // the position the main screen stored
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "latitude", "-7.2847");
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "longitude", "110.0064");
        NewNearbyActivity activity = Robolectric.buildActivity(NewNearbyActivity.class).setup().get();
        // The list has no id to look up, so the test takes the first child of the content frame
        // and casts it to RecyclerView.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The adapter may still be null before the data arrives, hence the null check. More than
        // one child is needed because the second row is read below.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        // All twelve places are listed, not only the closer ones.
        assertEquals(12, list.getAdapter().getItemCount());
        View nearest = list.getChildAt(0);
        assertEquals("Umbul Jumprit", text(nearest, R.id.title_nearby));
        assertEquals("Tegalrejo, Ngadirejo, Temanggung", text(nearest, R.id.address_nearby));
        // The stored position rounds to zero distance from the nearest place, shown with one
        // decimal and a "Km" suffix.
        assertEquals("0.0 Km", text(nearest, R.id.jarak_nearby));
        assertEquals("Posong", text(list.getChildAt(1), R.id.title_nearby));

        tapRow(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailDestinationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Posong", detail.getStringExtra("title"));
        assertEquals("2", detail.getStringExtra("id"));
        // The category travels as an int extra, unlike the others. The default of 0 means a
        // missing extra fails the assert rather than matching.
        assertEquals(4, detail.getIntExtra("cat", 0));
        assertEquals("Wisata", detail.getStringExtra("categoryname"));
        assertEquals("0293-491002", detail.getStringExtra("telp"));
    }
}
