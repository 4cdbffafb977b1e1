package com.prineria.mcity.temanggung.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * Stand-in for the app's native library (its binary is not here), which hides addresses and
 * credentials. Nothing is decoded: the values are the stand-in server's, read from the settings
 * file stubs/hidden-strings.properties.
 */
public class CoreNative {

    private static String hidden(String key) {
        Properties values = new Properties();
        try (InputStream in = CoreNative.class.getResourceAsStream("/hidden-strings.properties")) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return values.getProperty(key);
    }

    /** The event list in the given language. */
    public static String a(String language) {
        return String.format(Locale.US, hidden("events"), language);
    }

    /** The places near the given position, in the given language. */
    public static String a(String language, double latitude, double longitude) {
        return String.format(Locale.US, hidden("nearby"), language, latitude, longitude);
    }

    public static String stringAPIUSERSAS() {
        return hidden("stock.user");
    }

    public static String stringAPIPASSSAS() {
        return hidden("stock.password");
    }
}
