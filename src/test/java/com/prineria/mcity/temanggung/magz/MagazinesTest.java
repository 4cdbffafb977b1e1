/*
 * Covers the two magazine screens: the grid of editions loaded from the test server, and the paged
 * reader that reads its pages from the local MagazineRepository database. The grid test waits for
 * both the data and the laid-out children before reading row views. It then checks that a tap
 * opens the edition's document with ACTION_VIEW and that the special edition opens nothing. The
 * reader test inserts page rows straight into tb_magz_page and opens the reader with a gallery id
 * in "idGal", so only rows of that gallery become pages.
 */
package com.prineria.mcity.temanggung.magz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.ImageViewersTest;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MagazineRepository;
import xcod.dev.mcitylibs.jazzypager.JazzyViewPager;

@RunWith(RobolectricTestRunner.class)
public class MagazinesTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void listShowsTheCoversAndATapOpensTheEdition() {
        ListMagzActivity activity = Robolectric.buildActivity(ListMagzActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        // getCount counts the data, but child views exist only after layout, hence both
        // conditions. More than two children are needed for getChildAt(2) below.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 5 && grid.getChildCount() > 2);

        View first = grid.getChildAt(0);
        assertEquals("Majalah Temanggung", ((TextView) first.findViewById(R.id.magz_title)).getText().toString());
        assertEquals("Edisi I/ Tahun 2016", ((TextView) first.findViewById(R.id.magz_edition)).getText().toString());
        ImageView cover = first.findViewById(R.id.magz_cover);
        // The cover loads after the row is shown, so the test waits for the drawable and for the
        // row's loader to be hidden.
        TestServer.waitFor(() -> cover.getDrawable() != null && first.findViewById(R.id.loader).getVisibility() == View.GONE);

        grid.getChildAt(2).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://drive.google.com/open?id=EDITION_2016_5_FILE_ID", open.getDataString());
        // The fifth row is built through getView because only three children are known to be laid
        // out. Its click starts nothing, so the queue of started activities stays empty.
        grid.getAdapter().getView(4, null, grid).performClick(); // "Edisi Khusus": no document of its own
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pagerReaderShowsTheStoredPagesOfItsMagazine() {
        MagazineRepository repository = new MagazineRepository(RuntimeEnvironment.getApplication());
        // Each entry is id, gallery id and the page number used in the image address. Three of the
        // four rows belong to gallery 11; p9 belongs to gallery 12, so the pager should show three
        // pages.
        String[][] pages = {{"p1", "11", "1"}, {"p2", "11", "2"}, {"p9", "12", "3"}, {"p3", "11", "3"}};
        for (String[] page : pages) {
            repository.getWritableDatabase().execSQL("INSERT INTO tb_magz_page (id, id_gallery, image_url) VALUES (?, ?, ?)",
                    new Object[]{page[0], page[1], "http://cityapp.example/magz/page/11-" + page[2] + ".png"});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagzActivityJazzy.class).putExtra("idGal", "11");
        MagzActivityJazzy activity = Robolectric.buildActivity(MagzActivityJazzy.class, intent).setup().get();
        JazzyViewPager pager = activity.findViewById(R.id.jazzy_pager_magazine);

        assertEquals(3, pager.getAdapter().getCount());
        View first = pager.findViewFromObject(0);
        assertEquals(0xFF4527A0, ImageViewersTest.shownColour(first.findViewById(R.id.imgMagz), 64));
        // A hidden loader on the first page shows that its image finished loading before its
        // colour is read.
        assertEquals(View.GONE, first.findViewById(R.id.loaderMagz).getVisibility());
        // Passing false jumps to the last page without animation, before page 2's view is read.
        pager.setCurrentItem(2, false);
        assertEquals(0xFFF9A825, ImageViewersTest.shownColour(pager.findViewFromObject(2).findViewById(R.id.imgMagz), 64));
    }
}
