/*
 * Reports one request's outcome: parsed data with raw body and message, or error code, url and
 * message.
 */
package app.net.http;

public interface HttpCallback<T> {

    /**
     * 请求成功
     */
    void onSuccess(T data, String rawResponse, String msg);


    /**
     * 请求失败
     *
     */
    void onError(int code, String httpUrl, String msg);
}
