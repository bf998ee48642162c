package app.core.lib.net.config;

/**
 * Network settings that can be changed at run time.
 */
public class ApiConstants {

    /**
     * When non-empty, replaces ApiHost.getDefaultBaseUrl() as the base of every relative API path
     * (e.g. "http://127.0.0.1:8080/"); it must end with "/".
     */
    public static String customBaseUrl;
}
