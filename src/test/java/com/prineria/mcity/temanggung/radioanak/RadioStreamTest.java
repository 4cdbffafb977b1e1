/*
 * Exercises the radio stream from MainActivity's player bar, through RadioStreamService, to
 * Robolectric's shadow media player. setUp starts the test server and installs StreamMedia. It
 * also records each new player's shadow, so the tests can read the state of the player the service
 * made. startFromTheBar taps the bar button, builds the service from the intent that was sent, and
 * advances the main looper so the player can prepare and start. The tests cover playback, the
 * notification, pausing and resuming around a phone call, stopping, a repeated start command, and
 * a server error that hides the bar.
 */
package com.prineria.mcity.temanggung.radioanak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import com.prineria.mcity.temanggung.MainActivity;
import com.prineria.mcity.temanggung.MainActivityNew;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubs.StreamMedia;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RadioStreamTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the shadow of the most recently created MediaPlayer. A later creation overwrites it,
     * so assertions always see the newest player.
     */
    private final AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();

    @Before
    public void setUp() {
        TestServer.start();
        StreamMedia.install();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));
    }

    /** The player bar's button, tapped: the service it starts, created and started. */
    private ServiceController<RadioStreamService> startFromTheBar(MainActivity main) {
        main.findViewById(R.id.btn_stream).performClick();
        // Robolectric records started services but does not run them. The intent is therefore
        // taken from the application shadow, and the service is built from it here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RadioStreamService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers flags 0 and start id 1. The second test sends id 2 to the
        // same instance to act as a second start.
        ServiceController<RadioStreamService> service = Robolectric.buildService(RadioStreamService.class, started).create().startCommand(0, 1);
        // The buffering spinner must already be visible right after the tap, before the looper has
        // run and before the player has prepared.
        assertEquals(View.VISIBLE, main.findViewById(R.id.pb_buffering).getVisibility());
        // Advancing the main looper by 300 ms runs the player's scheduled preparation and the
        // callbacks queued after it. Every later state check depends on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return service;
    }

    @Test
    public void barStartsTheStreamWhichPausesForACallAndStops() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<RadioStreamService> service = startFromTheBar(main);

        assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());
        assertEquals(View.GONE, main.findViewById(R.id.pb_buffering).getVisibility());
        assertEquals("Stop", ((Button) main.findViewById(R.id.btn_stream)).getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification under id 1; after destroy, the same lookup returns
        // null.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("Suara Kendal FM", shadowOf(shown).getContentText().toString());
        assertEquals(MainActivityNew.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow passes the new call state to registered phone-state listeners, so the
        // player's state can be checked on the very next line.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.get().getState());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());

        main.findViewById(R.id.btn_stream).performClick();
        assertEquals(RadioStreamService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop tap itself clears the "stream" flag in AppUtils storage, before the service is
        // destroyed.
        assertFalse(AppUtils.getBoolean(app, "stream"));
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.get().getState());
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void aSecondStartLeavesNoCallListenerBehindItsStop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<RadioStreamService> service = startFromTheBar(main);
        // A second start command goes to the same service instance. The test passes only if
        // destroy leaves no call listener from either start registered.
        service.startCommand(0, 2);
        service.destroy();
        player.get().setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // a released player throws, as on a device
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING); // no listener is left to touch it
        assertEquals(ShadowMediaPlayer.State.END, player.get().getState());
    }

    @Test
    public void deadStreamHidesTheBar() {
        // MediaInfo(1000, 100) gives a 1000 ms duration and a 100 ms preparation delay. The error
        // is scheduled 1 ms into playback, so it fires within the 300 ms the helper idles.
        ShadowMediaPlayer.MediaInfo dead = new ShadowMediaPlayer.MediaInfo(1000, 100);
        dead.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        // Every data source set on any player gets this same info, whatever its address.
        ShadowMediaPlayer.setMediaInfoProvider(source -> dead);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<RadioStreamService> service = startFromTheBar(main);

        assertEquals("Radio Server Sedang Tidak Aktif", ShadowToast.getTextOfLatestToast());
        // playerLayout and streamActive are static fields of MainActivity, and the error path
        // leaves them changed without the activity being touched.
        assertEquals(View.GONE, MainActivity.playerLayout.getVisibility());
        assertFalse(MainActivity.streamActive);
        assertFalse(AppUtils.getBoolean(app, "stream"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
