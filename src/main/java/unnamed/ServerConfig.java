package unnamed;

/**
 * The app's own server.
 */
public class ServerConfig {

    /** No trailing slash: callers add "/path". */
    public static String baseUrl = "http://cityapp.example";
}
