/*
 * Robolectric tests of the CategoryPager activity. Each test opens it with an intent carrying a
 * category number, a position and a title, then waits for TestServer's answer to fill the
 * RecyclerView. The tests then check the rows in the grid and list layouts, the intent a tapped
 * row starts, the empty view and a recreated activity.
 */
package com.prineria.mcity.temanggung.viewpager;

import static com.prineria.mcity.temanggung.Lists.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.DetailDestinationNewActivity;
import com.prineria.mcity.temanggung.ImageViewersTest;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoryPagerTest {

    /**
     * Runs before every test, and so before open(), so the server is up before each activity is
     * built.
     */
    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * Trims the shown text so spacing in the layout does not matter. The id must name a TextView
     * inside the given row, or the cast or the getText call fails.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible. The nama
     * extra becomes the activity's title, as the first test checks.
     */
    private static ActivityController<CategoryPager> open(int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryPager.class)
                .putExtra("category", category).putExtra("lat", -7.3155).putExtra("lng", 110.1745).putExtra("nama", "Wisata");
        return Robolectric.buildActivity(CategoryPager.class, intent).setup();
    }

    @Test
    public void aCategorysPlacesAsGridOrListOpenTheirDetail() {
        CategoryPager activity = open(4).get();
        RecyclerView list = activity.findViewById(R.id.try_rv);
        // Rows are bound only after the data arrives, so the test polls until all three rows are
        // present.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Wisata", activity.getTitle());
        View first = list.getChildAt(0);
        assertEquals("Umbul Jumprit", text(first, R.id.title_location));
        assertEquals("18.87 km", text(first, R.id.tv_distance));
        assertEquals(0xFF00695C, ImageViewersTest.shownColour((ImageView) first.findViewById(R.id.thumb_location), 48));

        // The wait also asks for desc_location, so the rows read next are list rows and not the
        // grid rows still shown, since three children alone would already hold in the grid.
        activity.findViewById(R.id.list_menu).performClick();
        TestServer.waitFor(() -> list.getChildCount() == 3 && list.getChildAt(1).findViewById(R.id.desc_location) != null);
        View second = list.getChildAt(1);
        assertEquals("Posong", text(second, R.id.title_location));
        assertEquals("Bukit dengan pemandangan matahari terbit di antara Gunung Sindoro dan Sumbing.", text(second, R.id.desc_location));
        assertEquals("4.0", text(second, R.id.rating_loc));

        // Tapping Posong, the second row, must start the detail screen with the place's id as a
        // string, the category as an int and a gallery of two images.
        tapRow(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailDestinationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals(4, detail.getIntExtra("cat", 0));
        assertEquals("http://cityapp.example/files/places/2.png", detail.getStringExtra("img"));
        assertEquals("0293-491002", detail.getStringExtra("telp"));
        assertEquals("http://wisata.example/posong", detail.getStringExtra("website"));
        assertEquals(2, detail.getParcelableArrayListExtra("img_gal").size());
    }

    @Test
    public void aCategoryWithoutPlacesShowsTheEmptyView() {
        // Category 99 has no places, so the empty view must show and the loader must be hidden.
        CategoryPager activity = open(99).get();
        View empty = activity.findViewById(R.id.empty_data);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void aCategoryRecreatedByTheSystemShowsItsPlacesAgain() {
        // recreate() destroys the activity and builds a new one from the same intent. get() then
        // returns the new instance, whose list must fill again.
        RecyclerView list = open(4).recreate().get().findViewById(R.id.try_rv);
        TestServer.waitFor(() -> list.getChildCount() == 3);
    }
}
