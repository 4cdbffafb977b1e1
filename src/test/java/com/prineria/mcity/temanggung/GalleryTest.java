/*
 * Exercises the gallery grid and the photo detail screen against TestServer. member writes the
 * session preferences the detail reads when an action needs a login. open builds the detail the
 * way the grid's Intent does and waits until the comment total has loaded, so every test starts
 * from a fully shown photo. Likes and comments go to the server and are read back by reopening or
 * through the refreshed list, and actions without a session are expected to start LoginActivity.
 */
package com.prineria.mcity.temanggung;

import static com.prineria.mcity.temanggung.viewpager.CategoryPagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.prineria.mcity.temanggung.membership.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiUrls;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Started before each test because the grid, the detail and the comments all load from it.
        TestServer.start();
    }

    /** A member logged in as CekLogin leaves it, or nobody. */
    private void member(String id, String name) {
        // A null id or name writes empty text, which stands for nobody. Otherwise the token is
        // derived from the id, so id 2 gives token-2.
        AppUtils.savePreference(app, "member_token", id == null ? "" : "token-" + id);
        AppUtils.savePreference(app, "member_id", id == null ? "" : id);
        AppUtils.savePreference(app, "member_name", name == null ? "" : name);
    }

    /** A photo's detail as the gallery opens it (photo N's uploader is user 100N). */
    private GalleryDetailActivity open(int id, String file, String uploader) {
        // The extras mirror the grid's Intent: idGal as an int, img from ApiUrls.photoUrl, the
        // uploader name, and idFb as "100" plus the id, so photo 3 gets 1003.
        Intent intent = new Intent(app, GalleryDetailActivity.class).putExtra("idGal", id)
                .putExtra("img", ApiUrls.photoUrl(file)).putExtra("upload", uploader).putExtra("idFb", "100" + id);
        GalleryDetailActivity detail = TestServer.answered(() -> Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get());
        // The comment total arrives after setup, so waiting on its text keeps tests from reading
        // the header before it is filled.
        TestServer.waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.total_comment).isEmpty());
        return detail;
    }

    private static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Four touches at the same point 60 ms apart (down at 0, up at 60, down at 120, up at
            // 180) make two taps in quick succession.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 5, 5, 0));
        }
    }

    private static String started(Activity activity) {
        // Pops the next started Intent, so each check sees only the latest start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theGalleryOpensATappedPhotosDetail() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView photos = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // The grid loads its three photos asynchronously. performItemClick with a null view still
        // fires the listener for position 1, the second photo.
        TestServer.waitFor(() -> photos.getCount() == 3);
        photos.performItemClick(null, 1, 1);
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("idGal", 0));
        assertEquals("http://cityapp.example/files/gallery/kledung.png", detail.getStringExtra("img"));
        assertEquals("Sri Lestari", detail.getStringExtra("upload"));
        // The uploader id follows the same 100-plus-photo-id pattern used by open.
        assertEquals("1002", detail.getStringExtra("idFb"));
    }

    @Test
    public void aPhotosDetailAndItsCommentsPageByPage() {
        member(null, null);
        GalleryDetailActivity detail = open(1, "sindoro.png", "Budi Santoso");
        View screen = detail.getWindow().getDecorView();
        // The header texts are joined into one string, so a single assert checks the uploader, the
        // like count and the comment count with their singular or plural words.
        assertEquals("Photo Details", detail.getSupportActionBar().getTitle());
        assertEquals("Budi Santoso 3 Likes 7 Comments", text(screen, R.id.uploaded_by_detail) + " "
                + text(screen, R.id.total_like) + " " + text(screen, R.id.total_comment));
        // The sampled colour of the shown image checks that the photo was decoded and displayed,
        // not just requested.
        assertEquals(0xFF1B5E20, ImageViewersTest.shownColour(detail.findViewById(R.id.img_gallery_detail), 64));

        ViewGroup comments = detail.findViewById(R.id.container_komentar_photo);
        // The first page holds five comments and the link offers the remaining two of seven.
        TestServer.waitFor(() -> comments.getChildCount() == 5);
        assertEquals("Terima kasih semuanya.", text(comments.getChildAt(0), R.id.coment_gallery));
        assertEquals("view 2 more comments", text(screen, R.id.txt_more_comment_gal));
        // Loading the rest appends below, taking the list to seven with the oldest last, and hides
        // the link.
        detail.findViewById(R.id.txt_more_comment_gal).performClick();
        TestServer.waitFor(() -> comments.getChildCount() == 7);
        assertEquals("Sri Lestari", text(comments.getChildAt(6), R.id.sender_com_gallery));
        assertEquals("Sindoro pagi hari, indah sekali.", text(comments.getChildAt(6), R.id.coment_gallery));
        assertEquals(View.GONE, detail.findViewById(R.id.txt_more_comment_gal).getVisibility());

        member("2", "Siti Rahayu"); // a posted comment shows the first page again, and the link to the rest
        ((EditText) detail.findViewById(R.id.et_komen)).setText("Sudah ke sana juga");
        detail.findViewById(R.id.btnKomenPhoto).performClick();
        // Waiting on both the count and the first text checks that the list was rebuilt around the
        // new comment rather than just grown. Eight comments now leave three behind the link.
        TestServer.waitFor(() -> comments.getChildCount() == 5 && text(comments.getChildAt(0), R.id.coment_gallery).equals("Sudah ke sana juga"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_more_comment_gal).getVisibility());
        assertEquals("view 3 more comments", text(screen, R.id.txt_more_comment_gal));
    }

    @Test
    public void aPhotoOpenedWithoutItsImageLoadsItsCommentsOnce() {
        member(null, null);
        // Without img the detail still loads comments; exactly five children shows they were added
        // once, where a second load would double them.
        GalleryDetailActivity detail = TestServer.answered(() -> Robolectric.buildActivity(GalleryDetailActivity.class,
                new Intent(app, GalleryDetailActivity.class).putExtra("idGal", 1)).setup().get());
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.container_komentar_photo)).getChildCount());
    }

    @Test
    public void likeAndDoubleTapAreStoredAndNeedALogin() {
        member("4", "Dian Puspita");
        GalleryDetailActivity detail = open(3, "kopi.png", "Agus Prasetyo");
        View screen = detail.getWindow().getDecorView();
        detail.findViewById(R.id.img_like).performClick();
        // The like shows at once: the label Liked and a singular count of 1.
        assertEquals("Liked 1 Like", text(screen, R.id.stat_like) + " " + text(screen, R.id.total_like));
        // Reopening builds a second detail whose state comes only from the server, so it shows
        // whether the like was sent.
        View again = open(3, "kopi.png", "Agus Prasetyo").getWindow().getDecorView(); // the server keeps the like
        TestServer.waitFor(() -> "Liked".equals(text(again, R.id.stat_like)));
        assertEquals("1 Like", text(again, R.id.total_like));
        // Double-tapping the image on the first detail toggles the like off again, back to 0.
        doubleTap(detail.findViewById(R.id.img_gallery_detail));
        assertEquals("Like 0 Like", text(screen, R.id.stat_like) + " " + text(screen, R.id.total_like));

        member(null, null);
        detail.findViewById(R.id.img_like).performClick();
        // Without a session the like shows the login-required toast and starts LoginActivity; a
        // double tap starts it too.
        assertEquals(app.getString(R.string.login_req), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(detail));
        doubleTap(detail.findViewById(R.id.img_gallery_detail));
        assertEquals(LoginActivity.class.getName(), started(detail));
    }

    @Test
    public void postingACommentShowsItFirstAndNeedsTextAndALogin() {
        member("2", "Siti Rahayu");
        GalleryDetailActivity detail = open(2, "kledung.png", "Sri Lestari");
        View screen = detail.getWindow().getDecorView();
        ViewGroup comments = detail.findViewById(R.id.container_komentar_photo);
        // Photo 2 starts without comments, so the empty notice shows, and sending with an empty
        // field shows no dialog.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_no_comment_gal).getVisibility());
        detail.findViewById(R.id.btnKomenPhoto).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());

        ((EditText) detail.findViewById(R.id.et_komen)).setText("Jalur Kledung ramai");
        detail.findViewById(R.id.btnKomenPhoto).performClick();
        // The posted comment appears first with the member's name from preferences, the total
        // turns to the singular 1 Comment, and the field is cleared.
        TestServer.waitFor(() -> comments.getChildCount() > 0 && text(comments.getChildAt(0), R.id.coment_gallery).equals("Jalur Kledung ramai"));
        assertEquals("Siti Rahayu", text(comments.getChildAt(0), R.id.sender_com_gallery));
        assertEquals("1 Comment", text(screen, R.id.total_comment));
        assertEquals("", text(screen, R.id.et_komen));

        member(null, null);
        detail.findViewById(R.id.btnKomenPhoto).performClick();
        // Posting without a session starts the login instead.
        assertEquals(LoginActivity.class.getName(), started(detail));
    }

    @Test
    public void theArcMenuSharesThePhotosTextOrThePhoto() {
        GalleryDetailActivity detail = open(2, "kledung.png", "Sri Lestari");
        ViewGroup menu = detail.findViewById(R.id.ray_menu);
        // Called for its effect only; its colour is not checked.
        ImageViewersTest.shownColour(detail.findViewById(R.id.img_gallery_detail), 64);
        // Child 0 opens the arc, then child 1 shares the text, which names the uploader, as
        // text/plain.
        menu.getChildAt(0).performClick();
        menu.getChildAt(1).performClick();
        Intent text = shadowOf(detail).getNextStartedActivity();
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Photo By : Sri Lestari"));

        menu.getChildAt(0).performClick();
        menu.getChildAt(2).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals("image/*", photo.getType());
        assertTrue(photo.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
