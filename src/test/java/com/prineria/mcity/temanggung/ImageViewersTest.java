/*
 * Checks the image viewers: the gallery activity's pages and "n of m" indicator, the single-photo
 * and pinch-zoom viewers, and the Lebaran pager with its arrow buttons. Each test builds the
 * activity from an Intent through Robolectric and reads its views. Images come from URLs under
 * FILES, which TestServer answers, so the server is started before every test. shownColour waits
 * for the loaded bitmap and samples its centre, and PlacesTest reuses it.
 */
package com.prineria.mcity.temanggung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ContactInfo;
import xcod.dev.mcitylibs.jazzypager.JazzyViewPager;

@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest {

    /**
     * Base URL that every image path below is appended to; TestServer, started in startServer,
     * answers for it.
     */
    private static final String FILES = "http://cityapp.example/";

    @Before
    public void startServer() {
        // Runs before each test, so image loads issued during activity setup already have
        // something to answer them.
        TestServer.start();
    }

    /** The colour at the middle of the image the view shows, once the served image is in. */
    public static int shownColour(ImageView view, int size) {
        // Polls until the drawable is a bitmap of the expected width, so a placeholder or an empty
        // view is never sampled. For size 64 the pixel read is at (32, 32).
        TestServer.waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == size);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(size / 2, size / 2);
    }

    @Test
    public void galleryShowsEachImageOnItsPageWithTheIndicator() {
        ArrayList<ContactInfo> images = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            ContactInfo image = new ContactInfo();
            // The trailing space is part of the input, and the colour checks below pass only if
            // the gallery still loads images from such URLs.
            image.setImageUrl(FILES + "gallery/" + n + ".png ");
            images.add(image);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("title", "Tugu").putExtra("cat", 1).putParcelableArrayListExtra("img_gal", images);
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        JazzyViewPager pager = activity.findViewById(R.id.jazzy_pager_magazine);
        TextView indicator = activity.findViewById(R.id.textData);

        assertEquals("Tugu", activity.getSupportActionBar().getTitle());
        assertEquals(3, pager.getAdapter().getCount());
        // The indicator counts from one, so page index 0 of 3 shows "1 of 3".
        assertEquals("1 of 3", indicator.getText().toString());
        assertEquals(0xFF4527A0, shownColour(pager.findViewFromObject(0).findViewById(R.id.image), 64));
        assertEquals(0xFF2E7D32, shownColour(pager.findViewFromObject(1).findViewById(R.id.image), 64));
        // Moving the pager must update the indicator through its page listener: index 2 becomes "3
        // of 3".
        pager.setCurrentItem(2);
        assertEquals("3 of 3", indicator.getText().toString());
    }

    @Test
    public void pastPhotoTitleSavedEffectAndCloseButton() {
        // The saved transition name is read when the activity sets up its pager; this test only
        // checks that the screen still builds with it.
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "trans_effect", "Stack");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("title", "oldpTugu").putExtra("img", FILES + "gallery/2.png");
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertEquals("[Foto Lama] Tugu", activity.getSupportActionBar().getTitle());
        assertEquals("1 of 1", ((TextView) activity.findViewById(R.id.textData)).getText().toString());

        // The toolbar's home item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneImageFromImgUrl() {
        // The zoomable viewer takes its one image from the "imgUrl" extra, not from "img".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivityRespon.class)
                .putExtra("imgUrl", FILES + "gallery/3.png");
        ImageDetailActivityRespon activity = Robolectric.buildActivity(ImageDetailActivityRespon.class, intent).setup().get();
        assertEquals(0xFF4E342E, shownColour(activity.findViewById(R.id.imageTouch), 64));
        // Checked only after shownColour has waited for the load, because the spinner is hidden
        // once the image arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_spinner).getVisibility());
    }

    @Test
    public void lebaranPagesTurnWithTheArrows() {
        // Started without extras; its 12 pages come from the activity itself.
        InfoLebaranActivity activity = Robolectric.buildActivity(InfoLebaranActivity.class).setup().get();
        JazzyViewPager pager = activity.findViewById(R.id.jazzy_pager_magazine);
        View next = activity.findViewById(R.id.img_next);
        View prev = activity.findViewById(R.id.img_prev);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(0xFFC62828, shownColour(pager.findViewFromObject(0).findViewById(R.id.img_banner_detail_location), 64));
        // On the first page only the next arrow is shown.
        assertEquals(View.GONE, prev.getVisibility());

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, prev.getVisibility());
        // Jumps straight to the last of the 12 pages without animation, where the next arrow must
        // hide.
        pager.setCurrentItem(11, false);
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(0xFF4E342E, shownColour(pager.findViewFromObject(11).findViewById(R.id.img_banner_detail_location), 64));
        // The previous arrow moves back one page, from 11 to 10.
        prev.performClick();
        assertEquals(10, pager.getCurrentItem());
    }
}
