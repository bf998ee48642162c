/*
 * Implements HttpService by forwarding each call unchanged to the shared HttpClientManager, which
 * builds the OkHttp request and enqueues it.
 */
package app.net.http;

import app.net.okhttp.HttpClientManager;

import java.io.File;
import java.util.Map;

public class HttpServiceImpl implements HttpService {

    @Override
    public void get(String url, TypedCallback callback) {
        HttpClientManager.getInstance().get(url, callback);
    }

    @Override
    public void post(String url, Map<String, String> param, TypedCallback callback) {
        HttpClientManager.getInstance().post(url, param, callback);
    }

    @Override
    public void upload(String url, File file, Map<String, String> param, ProgressCallback callback) {
        HttpClientManager.getInstance().uploadFile(url, file, param, callback);
    }
}
