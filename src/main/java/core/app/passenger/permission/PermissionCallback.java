package core.app.passenger.permission;

/**
 * Result of a PermissionHelper request.
 */
public interface PermissionCallback {

    /**
     * Every requested permission is granted.
     */
    void onGranted();

    /**
     * Called once for each permission that was denied.
     */
    void onDenied(String permission);
}
