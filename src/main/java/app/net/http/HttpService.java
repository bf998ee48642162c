/*
 * Request operations that return nothing and deliver results through callbacks: GET, POST of a
 * parameter map, and file upload.
 */
package app.net.http;

import java.io.File;
import java.util.Map;

public interface HttpService {


    void get(String url, TypedCallback callback);

    void post(String url, Map<String, String> param, TypedCallback callback);

    void upload(String url, File file, Map<String, String> param, ProgressCallback callback);
}
