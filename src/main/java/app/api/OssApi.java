/*
 * Adapts BaseApi to the ApiService upload interface: uploads go through BaseApi.uploadFile, and
 * upload parameters are fetched with a signed GET.
 */
package app.api;

import app.core.biz.data.common.ApiHost;
import app.net.http.ApiService;
import app.net.http.ProgressCallback;
import app.net.http.TypedCallback;
import app.net.http.UploadResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OssApi extends BaseApi implements ApiService {
    @Override
    public void uploadFile(String url, Map<String, String> params, File file, ProgressCallback<UploadResponse> callback) {
        // Reorders the interface arguments for BaseApi.uploadFile. url is used as the upload
        // url, without the base url.
        uploadFile(url, file, params, callback);
    }

    @Override
    public void uploadFiles(Map<String, String> params, File file, ProgressCallback<UploadResponse> callback) {
    }

    /**
     * The url argument is not used. The query always targets the OSS parameter path relative to
     * the base url.
     */
    @Override
    public void fetch(String url, TypedCallback<Map<String, String>> callback) {
        requestWithQuery("aliyun/oss/getOSSUploadParams", new HashMap<String, String>(), callback);
    }

    @Override
    public String getUploadHost() {
        // Returns the constant host from ApiHost rather than the base url used for other requests.
        return ApiHost.UPLOAD_HOST;
    }
}
