package app.net.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvoto.doctor.common.base.BaseApplication;
import com.google.gson.Gson;

import app.download.UserInfo2;
import app.net.http.ProgressCallback;
import app.net.http.TypedCallback;
import app.net.http.UploadRequestBody;

import i.c0;
import i.d0;
import i.s;
import i.x;
import i.y;
import i.z;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Shared client for GET, POST and uploads. All requests use one static client, one Gson and one
 * main-thread handler.
 */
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
    public static z okHttpClient;
    public Gson gson;

    /**
     * Builds TLS from the platform's default trust store. A security setup failure becomes a
     * RuntimeException, so getInstance throws too.
     */
    public HttpClientManager() {
        SSLSocketFactory factory = null;
        try {
            // trust the platform's default certificate authorities
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager the factory returns is used.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext ctx = SSLContext.getInstance("SSL");
            ctx.init(null, new X509TrustManager[]{trustManager}, null);
            factory = ctx.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

        // The same 30-second value is passed to all three timeout settings. okHttpClient is
        // static, so constructing another instance replaces it for every caller.
        okHttpClient = new z.b_2()
                .c(timeoutSeconds, TimeUnit.SECONDS)
                .a(timeoutSeconds, TimeUnit.SECONDS)
                .d(timeoutSeconds, TimeUnit.SECONDS)
                .a(factory)
                .a();

        gson = new Gson();
        // Bound to the main looper, so upload progress posted through it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Created once under the class lock. The second null check stops two threads from both
     * constructing.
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

    public void enqueue(c0 request, TypedCallback callback) {
        okHttpClient.a(request).a(new ResponseCallback(callback, handler, gson));
    }


    public void get(String url, TypedCallback callback) {
        c0 request = buildRequest(url, null, HttpMethod.GET);
        enqueue(request, callback);
    }

    public void post(String url, Map<String, String> param, TypedCallback callback) {
        c0 request = buildRequest(url, param, HttpMethod.POST);
        enqueue(request, callback);
    }

    private c0 buildRequest(String url, Map<String, String> bodyParams, HttpMethod method) {
        c0.a_2 builder = new c0.a_2();
        builder.b(url);

        // 获取token
        UserInfo2 userInfo = BaseApplication.getInstance().createDefaultHelper();
        // The token header is added only when user info exists and its token is non-empty.
        // Otherwise the request goes without it.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            builder.a("token", userInfo.getToken());
        }

        if (method == HttpMethod.GET) {
            builder.c();
        } else if (method == HttpMethod.POST) {
            // Params are sent as a JSON object. Gson turns a null map into the text null.
            String json = gson.toJson(bodyParams);
            builder.c(d0.a(x.b("application/json; charset=utf-8"), json));
        }
        return builder.a();
    }

    /**
     * A null map adds no fields. Entries with null values are skipped.
     */
    private d0 buildFormBody(Map<String, String> params) {
        s.a_2 formBuilder = new s.a_2();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() instanceof String) {
                    if (entry.getValue() != null) {
                        String value = entry.getValue() == null ? "" : (entry.getValue());
                        formBuilder.a(entry.getKey(), value);
                    }
                }

            }
        }

        return formBuilder.a();
    }

    //上传文件
    public void uploadFile(String url, File file, Map<String, String> param, ProgressCallback callback) {

        UploadRequestBody fileBody = new UploadRequestBody(file, callback, handler);
        String fileName = file.getName();
        // Drops a trailing ".tmp" (4 characters) from the sent name: "a.jpg.tmp" is sent as
        // "a.jpg".
        if (fileName.endsWith(".tmp")) {
            fileName = fileName.substring(0, fileName.length() - 4);
        }
        y.a_2 multiBuilder = new y.a_2()
                .a(y.j_3)
                .a("file", fileName, fileBody);

        // param must not be null, because its entries are read without a check. Null values are
        // skipped.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (entry.getValue() instanceof String) {
                if (entry.getValue() != null) {
                    String value = entry.getValue() == null ? "" : (entry.getValue());
                    multiBuilder.a(entry.getKey(), value);
                }
            }
        }
        y requestBody = multiBuilder.a();

        c0.a_2 builder = new c0.a_2();
        builder.b(url);
        builder.c(requestBody);

        enqueue(builder.a(), callback);

    }

}
