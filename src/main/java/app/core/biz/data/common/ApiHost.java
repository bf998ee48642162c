package app.core.biz.data.common;

import app.common.biz.data.config.ApiEnvironment;

/**
 * Server addresses. The fields are settings, not constants: a test or a local run points them at
 * its own server (HTTP goes through ApiConstants.customBaseUrl).
 */
public class ApiHost {

    // prefix of the OSS STS url (UPLOAD_HOST + stsServer)
    public static String UPLOAD_HOST = ApiEnvironment.BASE_URLS[ApiEnvironment.current];
    // socket.io server
    public static String SOCKET_URL = ApiEnvironment.SOCKET_URLS[ApiEnvironment.current];

    // web pages
    public static String PROTOCOL_URL;
    public static String AGREEMENT_URL;
    public static String USER_AGREEMENT_URL;
    public static String PRIVACY_URL;
    public static String PRIVACY_POLICY_URL;

    static {
        init();
    }

    /**
     * Base url of the selected environment, ending with "/".
     */
    public static String getDefaultBaseUrl() {
        return ApiEnvironment.BASE_URLS[ApiEnvironment.current];
    }

    /**
     * Sets the web page addresses for the selected environment.
     */
    public static void init() {
        String web = ApiEnvironment.WEB_URLS[ApiEnvironment.current];
        PROTOCOL_URL = web + "protocol.html";
        AGREEMENT_URL = web + "agreement.html";
        USER_AGREEMENT_URL = AGREEMENT_URL;
        PRIVACY_URL = web + "privacy.html";
        PRIVACY_POLICY_URL = PRIVACY_URL;
    }
}
