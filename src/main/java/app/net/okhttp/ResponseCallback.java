package app.net.okhttp;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;

import app.download.ResultCode;
import app.net.http.TypedCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the server envelope {"code":int,"msg":string,"data":...}. Code 0 is success: data is parsed
 * with gson into the callback's type and handed to onSuccess(data, rawBody, msg). Any other code
 * goes to onError(code, url, msg); code 500218 (token no longer valid) is also posted on EventBus as
 * a ResultCode. A failed connection or a body that is not such an envelope goes to onError too.
 * The callback always runs on the handler's thread (the main thread).
 */
public class ResponseCallback implements Callback {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_TOKEN_INVALID = 500218;
    // no answer from the server (connection failed, timeout, ...)
    public static final int CODE_NETWORK_ERROR = -1;
    // an answer that is not a readable envelope
    public static final int CODE_PARSE_ERROR = -2;

    public TypedCallback callback;
    public Handler handler;
    public Gson gson;

    public ResponseCallback(TypedCallback callback, Handler handler, Gson gson) {
        this.callback = callback;
        this.handler = handler;
        this.gson = gson;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        postError(CODE_NETWORK_ERROR, url(call), "网络连接失败，请检查网络");
    }

    @Override
    public void onResponse(Call call, Response response) {
        String url = url(call);
        String body;
        try {
            ResponseBody responseBody = response.body();
            body = responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            postError(CODE_NETWORK_ERROR, url, "网络连接失败，请检查网络");
            return;
        } finally {
            response.close();
        }

        final int code;
        final String msg;
        JsonElement data;
        try {
            JsonObject envelope = new JsonParser().parse(body).getAsJsonObject();
            code = envelope.get("code").getAsInt();
            JsonElement msgElement = envelope.get("msg");
            msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
            data = envelope.get("data");
        } catch (Exception e) {
            // Not an envelope: an HTTP error status is reported as it is.
            e.printStackTrace();
            if (!response.isSuccessful()) {
                postError(response.code(), url, "服务器错误(" + response.code() + ")");
            } else {
                postError(CODE_PARSE_ERROR, url, "数据解析失败");
            }
            return;
        }

        if (code != CODE_SUCCESS) {
            if (code == CODE_TOKEN_INVALID) {
                EventBus.getDefault().post(new ResultCode(code));
            }
            postError(code, url, msg);
            return;
        }

        final Object result;
        try {
            result = parseData(data);
        } catch (Exception e) {
            e.printStackTrace();
            postError(CODE_PARSE_ERROR, url, "数据解析失败");
            return;
        }
        final String raw = body;
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, raw, msg);
            }
        });
    }

    /**
     * A missing or null data gives null. For a String callback a JSON string is unwrapped and any
     * other JSON is passed as its text.
     */
    public Object parseData(JsonElement data) {
        if (data == null || data.isJsonNull() || callback == null) return null;
        Type type = callback.type;
        if (type == null || type == Object.class) {
            return gson.fromJson(data, Object.class);
        }
        if (type == String.class) {
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return gson.fromJson(data, type);
    }

    public void postError(final int code, final String url, final String msg) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, url, msg);
            }
        });
    }

    private static String url(Call call) {
        return call.request().url().toString();
    }
}
