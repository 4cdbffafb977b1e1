package stubs;

import android.media.MediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's media player fetching an address (Robolectric's ShadowMediaPlayer fetches
 * nothing): the media at the address the app plays is fetched, from the stand-in server, and
 * lasts as long as its WAV header says; an address that does not answer with a WAV file fails
 * as soon as it starts, as a player reports a dead stream.
 */
public final class StreamMedia {

    /**
     * Every source prepares in a fixed 200 ms, unlike a real MediaPlayer, whose preparation lasts
     * as long as the stream takes to buffer.
     */
    private static final int PREPARATION_MS = 200;

    private StreamMedia() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(StreamMedia::fetch);
    }

    private static ShadowMediaPlayer.MediaInfo fetch(DataSource source) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address(source)).openConnection();
            if (connection.getResponseCode() == 200) {
                byte[] wav;
                try (InputStream in = connection.getInputStream()) {
                    wav = in.readAllBytes();
                }
                ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
                // The duration is read from fixed offsets of the canonical 44-byte WAV header: the
                // data size at 40 divided by the byte rate at 28, for example 88200 / 44100 gives
                // 2000 ms. A real player instead gets the duration by parsing the file's chunks.
                if (wav.length > 44 && new String(wav, 0, 4, "US-ASCII").equals("RIFF")) {
                    // bytes of sound (at 40) over bytes a second (at 28)
                    return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), PREPARATION_MS);
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            // as a player that cannot reach the stream
        }
        ShadowMediaPlayer.MediaInfo dead = new ShadowMediaPlayer.MediaInfo(1000, PREPARATION_MS);
        dead.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        return dead;
    }

    /** The address the app gave the player (DataSource keeps it private). */
    private static String address(DataSource source) throws ReflectiveOperationException {
        Field field = DataSource.class.getDeclaredField("dataSource");
        field.setAccessible(true);
        return (String) field.get(source);
    }
}
