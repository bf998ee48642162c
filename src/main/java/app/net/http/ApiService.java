/*
 * Contract for remote calls: reporting the upload host, fetching a url into a string map, and
 * uploading a file with form parameters, with or without an explicit url, with progress reported
 * through the callback.
 */
package app.net.http;

import java.io.File;
import java.util.Map;

public interface ApiService {
    /**
     * All three constants hold the same string.
     */
    String EDITOR_KEY = "editor";
    String EDITOR_TYPE = "editor";
    String EDITOR_SOURCE = "editor";

    String getUploadHost();

    void fetch(String url, TypedCallback<Map<String, String>> callback);

    void uploadFile(String url, Map<String, String> param, File file,
                    ProgressCallback<UploadResponse> callback);

    void uploadFiles(Map<String, String> param, File file,
                     ProgressCallback<UploadResponse> callback);
}
