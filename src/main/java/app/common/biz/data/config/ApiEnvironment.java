package app.common.biz.data.config;

import app.core.biz.data.common.ApiHost;

/**
 * Server environments: index 0 is production, 1 is test. The selected one decides what
 * ApiHost.getDefaultBaseUrl() returns.
 */
public class ApiEnvironment {

    public static final String[] BASE_URLS = {
            "https://api.taxi-app.example/",
            "https://api-test.taxi-app.example/"};
    public static final String[] SOCKET_URLS = {
            "https://socket.taxi-app.example",
            "https://socket-test.taxi-app.example"};
    public static final String[] WEB_URLS = {
            "https://www.taxi-app.example/",
            "https://www-test.taxi-app.example/"};

    public static int current = 0;

    /**
     * Selects an environment. Selecting the one already in use changes nothing, so socket and
     * upload hosts set by hand stay in place.
     */
    public static void switchEnvironment(int index) {
        if (index == current) return;
        current = index;
        ApiHost.SOCKET_URL = SOCKET_URLS[index];
        ApiHost.UPLOAD_HOST = BASE_URLS[index];
        ApiHost.init();
    }
}
