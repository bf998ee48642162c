package core.base.service.data.manager;

/**
 * Process-wide app state flags.
 */
public class AppState {

    /**
     * true while the app is in use; set to false when the user starts leaving it (first back press
     * on the main screen).
     */
    public static boolean active = true;
}
