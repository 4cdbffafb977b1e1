/*
 * Holds process-wide static values: session state (preferences, last sync time, login flag and
 * user details), paired Indonesian and English label arrays, a default coordinate pair and two
 * stream addresses. Every field is static. All fields except the two gallery option arrays are
 * also non-final, so any code can reassign them and every later reader sees the new value.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Calendar;

public class AppConstants {
    public static SharedPreferences preferences;
    public static Calendar lastSync;
    public static boolean loggedIn;
    public static String userId;
    public static String userName;
    public static String userPhone;

    /**
     * The Id and En category arrays line up by index, so index 3 is "Wisata" in one and "Tourism"
     * in the other, and the empty string sits at index 5 in both.
     */
    public static String[] categoryNamesId = {
            "Kuliner",
            "Hotel",
            "Belanja",
            "Wisata",
            "Fasilitas Umum",
            "",
            "Kerajinan"
    };

    public static String[] categoryNamesEn = {
            "Culinary",
            "Hotel",
            "Shopping",
            "Tourism",
            "Public Facilities",
            "",
            "Handicraft"
    };

    public static final String[] galleryOptionsId = {
            "Ambil dari galeri",
            "Menggunakan kamera"
    };

    public static final String[] galleryOptionsEn = {
            "Pick from Gallery",
            "Use the Camera"
    };

    /**
     * The month arrays are zero-based, so index 0 is January, matching the values Calendar.MONTH
     * returns.
     */
    public static String[] monthNamesId = {
            "Januari",
            "Februari",
            "Maret",
            "April",
            "Mei",
            "Juni",
            "Juli",
            "Agustus",
            "September",
            "Oktober",
            "November",
            "Desember"
    };

    public static String[] monthNamesEn = {
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
    };

    /**
     * Latitude and longitude in decimal degrees; the negative latitude lies south of the equator.
     */
    public static Double latitude = -7.574645;
    public static Double longitude = 110.828677;

    public static String streamUrlRtmp = "rtmp://rtmp.stream.netmedia.co.id/live/nettv_mid";
    public static String streamUrlRtsp = "rtsp://203.0.113.10:1935/rtplive/KlecoPTZ.stream";

}
