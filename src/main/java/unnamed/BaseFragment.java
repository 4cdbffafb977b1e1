/*
 * Wraps the runtime permission flow. askPermissions stores one callback and sends the request
 * under a single request code. The result handler calls onGranted only when every requested
 * permission came back granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * A fragment that checks and asks for runtime permissions.
 */
public class BaseFragment extends Fragment {

    private static final int PERMISSION_REQUEST = 1;
    /**
     * Only one outstanding request is tracked: a second askPermissions replaces the callback, and
     * the callback is never cleared after a result.
     */
    private PermissionCallback permissionCallback;

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void askPermissions(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        requestPermissions(permissions, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionCallback.onDenied();
                return;
            }
        }
        // An empty result, which Android reports when the request is interrupted, counts as
        // denied.
        if (grantResults.length > 0) {
            permissionCallback.onGranted();
        } else {
            permissionCallback.onDenied();
        }
    }
}
