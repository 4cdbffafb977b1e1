/*
 * Builds request addresses by string concatenation. Server paths go through api(), which prefixes
 * ServerConfig.baseUrl and "/api/"; file addresses use "/files/..." under the same server; the
 * weather and open-data addresses point at other hosts. Free text such as language, user, member
 * id, query, tax number and file name is escaped with Uri.encode, while numeric ids and
 * coordinates are appended as Java prints them.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The addresses the screens request, built on the app's server {@link ServerConfig#baseUrl}.
 */
public class ApiUrls {

    /**
     * Expects the path without a leading slash; the path may carry its own query string.
     */
    private static String api(String path) {
        return ServerConfig.baseUrl + "/api/" + path;
    }

    // places, events and the home screens

    public static String buildFeatureUrl(String lang) {
        return api("featured?lang=" + Uri.encode(lang));
    }

    public static String buildImageUrl(String key) {
        // Images and gallery photos are served from the server root, outside "/api/".
        return ServerConfig.baseUrl + "/files/images/" + Uri.encode(key);
    }

    public static String menuUrl() {
        return api("menu");
    }

    /**
     * The coordinates are boxed Doubles, so a null coordinate is written into the query as "null".
     */
    public static String getBannerUrl(Double lat, Double lng) {
        return api("banners?lat=" + lat + "&lng=" + lng);
    }

    public static String getCategoryUrl(String lang, int category) {
        return api("places?lang=" + Uri.encode(lang) + "&category=" + category);
    }

    public static String getNearbyUrl(String lang, double lat, double lng) {
        // Doubles print through Double.toString, so -7.3 becomes "-7.3", but a value smaller than
        // 0.001 in size, such as 0.0001, becomes "1.0E-4".
        return api("nearby?lang=" + Uri.encode(lang) + "&lat=" + lat + "&lng=" + lng);
    }

    public static String getCommentsUrl(int placeId) {
        return api("places/" + placeId + "/comments");
    }

    public static String getReviewsUrl(int eventId) {
        return api("events/" + eventId + "/reviews");
    }

    public static String getUserImageUrl(String user) {
        return api("users/" + Uri.encode(user) + "/picture");
    }

    public static String weatherUrl(double lat, double lng) {
        // units=metric asks OpenWeatherMap for temperatures in degrees Celsius.
        return "http://api.openweathermap.org/data/2.5/weather?lat=" + lat + "&lon=" + lng
                + "&units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID";
    }

    /**
     * The icon code from the weather answer is used unescaped as the file name.
     */
    public static String weatherIconUrl(String icon) {
        return "http://openweathermap.org/img/w/" + icon + ".png";
    }

    // membership

    public static String getRegisterUrl() {
        return api("member/register");
    }

    /** Registration after a Google or Facebook sign-in. */
    public static String registerUrl() {
        return api("member/register_social");
    }

    public static String getLoginUrl() {
        return api("member/login");
    }

    public static String checkLoginUrl() {
        return api("member/check");
    }

    public static String getCheckFacebookUrl() {
        return api("member/facebook");
    }

    public static String getCheckGoogleUrl() {
        return api("member/google");
    }

    public static String updatePasswordUrl() {
        return api("member/password");
    }

    public static String getLogoutUrl() {
        return api("member/logout");
    }

    public static String getNotificationsUrl() {
        return api("notifications");
    }

    // the photo gallery

    public static String photoDetailUrl(int photoId) {
        return api("gallery/" + photoId);
    }

    public static String photoUrl(String file) {
        return ServerConfig.baseUrl + "/files/gallery/" + Uri.encode(file);
    }

    public static String checkLikeUrl(int photoId, String memberId) {
        return api("gallery/" + photoId + "/like?member=" + Uri.encode(memberId));
    }

    public static String likeUrl(int photoId, String memberId) {
        // Shares the gallery/{id}/like path with checkLikeUrl and unlikeUrl; the three differ only
        // in the add or remove step.
        return api("gallery/" + photoId + "/like/add?member=" + Uri.encode(memberId));
    }

    public static String unlikeUrl(int photoId, String memberId) {
        return api("gallery/" + photoId + "/like/remove?member=" + Uri.encode(memberId));
    }

    public static String commentsUrl(int photoId, int page) {
        return api("gallery/" + photoId + "/comments?page=" + page);
    }

    public static String postCommentUrl() {
        return api("gallery/comments");
    }

    // other services

    public static String getMagazineListUrl() {
        return api("magazines");
    }

    /** The open-data service's map points. */
    public static String getMapDetailUrl() {
        return "https://data.example/api/service";
    }

    /**
     * The address hidden behind the cipher text. Nothing is decoded: the text is looked up in
     * the stand-in settings (stubs/hidden-strings.properties); an unknown one gives null.
     */
    public static String decrypt(String cipherText) {
        // Reloads the resource on every call, with no cache; a missing resource leaves the table
        // empty, so every lookup returns null.
        Properties hidden = new Properties();
        try (InputStream in = ApiUrls.class.getResourceAsStream("/hidden-strings.properties")) {
            if (in != null) {
                hidden.load(in);
            }
        } catch (IOException e) {
            // A read failure also gives null, the same as an unknown key.
            return null;
        }
        return hidden.getProperty(cipherText);
    }

    /** The PBB (land and building tax) bill of one tax object number (EpbbActivity). */
    public static String getPbbUrl(String nop) {
        return api("pbb?nop=" + Uri.encode(nop));
    }

    /** The places that match a query (SearchActivity; the search bar opens it). */
    public static String getSearchUrl(String query) {
        return api("search?q=" + Uri.encode(query));
    }

    /** The videos of the app's playlist (youtube.PlayListActivity; the home's video card opens it). */
    public static String getPlaylistUrl() {
        return api("videos");
    }

    /** The photos of the gallery (GalleryActivity; it opens a photo's detail). */
    public static String getGalleryUrl() {
        return api("gallery");
    }
}
