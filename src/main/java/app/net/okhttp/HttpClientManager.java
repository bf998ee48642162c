/*
 * Owns one OkHttpClient, a Gson and a main-thread Handler, built once through getInstance. get and
 * post build a Request, adding a token header when the application's NetConfig has a non-empty
 * token, and enqueue it with a ResponseCallback that is given the callback, handler and gson.
 * uploadFile sends a multipart form with the file under the part name "file" plus each parameter.
 * The client has 30-second connect, read and write timeouts and an SSL socket factory backed by
 * the platform's default trust managers.
 */
package app.net.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvoto.doctor.common.base.BaseApplication;
import com.google.gson.Gson;

import app.download.NetConfig;
import app.net.http.ProgressCallback;
import app.net.http.TypedCallback;
import app.net.http.UploadRequestBody;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientManager {

    public enum HttpMethod {
        GET,
        POST
    }

    public static final String CERT_KEY = "<CERT_PASSWORD>";

    public Handler handler;
    public static HttpClientManager instance;
    public static final String TRUST_TAG = "CustomTrust";
    public final int timeoutSeconds = 30;
    /**
     * Static but assigned in the constructor, so constructing another HttpClientManager replaces
     * the client every instance uses.
     */
    public static OkHttpClient okHttpClient;
    public Gson gson;

    public HttpClientManager() {
        SSLSocketFactory factory = null;
        try {
            // trust the platform's default certificate authorities
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it; a non-X509 manager would throw
            // ClassCastException, which the catch below does not handle.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext ctx = SSLContext.getInstance("SSL");
            ctx.init(null, new X509TrustManager[]{trustManager}, null);
            factory = ctx.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Security setup failures become unchecked, so getInstance throws, instance stays
            // null, and the next call tries again.
            throw new RuntimeException(e);
        }

        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .sslSocketFactory(factory)
                .build();

        gson = new Gson();
        // Bound to the main looper; this handler goes to every ResponseCallback and
        // UploadRequestBody, so the progress runnables run on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first caller creates the instance while holding the class lock, rechecking inside it so
     * two racing callers build only one; later calls return without locking.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * OkHttp's enqueue returns at once and runs the call on its dispatcher; the outcome reaches
     * callback only through the ResponseCallback.
     */
    public void enqueue(Request request, TypedCallback callback) {
        okHttpClient.newCall(request).enqueue(new ResponseCallback(callback, handler, gson));
    }


    public void get(String url, TypedCallback callback) {
        Request request = buildRequest(url, null, HttpMethod.GET);
        enqueue(request, callback);
    }

    public void post(String url, Map<String, String> param, TypedCallback callback) {
        Request request = buildRequest(url, param, HttpMethod.POST);
        enqueue(request, callback);
    }

    private Request buildRequest(String url, Map<String, String> bodyParams, HttpMethod method) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // 获取token
        NetConfig userInfo = BaseApplication.getInstance().getNetConfig();
        // The token is read on every request, so a changed token applies from the next call; a
        // null config or empty token sends no header.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            builder.addHeader("token", userInfo.getToken());
        }

        if (method == HttpMethod.GET) {
            builder.get();
        } else if (method == HttpMethod.POST) {
            // Gson writes the map as a JSON object, e.g. {"id":"7"}, sent with a UTF-8 JSON media
            // type rather than as a form.
            String json = gson.toJson(bodyParams);
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        }
        return builder.build();
    }

    private RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() instanceof String) {
                    if (entry.getValue() != null) {
                        String value = entry.getValue() == null ? "" : (entry.getValue());
                        formBuilder.add(entry.getKey(), value);
                    }
                }

            }
        }

        return formBuilder.build();
    }

    //上传文件
    public void uploadFile(String url, File file, Map<String, String> param, ProgressCallback callback) {

        UploadRequestBody fileBody = new UploadRequestBody(file, callback, handler);
        String fileName = file.getName();
        // Drops a trailing ".tmp" from the name sent to the server: "photo.jpg.tmp" becomes
        // "photo.jpg"; the file read is unchanged.
        if (fileName.endsWith(".tmp")) {
            fileName = fileName.substring(0, fileName.length() - 4);
        }
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, fileBody);

        // param must not be null, since it is iterated directly; entries with null values are
        // skipped because instanceof is false for null.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (entry.getValue() instanceof String) {
                if (entry.getValue() != null) {
                    String value = entry.getValue() == null ? "" : (entry.getValue());
                    multiBuilder.addFormDataPart(entry.getKey(), value);
                }
            }
        }
        MultipartBody requestBody = multiBuilder.build();

        // Unlike get and post, this request gets no token header, as it does not go through
        // buildRequest.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);

        // The same ProgressCallback receives both the per-chunk progress from UploadRequestBody
        // and the final result through ResponseCallback.
        enqueue(builder.build(), callback);

    }

}
