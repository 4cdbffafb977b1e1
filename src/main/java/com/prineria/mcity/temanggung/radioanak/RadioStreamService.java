package com.prineria.mcity.temanggung.radioanak;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.prineria.mcity.temanggung.MainActivity;
import com.prineria.mcity.temanggung.MainActivityNew;
import com.prineria.mcity.temanggung.R;

import java.io.IOException;

import unnamed.AppUtils;

/**
 * Started service that streams one fixed URL, pauses it while a call is ringing or active, and
 * broadcasts buffering state. Binding is not supported, so onBind returns null.
 */
public class RadioStreamService extends Service implements

        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener{

    // The media player to stream the radio URL
    private MediaPlayer mediaPlayer;

    // The phone state so we pause the media player for incoming calls
    private TelephonyManager telephonyManager;
    /**
     * Set in onStartCommand, each start unregistering the one before. onDestroy unregisters it
     * only when it is non-null, because the service can be destroyed before any start command has
     * run.
     */
    private PhoneStateListener callListener;

    // Notification to show that the audio is streaming
    private NotificationCompat.Builder notificationBuilder;

    // Indicate that the playback has been paused because of a call
    private boolean pausedByCall = false;

    // Buffering updated
    private Intent bufferingIntent;
    /**
     * The same offline toast is shown for every player error that onError handles.
     */
    private static String offlineMessage = "Radio Server Sedang Tidak Aktif";

    @Override
    public IBinder onBind(Intent intent) {return null;}

    public RadioStreamService() {
        // The player is built in the constructor so onCreate can attach its listeners. Its
        // callbacks then arrive on the thread that created it, which is the main thread.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Receivers read the "buffering" extra on this action: "1" means buffering started and "0"
        // means it ended.
        bufferingIntent = new Intent("com.prineria.mcity.kendal.broadcastbuffer");

        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);

        mediaPlayer.reset();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // an earlier start's listener is replaced by this start's
        if (callListener != null) telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);

        // listen() reports the current call state right away, so an idle report arrives as soon as
        // the listener is registered.
        callListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                switch (state)
                {
                    // Phone idle. Start playing.
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mediaPlayer != null)
                        {
                            // Resume only when a call set the flag. Otherwise the idle report sent
                            // on registration, or the end of any call, would start playback.
                            if ( pausedByCall )
                            {
                                pausedByCall = false;
                                startPlayback();
                            }
                        }
                        break;

                    // Active call. Stop playing.
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mediaPlayer != null) {
                            pausePlayback();
                            // The flag is set even if nothing was playing, so the next idle state
                            // calls startPlayback.
                            pausedByCall = true;
                        }
                        break;
                }
            }
        };

        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);

        showNotification();

        // setDataSource is only legal in the Idle state, and reset returns the player there from
        // any earlier start. After reset isPlaying is false, so the block below always runs.
        mediaPlayer.reset();

        // If the mediaplayer is not initialized, then we need to prepare and
        // start asynchronous playback.
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.setDataSource(getString(R.string.radio_stream_url));
                // Buffering indicator
                broadcastBufferingStart();

                // Don't use `prepare` as it will block the UI at start
                mediaPlayer.prepareAsync();

            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                // as a dead stream: the offline toast, and the service stops
                showStreamError();
                stopSelf();
            }
        }

        // After a kill the system restarts the service and may pass a null intent. The intent is
        // never read here.
        return START_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
        // The stream has ended, so the service stops itself. onDestroy releases the player and
        // removes the notification.
        stopSelf();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // These three codes show the offline toast. Any other code shows nothing.
        switch (what){

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                showStreamError();
                break;

            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                showStreamError();
                break;

            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                showStreamError();
                break;

        }

        // Returning false makes MediaPlayer also call onCompletion, which stops the service.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Stop buffering
        broadcastBufferingEnd();
        // prepareAsync has finished, so start is now legal. This call is paired with the "0"
        // broadcast. During a call the idle state starts it instead.
        if (!pausedByCall) startPlayback();
    }

    /** Pause the radio streaming */
    private void pausePlayback()
    {
        if (mediaPlayer.isPlaying())  {
            mediaPlayer.pause();
        }
    }

    /** Start the radio streaming */
    private void startPlayback()
    {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /** Stop the radio streaming */
    private void stopPlayback()
    {
        if (mediaPlayer.isPlaying())  {
            mediaPlayer.stop();
        }
    }

    /**
     * The shared intent is reused, so each send overwrites the previous "buffering" value.
     */
    private void broadcastBufferingStart(){
        bufferingIntent.putExtra("buffering","1");
        sendBroadcast(bufferingIntent);
    }

    private void broadcastBufferingEnd(){

        bufferingIntent.putExtra("buffering","0");
        sendBroadcast(bufferingIntent);

    }

    /**
     * This changes a view directly and depends on onError running on the main thread. It also
     * clears the "stream" preference.
     */
    private void showStreamError(){
        AppUtils.showToast(getApplicationContext(), offlineMessage);
        MainActivity.playerLayout.setVisibility(View.GONE);
        MainActivity.streamActive = false;
        AppUtils.savePreference(getApplicationContext(),"stream",false);
    }


    /** Destroy the resources */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mediaPlayer != null)
        {
            if(mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (callListener != null)
        {
            telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
        }
        cancelNotification();
    }

    /** Show the notification on Android Drawer */
    private void showNotification() {
        final NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, MainActivityNew.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with flags 0 returns the existing PendingIntent if one matches.
        final PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle("Visit Kendal")
                .setContentText("Suara Kendal FM")
                .setTicker("Suara Kendal FM")
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(contentIntent);

        // Send the notification.
        notificationManager.notify(1, notificationBuilder.build());
    }

    // Notification icon
    private int getNotificationIcon() {
        // From Lollipop on, small icons are drawn as white silhouettes, so the tower icon is used
        // there instead of the launcher icon.
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_radio_tower : R.mipmap.ic_launcher;
    }

    /** Remove notification */
    private void cancelNotification()
    {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 must match the id passed to notify in showNotification.
        notificationManager.cancel(1);
        notificationBuilder.setOngoing(false);
    }
}
