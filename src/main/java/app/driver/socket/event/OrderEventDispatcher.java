/*
 * Moves socket events onto one thread and fans them out to registered listeners. As an
 * OrderListener itself, each callback packs the event name, code, message and optional payload
 * into an EventMessage and posts it to handler. handleMessage switches on the event name and calls
 * the matching method on every listener in registration order. BaseSocketClient and DriverSocket
 * can call in from socket or retry threads, while listeners run on the handler's Looper thread.
 */
package app.driver.socket.event;

import android.os.Handler;
import android.os.Message;

import app.driver.socket.BaseSocketClient;
import app.driver.socket.SocketEvents;

import com.alvirex.model.order.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用层事件分发，回调在Handler所在线程执行
 */
public class OrderEventDispatcher implements  OrderListener{

    /**
     * Created lazily by getInstance(); the thread making that first call supplies the Looper for
     * handler, and it must have one or the no-arg Handler constructor throws.
     */
    public static OrderEventDispatcher instance;

    /**
     * Plain ArrayList: a listener added twice is called twice per event and remove() drops only
     * the first copy. Adding or removing from inside a callback can throw
     * ConcurrentModificationException from the loops below.
     */
    public List<OrderListener> listeners = new ArrayList<>();

    public static OrderEventDispatcher getInstance() {
        if (instance == null)
            instance = new OrderEventDispatcher();
        return instance;
    }

    public void addListener(OrderListener listener){
        listeners.add(listener);
    }

    public void removeListener(OrderListener listener){
        listeners.remove(listener);
    }


    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg == null){
                return;
            }
            // Every message posted below carries an EventMessage in obj and what = 0, so routing
            // depends on eventName alone.
            EventMessage message = (EventMessage) msg.obj;
            // With no default branch, names lacking a case here, such as OFF_LINE or MASS_MESSAGE,
            // reach no listener.
            switch (message.eventName){
                case SocketEvents.LOGIN:
                    for (OrderListener listener : listeners) {
                        listener.onLogin(message.code, message.msg, (OrderInfo)message.payload);
                    }
                    break;
                case SocketEvents.CALL_TAXI:
                    for (OrderListener listener : listeners) {
                        listener.onCallTaxi(message.code, message.msg, (OrderInfo)message.payload);
                    }
                    break;
                case SocketEvents.IN_CAR:
                    for (OrderListener listener : listeners) {
                        listener.onInCar(message.code, message.msg, (OrderInfo)message.payload);
                    }
                    break;
                case SocketEvents.ACCEPT_ORDER:
                    for (OrderListener listener : listeners) {
                        listener.onAcceptOrder(message.code, message.msg, (OrderInfo)message.payload);
                    }
                    break;
                case SocketEvents.ARRIVE_LOCATION:
                    for (OrderListener listener : listeners) {
                        listener.onArriveLocation(message.code, message.msg, (OrderInfo)message.payload);
                    }
                    break;
                // Ack, exit and network events use the two-argument EventMessage, so payload is
                // null and only code and msg are passed on.
                case SocketEvents.ARRIVE_LOCATION_ACK:
                    for (OrderListener listener : listeners) {
                        listener.onArriveLocationAck(message.code, message.msg);
                    }
                    break;
                case SocketEvents.DRIVER_GPS:
                    for (OrderListener listener : listeners) {
                        listener.onDriverGps(message.code, message.msg, (OrderInfo)message.payload);
                    }
                    break;
                case SocketEvents.CANCEL_ORDER:
                    for (OrderListener listener : listeners) {
                        listener.onCancelOrder(message.code, message.msg, (OrderInfo)message.payload);
                    }
                    break;
                case SocketEvents.CANCEL_ORDER_ACK:
                    for (OrderListener listener : listeners) {
                        listener.onCancelOrderAck(message.code, message.msg);
                    }
                    break;
                case SocketEvents.NET_WORK:
                    for (OrderListener listener : listeners) {
                        listener.onNetWork(message.code, message.msg);
                    }
                    break;
                case SocketEvents.SOCKET_STATE:
                    for (OrderListener listener : listeners) {
                        // Only the state is passed on; the 0 and empty msg set in
                        // onSocketStateChanged are not used.
                        listener.onSocketStateChanged((BaseSocketClient.SocketState) message.payload);
                    }
                    break;
                case SocketEvents.EXIT:
                    for (OrderListener listener : listeners) {
                        listener.onExit(message.code, message.msg);
                    }
                    break;
                case SocketEvents.VOICE_ORDER_AGAIN:
                    for (OrderListener listener : listeners) {
                        listener.onVoiceOrderAgain(message.code, message.msg, (OrderInfo)message.payload);
                    }
                    break;
            }
        }
    };

    @Override
    public void onLogin(final int errno, final String msg, final OrderInfo info) {
        // errno is stored as EventMessage.code. sendMessage only queues the message, so listeners
        // run later on the handler's thread, not inside this call.
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.LOGIN, errno, msg, info));
        handler.sendMessage(message);
    }

    @Override
    public void onCallTaxi(final int errno, final String msg, final OrderInfo info) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.CALL_TAXI, errno, msg, info));
        handler.sendMessage(message);
    }

    @Override
    public void onInCar(final int errno, final String msg, final OrderInfo info) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.IN_CAR, errno, msg, info));
        handler.sendMessage(message);
    }

    @Override
    public void onAcceptOrder(final int errno, final String msg, final OrderInfo info) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.ACCEPT_ORDER, errno, msg, info));
        handler.sendMessage(message);
    }

    @Override
    public void onArriveLocation(final int errno, final String msg, final OrderInfo info) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.ARRIVE_LOCATION, errno, msg, info));
        handler.sendMessage(message);
    }

    @Override
    public void onArriveLocationAck(final int errno, final String msg) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.ARRIVE_LOCATION_ACK, errno, msg));
        handler.sendMessage(message);
    }

    @Override
    public void onExit(final int errno, final String msg) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.EXIT, errno, msg));
        handler.sendMessage(message);
    }

    @Override
    public void onCancelOrder(final int errno, final String msg, final OrderInfo info) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.CANCEL_ORDER, errno, msg, info));
        handler.sendMessage(message);
    }

    @Override
    public void onCancelOrderAck(final int errno, final String msg) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.CANCEL_ORDER_ACK, errno, msg));
        handler.sendMessage(message);
    }

    @Override
    public void onVoiceOrderAgain(final int errno, final String msg, final OrderInfo info) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.VOICE_ORDER_AGAIN, errno, msg, info));
        handler.sendMessage(message);
    }

    @Override
    public void onDriverGps(final int errno, final String msg, final OrderInfo info) {
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.DRIVER_GPS, errno, msg, info));
        handler.sendMessage(message);
    }

    @Override
    public void onNetWork(int errno, String msg) {
        // DriverSocket calls this with CODE_NETWORK_ERROR when a command is sent before login.
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.NET_WORK, errno, msg));
        handler.sendMessage(message);
    }

    @Override
    public void onSocketStateChanged(final BaseSocketClient.SocketState state) {
        // State changes carry no code or message, so 0 and an empty string fill those fields and
        // the state travels as payload.
        Message message = handler.obtainMessage(0, new EventMessage(SocketEvents.SOCKET_STATE, 0, "", state));
        handler.sendMessage(message);
    }

    /**
     * 投递给Handler的事件消息
     */
    public static class EventMessage{
        /**
         * Carries one event from the posting thread to handleMessage, where the cast to OrderInfo
         * or SocketState relies on payload matching eventName.
         */
        public String eventName;
        public int code;
        public String msg;
        public Object payload;
        public EventMessage(String eventName, int code, String msg, Object payload){
            this.eventName = eventName;
            this.code = code;
            this.msg = msg;
            this.payload = payload;
        }
        /**
         * Payload stays null for events without an OrderInfo.
         */
        public EventMessage(String eventName, int code, String msg){
            this.eventName = eventName;
            this.code = code;
            this.msg = msg;
        }
    }
}
