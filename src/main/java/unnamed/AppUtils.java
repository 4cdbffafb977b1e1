/*
 * Gathers the shared helpers: preference access, connectivity and distance checks, logging and
 * user messages, and date and number formatting in Indonesian conventions. Preference writes use
 * apply(), so later reads see them at once while the disk write happens in the background.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens. Every preference goes through one store, the app's
 * default shared preferences.
 */
public class AppUtils {

    /** Set to open and close screens without their transition animations. */
    public static boolean skipAnimation;

    /**
     * "in" is how java.util.Locale names Indonesian; this locale gives Indonesian day and month
     * names and "." as the thousands separator.
     */
    private static final Locale INDONESIA = new Locale("in", "ID");

    private static SharedPreferences preferences(Context context) {
        // Every caller, whatever Context it passes, reaches the same store.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** The stored text for the key, or "" when none is stored. */
    public static String getPreference(Context context, String key) {
        // If the key holds a boolean, getString throws ClassCastException, so each key must keep
        // one type across both savePreference overloads.
        return preferences(context).getString(key, "");
    }

    public static void savePreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void savePreference(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /** The stored flag for the key, or false when none is stored. */
    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void removePreference(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The distance between two positions, in metres. */
    public static double calculateDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        // distanceBetween writes the distance in metres on the WGS84 ellipsoid into results[0]; a
        // one-element array asks for nothing more.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    public static void logDebug(String tag, String message) {
        // String.valueOf turns a null message into "null", because Log.d rejects a null message.
        Log.d(tag, String.valueOf(message));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message in a dialog with an OK button. */
    public static void showError(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Tells the user why a request failed. */
    public static void showRequestError(Context context, VolleyError error) {
        String message;
        // In Volley, NoConnectionError extends NetworkError, so this test covers both. A
        // ServerError without a networkResponse falls through to the generic message.
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            message = "No Internet Connection";
        } else if (error instanceof TimeoutError) {
            message = "The server took too long to answer";
        } else if (error instanceof ServerError && error.networkResponse != null) {
            message = "Server error " + error.networkResponse.statusCode;
        } else {
            // A null error, or one with no message, gives just "Request failed".
            message = "Request failed" + (error == null || error.getMessage() == null ? "" : ": " + error.getMessage());
        }
        showToast(context, message);
    }

    /** The date given as text in one pattern, written in another. */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            // Parsing uses Locale.US, so month names in the input are read in English whatever the
            // device language.
            Date parsed = new SimpleDateFormat(fromPattern, Locale.US).parse(date);
            return new SimpleDateFormat(toPattern, INDONESIA).format(parsed);
        } catch (ParseException e) {
            // A string that does not parse comes back unchanged. parse reads only a leading match,
            // so text after a valid date is ignored, not rejected.
            return date;
        }
    }

    /** A "yyyy-MM-dd" date as the day, month and year. */
    public static String formatDate(String date) {
        return formatDate(date, "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
    }

    /** A time in milliseconds in the given pattern. */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, INDONESIA).format(new Date(millis));
    }

    /** An amount in rupiah: "Rp 12.500". */
    public static String formatCurrency(double amount) {
        return "Rp " + formatNumber(amount);
    }

    /** A number with the thousands grouped: "1.250.000". */
    public static String formatNumber(double number) {
        NumberFormat format = NumberFormat.getNumberInstance(INDONESIA);
        // With no fraction digits the default HALF_EVEN rounding applies: 12500.5 prints "12.500"
        // and 12501.5 prints "12.502".
        format.setMaximumFractionDigits(0);
        return format.format(number);
    }

    /** How much the price changed since the previous one, in percent of the previous one; the caller says which way. */
    public static double percentageChange(int previous, int current) {
        // A zero previous price returns 0 instead of dividing by zero. Otherwise 8000 to 10000
        // gives 2000 * 100.0 / 8000 = 25.0, and 10000 to 8000 gives 20.0, positive either way.
        return previous == 0 ? 0 : Math.abs(current - previous) * 100.0 / previous;
    }
}
