/*
 * A singleton that wraps the support-library permission calls. request drops the permissions that
 * are already granted and answers at once if none remain. Otherwise it stores the callback and
 * asks the system. The activity must then pass the result to onRequestPermissionsResult, which
 * uses up the stored callback. Only one callback is held, so a second request made before the
 * result comes back replaces the first.
 */
package core.app.passenger.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions and reports the result to a callback. Permissions already granted
 * are not asked for again; the activity forwards its onRequestPermissionsResult here.
 */
public class PermissionHelper {

    /**
     * Passed to requestPermissions; onRequestPermissionsResult here does not check it, so any
     * filtering by code is up to the caller.
     */
    public static final int REQUEST_CODE = 0x3a1;

    private static PermissionHelper instance;

    public PermissionCallback pendingCallback;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        if (callback == null) {
            return;
        }
        // Cleared before any callback runs, so a repeated or late result call finds nothing and
        // returns.
        pendingCallback = null;
        boolean allGranted = true;
        // Bounded by the shorter of the two arrays.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                callback.onDenied(permissions[i]);
            }
        }
        // Android delivers an empty result array when the request is interrupted; that case calls
        // neither onGranted nor onDenied.
        if (allGranted && grantResults.length > 0) {
            callback.onGranted();
        }
    }
}
