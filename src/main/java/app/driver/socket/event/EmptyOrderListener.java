/*
 * Implements every OrderListener callback as a no-op, so a subclass overrides only the events it
 * handles.
 */
package app.driver.socket.event;

import app.driver.socket.BaseSocketClient;

import com.alvirex.model.order.OrderInfo;

public class EmptyOrderListener implements OrderListener{

    /**
     * Receives each state passed to BaseSocketClient.setState, delivered through
     * OrderEventDispatcher when this listener is registered there.
     */
    @Override
    public void onSocketStateChanged(BaseSocketClient.SocketState state) {

    }

    @Override
    public void onLogin(int code, String msg, OrderInfo item) {

    }

    @Override
    public void onCallTaxi(int code, String msg, OrderInfo item) {

    }

    @Override
    public void onInCar(int code, String msg, OrderInfo item) {

    }

    @Override
    public void onAcceptOrder(int code, String msg, OrderInfo item) {

    }

    @Override
    public void onArriveLocation(int code, String msg, OrderInfo item) {

    }

    @Override
    public void onArriveLocationAck(int code, String msg) {
    }

    @Override
    public void onExit(int code, String msg) {

    }

    @Override
    public void onCancelOrder(int code, String msg, OrderInfo item) {

    }

    @Override
    public void onCancelOrderAck(int code, String msg) {

    }

    @Override
    public void onVoiceOrderAgain(int code, String msg, OrderInfo item) {

    }

    @Override
    public void onDriverGps(int code, String msg, OrderInfo item) {

    }

    /**
     * Called with CODE_NETWORK_ERROR when DriverSocket refuses a non-login command before login.
     */
    @Override
    public void onNetWork(int code, String msg) {

    }
}
