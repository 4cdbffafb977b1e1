/*
 * Tests composing a report SMS. A code picked from a dialog list, a typed message and the current
 * location are combined and sent to one number, after which the screen closes. giveFix feeds a GPS
 * location into the shadow LocationManager; fillIn opens the code dialog, taps a row and types the
 * message. The tests cover a short message sent as one SMS, and a long one sent in parts after the
 * first location arrives. They also cover the toasts shown when the code and text, the location,
 * or either permission is missing.
 */
package com.prineria.mcity.temanggung.smspemkab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.DeviceSms;

@RunWith(RobolectricTestRunner.class)
public class SMSPemkabActivityTest {

    private static void giveFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.3167);
        fix.setLongitude(110.1747);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation stores this as the last known location and also passes it to listeners
        // already registered with the manager. A screen built afterwards and one already waiting
        // can both receive it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Picks the code at this row of the code dialog and types the message. */
    private static void fillIn(SMSPemkabActivity activity, int codeRow, String message) {
        activity.findViewById(R.id.tv_code).performClick();
        RecyclerView codes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the dialog's list is laid out
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, and
        // this line would then throw NullPointerException.
        codes.findViewHolderForAdapterPosition(codeRow).itemView.performClick();
        ((EditText) activity.findViewById(R.id.et_message)).setText(message);
    }

    @Test
    public void sendsCodeMessageAndLocationBySms() {
        giveFix();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS);
        SMSPemkabActivity activity = Robolectric.buildActivity(SMSPemkabActivity.class).setup().get();
        // Row 2 is the code whose keyword begins the message. The format is keyword, " # ",
        // message, " | Lokasi : ", latitude, ", ", longitude.
        fillIn(activity, 2, "Jalan longsor");
        shadowOf(activity).clickMenuItem(R.id.menu_send);

        assertEquals("081200000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Worked example: keyword "bansari", text "Jalan longsor" and the location -7.3167,
        // 110.1747 give exactly this string, sent as one message.
        assertEquals("bansari # Jalan longsor | Lokasi : -7.3167, 110.1747", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void waitsForTheFirstFixAndSendsALongMessageInParts() {
        DeviceSms.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS);
        SMSPemkabActivity activity = Robolectric.buildActivity(SMSPemkabActivity.class).setup().get();
        TextView notification = activity.findViewById(R.id.tv_notification);
        assertEquals("Mencari lokasi Anda…", notification.getText().toString()); // no fix yet
        // With the prefix and location added, this text is longer than a single SMS. The screen
        // therefore uses multipart sending, and joining the parts must rebuild the full message.
        String text = "Jalan desa longsor sejak semalam dan menutup akses warga ke pasar dan sekolah, mohon dikirim alat berat dan petugas secepatnya";
        fillIn(activity, 2, text);
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        // With no location known, the send is refused with a toast and no SMS goes out.
        assertEquals("Mohon ditunggu sampai medapatkan lokasi", ShadowToast.getTextOfLatestToast());

        giveFix();
        shadowOf(activity).clickMenuItem(R.id.menu_send); // asks for the location again
        // Idling runs the location update queued on the main looper, which changes the
        // notification text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lokasi ditemukan", notification.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        assertEquals("bansari # " + text + " | Lokasi : -7.3167, 110.1747",
                String.join("", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesToSendWithoutCodeTextLocationOrPermission() {
        SMSPemkabActivity activity = Robolectric.buildActivity(SMSPemkabActivity.class).setup().get();
        // The screen asks for location permission at startup. Answering with a denial gives the
        // toast checked below.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location Permission Denied", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        // With nothing filled in, the missing code and text are reported before the missing
        // location.
        assertEquals("Mohon dilengkapi pesannya", ShadowToast.getTextOfLatestToast());
        fillIn(activity, 0, "Halo");
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        // The code and text are now set, but location permission was denied and no location is
        // known, so sending still waits for a location.
        assertEquals("Mohon ditunggu sampai medapatkan lokasi", ShadowToast.getTextOfLatestToast());

        giveFix();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A location is already stored and location permission is granted before this second
        // screen is built, so its send gets past the location check and asks for SEND_SMS.
        activity = Robolectric.buildActivity(SMSPemkabActivity.class).setup().get();
        fillIn(activity, 0, "Halo");
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial's toast is posted to the main looper, so idling is needed before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SMS Permission Denied", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing()); // nothing sent: sending closes the screen
    }
}
