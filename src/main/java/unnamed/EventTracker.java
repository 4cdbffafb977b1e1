package unnamed;

/**
 * Records what the user does on a screen (category, action, label) in the app's log.
 */
public class EventTracker {

    public static void trackEvent(String category, String action, String label) {
        AppUtils.logDebug("EventTracker", category + " / " + action + " / " + label);
    }
}
