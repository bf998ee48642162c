/*
 * Defines the callbacks OrderEventDispatcher delivers on its handler thread: one per socket event,
 * plus a state change and a local network error, with shared result codes.
 */
package app.driver.socket.event;

import app.driver.socket.BaseSocketClient;

import com.alvirex.model.order.OrderInfo;

public interface OrderListener {
    int CODE_SUCCESS = 0;
    /**
     * Sent by DriverSocket.sendRequest when a non-login command is attempted before LOGINED.
     */
    int CODE_NETWORK_ERROR = 9998;
    int CODE_ERROR = 9999;

    void onSocketStateChanged(BaseSocketClient.SocketState state);

    void onLogin(int code, String msg, OrderInfo item);

    void onCallTaxi(int code, String msg, OrderInfo item);

    void onInCar(int code, String msg, OrderInfo item);

    void onAcceptOrder(int code, String msg, OrderInfo item);

    void onArriveLocation(int code, String msg, OrderInfo item);

    void onArriveLocationAck(int code, String msg);

    void onExit(int code, String msg);

    void onCancelOrder(int code, String msg, OrderInfo item);

    void onCancelOrderAck(int code, String msg);

    void onVoiceOrderAgain(int code, String msg, OrderInfo item);

    void onDriverGps(int code, String msg, OrderInfo item);

    void onNetWork(int code, String msg);
}
