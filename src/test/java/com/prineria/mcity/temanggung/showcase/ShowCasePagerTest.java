/*
 * Tests the four-page introduction pager and its finish button. openFinishPage jumps straight to
 * the last page and idles the main looper, so that page's fragment and the button are in place. If
 * READ_PHONE_STATE is already granted, the button starts MainActivityNew, finishes the pager and
 * stores a preference value. Without it, the button requests five permissions, and the tests
 * answer that request by calling onRequestPermissionsResult themselves with all denied or all
 * granted. The main screen built from the started intent is also checked for the coordinates it
 * stores when no location is known.
 */
package com.prineria.mcity.temanggung.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prineria.mcity.temanggung.MainActivityNew;
import com.prineria.mcity.temanggung.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowCasePagerTest {

    private ShowCasePager openFinishPage() {
        ShowCasePager activity = Robolectric.buildActivity(ShowCasePager.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Index 3 is the last of the four pages. Passing false skips the scroll animation, so one
        // idle is enough to settle the pager.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsTheFourPages() {
        ShowCasePager activity = Robolectric.buildActivity(ShowCasePager.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"Welcome", "Deskripsi", "360", "Finish"};
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[page], pager.getAdapter().getPageTitle(page));
            // instantiateItem hands back the fragment for that page. Its view's first child is the
            // heading, which must match the adapter's page title.
            Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            TextView heading = (TextView) ((ViewGroup) shown.getView()).getChildAt(0);
            assertEquals(titles[page], heading.getText().toString());
        }
        assertNotNull(activity.findViewById(R.id.btn_masuk_showcase));
    }

    @Test
    public void pagesRecreatedByTheSystemKeepTheirLayouts() {
        // recreate() destroys and rebuilds the activity as a configuration change does. The pages
        // restored this way must still show their own layouts.
        ShowCasePager activity = Robolectric.buildActivity(ShowCasePager.class).setup().recreate().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Welcome", ((TextView) ((ViewGroup) shown.getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void finishWithPermissionHeldOpensMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShowCasePager activity = openFinishPage();
        activity.findViewById(R.id.btn_masuk_showcase).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The finish tap writes a string under the "marvel" key of the default shared preferences,
        // before the next screen opens.
        assertEquals("Dr. Strange", PreferenceManager.getDefaultSharedPreferences(activity).getString("marvel", null));

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
        // no fix is known: the tabs get the default position
        assertEquals("-7.574645", PreferenceManager.getDefaultSharedPreferences(main).getString("latitude", null));
        assertEquals("110.828677", PreferenceManager.getDefaultSharedPreferences(main).getString("longitude", null));
    }

    @Test
    public void finishWithoutPermissionAsksAndADenialShowsTheError() {
        ShowCasePager activity = openFinishPage();
        activity.findViewById(R.id.btn_masuk_showcase).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The button asks for five permissions in one request, so the result arrays must have five
        // entries each.
        assertEquals(5, request.requestedPermissions.length);
        int[] denied = new int[5];
        // Every entry is set to PERMISSION_DENIED, so no permission in the request is granted.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Denied", shadowOf(dialog).getMessage().toString());
        // the latest activity started is the permission request, not the main screen
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsOpenMainScreen() {
        ShowCasePager activity = openFinishPage();
        activity.findViewById(R.id.btn_masuk_showcase).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array holds only zeros, and PERMISSION_GRANTED is 0, so this answers every
        // permission as granted.
        int[] granted = new int[5];
        // The request code recorded by the shadow is passed back unchanged, so the result matches
        // the request the button made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
    }
}
