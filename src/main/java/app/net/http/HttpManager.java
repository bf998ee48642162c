/*
 * Lazily creates one HttpManager on the first getInstance call; its service, an HttpServiceImpl,
 * is how callers issue requests.
 */
package app.net.http;

public class HttpManager {

    public static HttpManager instance;
    public HttpService service;


    public HttpManager() {
        service = new HttpServiceImpl();
    }


    public HttpService getService() {
        return service;
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }


}
