/*
 * Only writes events and screen names to the debug log through AppUtils.logDebug; these methods
 * store or send nothing else.
 */
package unnamed;

/**
 * Records what the user does on a screen (category, action, label) in the app's log.
 */
public class AnalyticsTracker {

    public static void trackEvent(String category, String action, String label) {
        AppUtils.logDebug("AnalyticsTracker", category + " / " + action + " / " + label);
    }

    /** The screen the user opened. */
    public static void trackScreen(String screen) {
        AppUtils.logDebug("AnalyticsTracker", "screen / " + screen);
    }
}
