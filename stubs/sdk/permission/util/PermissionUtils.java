/*
 * Stand-in for PermissionsDispatcher's PermissionUtils (permissions.dispatcher.PermissionUtils,
 * whose served build needs AndroidX), under the package name the app imports. Only the member the
 * app calls.
 */
package permission.util;

import android.content.pm.PackageManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when at least one result was given and every result is PERMISSION_GRANTED.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
