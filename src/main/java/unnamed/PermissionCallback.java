/*
 * Gives a single yes or no answer to a runtime permission request through two methods.
 */
package unnamed;

/**
 * The answer to a runtime permission request: onGranted when every permission asked for was
 * granted, else onDenied.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
