/*
 * Covers the place and info detail screens, search results and the profile page. detail and info
 * build the Intents that list screens send. page brings up one fragment of the detail pager and
 * returns its view. Comments, search results and the map marker arrive asynchronously from
 * TestServer, so each check waits on a child count or a visibility first. The info tests switch
 * the network location provider to decide whether the map button asks for GPS or starts
 * directions.
 */
package com.prineria.mcity.temanggung;

import static com.prineria.mcity.temanggung.Lists.tapRow;
import static com.prineria.mcity.temanggung.viewpager.CategoryPagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.ContactInfo;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    private static final String FILES = "http://cityapp.example/files/places/";

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** The extras a category list hands the detail for a place. */
    private static Intent detail(String id, int cat) {
        ArrayList<ContactInfo> photos = new ArrayList<>();
        for (String name : new String[]{"1-1", "1-2"}) {
            ContactInfo photo = new ContactInfo();
            photo.setImageUrl(FILES + name + ".png");
            photos.add(photo);
        }
        return new Intent(RuntimeEnvironment.getApplication(), DetailDestinationNewActivity.class)
                .putExtra("title", "Umbul Jumprit").putExtra("id", id).putExtra("cat", cat).putExtra("img", FILES + "1.png")
                .putExtra("desc", "<p>Mata air <b>Progo</b></p>").putExtra("distance", 18.87).putExtra("rating", 4.5f)
                .putExtra("lat", -7.2847).putExtra("lng", 110.0064).putExtra("categoryname", "Wisata")
                .putExtra("address", "Tegalrejo").putExtra("telp", "0293-491001").putExtra("website", "http://wisata.example/jumprit")
                .putParcelableArrayListExtra("img_gal", photos);
    }

    private static View page(ViewPager pager, int position) {
        // Selecting the page without animation and idling makes the pager create and attach that
        // fragment; instantiateItem is then expected to return that same fragment, whose view is
        // read.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void aPlacesInfoCommentsAndMap() {
        DetailDestinationNewActivity activity = Robolectric.buildActivity(DetailDestinationNewActivity.class, detail("1", 4)).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager_detail);
        assertEquals("Umbul Jumprit", activity.getTitle());
        View info = page(pager, 0);
        assertEquals("Wisata", text(info, R.id.txt_category));
        assertEquals("18.87 km", text(info, R.id.txt_distance));
        assertEquals("0293-491001", text(info, R.id.txt_phone));
        assertEquals("Mata air Progo", text(info, R.id.txt_description));
        assertEquals(0xFF00695C, ImageViewersTest.shownColour(info.findViewById(R.id.img_detail), 48));
        ViewGroup photos = info.findViewById(R.id.photos_detail);
        assertEquals(2, photos.getChildCount());
        // Tapping the second thumbnail opens the gallery viewer with the whole list of 2 photos,
        // not only the tapped one.
        photos.getChildAt(1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getParcelableArrayListExtra("img_gal").size());

        // the comments, newest first, each with its writer's round picture
        LinearLayout comments = page(pager, 1).findViewById(R.id.container_komentar);
        // Comments load from the server after the page appears, hence the wait for both rows.
        TestServer.waitFor(() -> comments.getChildCount() == 2);
        View newest = comments.getChildAt(0);
        assertEquals("Sri Lestari", text(newest, R.id.comment_username));
        assertEquals("Parkir agak sempit saat libur.", text(newest, R.id.comment_text));
        assertEquals(3.5f, ((RatingBar) newest.findViewById(R.id.comment_rate)).getRating(), 0);
        ImageView picture = newest.findViewById(R.id.thumb_user_comment);
        assertEquals(0xFF7B1FA2, ImageViewersTest.shownColour(picture, 32));
        // The writer's picture is cropped round, so its corner pixel outside the circle is fully
        // transparent (0).
        assertEquals(0, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));

        // the marker; its info window opens the directions
        ViewGroup map = (ViewGroup) page(pager, 2);
        // The map page's first child is the marker, labelled with the place's title; clicking it
        // adds the info window as a second child.
        TestServer.waitFor(() -> map.getChildCount() == 1);
        assertEquals("Umbul Jumprit", ((TextView) map.getChildAt(0)).getText().toString());
        map.getChildAt(0).performClick();
        TestServer.waitFor(() -> map.getChildCount() == 2);
        map.getChildAt(1).performClick();
        // The info window starts directions to the lat and lng extras, in that order.
        assertEquals("http://maps.google.com/maps?daddr=-7.2847,110.0064", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEventsReviewsHaveNoRatingAndAnUnknownPlaceNoComments() {
        DetailDestinationNewActivity event = Robolectric.buildActivity(DetailDestinationNewActivity.class, detail("1", 88)).setup().get();
        LinearLayout reviews = page(event.findViewById(R.id.pager_detail), 1).findViewById(R.id.container_komentar);
        TestServer.waitFor(() -> reviews.getChildCount() == 2);
        assertEquals("Agus Prasetyo", text(reviews.getChildAt(0), R.id.comment_username));
        // Reviews of an event (category 88) hide their rating bars.
        assertEquals(View.GONE, reviews.getChildAt(0).findViewById(R.id.comment_rate).getVisibility());

        DetailDestinationNewActivity unknown = Robolectric.buildActivity(DetailDestinationNewActivity.class, detail("99", 4)).setup().get();
        View page = page(unknown.findViewById(R.id.pager_detail), 1);
        TestServer.waitFor(() -> page.findViewById(R.id.txt_no_comment_des).getVisibility() == View.VISIBLE);
        // For an unknown id the server's 404 is shown as a toast, the no-comment text appears, and
        // no rows are added.
        assertEquals("Server error 404", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.container_komentar)).getChildCount());
    }

    private static SearchActivity search(String query) {
        Bundle position = new Bundle();
        position.putDouble("lat", -7.3155);
        position.putDouble("lng", 110.1745);
        // The search reads the query and, from SearchManager.APP_DATA, the position that distances
        // are measured from, here giving "0.17 km".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).setAction(Intent.ACTION_SEARCH)
                .putExtra("query", query).putExtra(SearchManager.APP_DATA, position);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchListsTheMatchingPlacesOrSaysThereAreNone() {
        SearchActivity activity = search("kopi");
        RecyclerView list = activity.findViewById(R.id.search_list);
        TestServer.waitFor(() -> list.getChildCount() == 1);
        // The screen's title is the query itself.
        assertEquals("kopi", activity.getTitle());
        assertEquals("Kedai Kopi Sindoro", text(list.getChildAt(0), R.id.title_location));
        assertEquals("0.17 km", text(list.getChildAt(0), R.id.txt_distance));
        tapRow(list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailDestinationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("cat", 0));

        SearchActivity none = search("gunung merapi");
        // A query with no matches shows the empty view instead of rows.
        TestServer.waitFor(() -> none.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
    }

    private static Intent info(String type, String desc) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailInfoActivity.class).putExtra("type", type)
                .putExtra("title", "Alun-alun").putExtra("desc", desc).putExtra("img", FILES + "10.png")
                .putExtra("distance", 1.5).putExtra("lat", -7.3155).putExtra("lng", 110.1745);
    }

    @Test
    public void anInfoItemsTextBannerAndDirectionsAfterTheGpsDialog() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off, tapping the map button asks for location instead of
        // starting directions.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<DetailInfoActivity> controller = Robolectric.buildActivity(DetailInfoActivity.class, info("0", "<p>Lapangan kota</p>")).setup();
        DetailInfoActivity activity = controller.get();
        assertEquals("Alun-alun", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("1.50 km", text(activity.getWindow().getDecorView(), R.id.txt_distance));
        // loaded whole, not as a data: URL that would end at the colour's '#'
        assertEquals("<font color=\"#212121\"><p>Lapangan kota</p></font>", shadowOf((WebView) activity.findViewById(R.id.wv_description)).getLastLoadDataWithBaseURL().data);
        assertEquals(0xFF283593, ImageViewersTest.shownColour(activity.findViewById(R.id.img_banner_detail_location), 48));

        activity.findViewById(R.id.btn_map).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.txt_alert_title_gps_status), shadowOf(dialog).getTitle().toString());
        // The dialog's positive button opens the system location settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Pausing and resuming makes the activity check the provider again, so the next tap starts
        // directions to the item's coordinates.
        controller.pause().resume();
        activity.findViewById(R.id.btn_map).performClick();
        assertEquals("http://maps.google.com/maps?daddr=-7.3155,110.1745", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anInfoWithoutTextSaysSoAndHasNoDirections() {
        DetailInfoActivity activity = Robolectric.buildActivity(DetailInfoActivity.class, info("info", "<p> </p>")).setup().get();
        // A description with no visible text counts as empty: the activity loads this fallback
        // through loadData and hides both the map button and the distance.
        assertEquals("<big>Ups..Sorry No Description</big>", shadowOf((WebView) activity.findViewById(R.id.wv_description)).getLastLoadData().data);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_map).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_distance).getVisibility());
    }

    @Test
    public void theProfilePageShowsTheRegencysProfile() {
        DetailProfilActivity activity = Robolectric.buildActivity(DetailProfilActivity.class).setup().get();
        assertEquals("Profil", activity.getSupportActionBar().getTitle());
        // Walks content, then its first child, then that child's first child, to reach the column
        // whose first TextView is the heading and whose second is the body.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Kabupaten Temanggung", ((TextView) column.getChildAt(0)).getText().toString());
        assertTrue(((TextView) column.getChildAt(1)).getText().toString().contains("Gunung Sindoro"));
    }
}
