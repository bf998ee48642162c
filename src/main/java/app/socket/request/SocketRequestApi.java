/*
 * Outgoing client requests: login, taxi call, location reports and order-state notifications.
 */
package app.socket.request;

import com.cyvoto.live.api.socketio.model.CallTaxiInfo;

public interface SocketRequestApi {
    void login(String accountId,String ssKey);

    void callTaxi(CallTaxiInfo info);

    void reportLocation(String cityId, double longitude, double latitude);

    void notifyArrived(String orderId);

    void notifyInCar(String orderId);

    void cancelOrder(String orderId);
}
