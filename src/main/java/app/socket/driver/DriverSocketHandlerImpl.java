/*
 * Binds socket.io order events to listeners that parse the first payload into a DriverMsgModel
 * holding an OrderInfo. Each listener then passes the driver code, message and order to the
 * OrderEventDispatcher singleton. Replies to outgoing requests arrive through onAck, which parses
 * them according to the method name. onAck reports an expired session when the reply has code 2,
 * and after a login it updates the DriverSocket state. Nothing reaches these listeners until
 * registerEvents has run on a socket.
 */
package app.socket.driver;

import com.cyvoto.live.api.socketio.model.DriverMsgModel;
import com.cyvoto.live.api.socketio.model.DriverReqInfo;
import com.blankj.utilcode.utils.LogUtils;
import com.alvirex.model.order.OrderInfo;
import com.google.gson.internal.$Gson$Types;

import app.driver.socket.BaseSocketClient;
import app.driver.socket.DriverSocket;
import app.driver.socket.MessageParser;
import app.driver.socket.event.OrderEventDispatcher;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class DriverSocketHandlerImpl implements DriverSocketHandler{

    /**
     * Both collaborators are singletons, fetched once when this handler is built.
     */
    public DriverSocket socketManager=DriverSocket.getInstance();
    public OrderEventDispatcher orderDispatcher=OrderEventDispatcher.getInstance();

    /**
     * Each listener treats obj[0], when present, as a JSONObject; with no arguments the model is
     * forwarded unparsed.
     */
    public Emitter.Listener acceptOrderListener=new Emitter.Listener() {
        @Override
        public void call(Object... obj) {
            DriverMsgModel<OrderInfo> mm=parseOrReset(OrderInfo.class,obj);

            if(mm!=null){
                orderDispatcher.onAcceptOrder(mm.getDriverCode(),mm.msg,mm.object);
            }
        }
    };
    public Emitter.Listener driverGpsListener=new Emitter.Listener() {

        @Override
        public void call(Object... obj) {
            DriverMsgModel<OrderInfo> mm=parseOrReset(OrderInfo.class,obj);
            if(mm!=null){
                orderDispatcher.onDriverGps(mm.getDriverCode(),mm.msg,mm.object);
            }
        }
    };

    public Emitter.Listener cancelOrderListener=new Emitter.Listener() {

        @Override
        public void call(Object... obj) {
            DriverMsgModel<OrderInfo> mm=parseOrReset(OrderInfo.class,obj);

            if(mm!=null){
                orderDispatcher.onCancelOrder(mm.getDriverCode(),mm.msg,mm.object);
            }
        }
    };

    /**
     * exit forwards only the code and message; the parsed order object is not passed on.
     */
    public Emitter.Listener exitListener=new Emitter.Listener() {

        @Override
        public void call(Object... obj) {
            DriverMsgModel<OrderInfo> mm=parseOrReset(OrderInfo.class,obj);

            if(mm==null){
                resetState();
                return;
            }

            orderDispatcher.onExit(mm.getDriverCode(),mm.msg);
        }
    };

    public Emitter.Listener voiceOrderAgainListener=new Emitter.Listener() {

        @Override
        public void call(Object... obj) {

            DriverMsgModel<OrderInfo> mm=parseOrReset(OrderInfo.class,obj);
            if(mm==null){
                resetState();
                return;
            }

            orderDispatcher.onVoiceOrderAgain(mm.getDriverCode(),mm.msg,mm.object);
        }
    };

    public Emitter.Listener arriveLocationListener=new Emitter.Listener() {

        @Override
        public void call(Object... obj) {
            DriverMsgModel<OrderInfo> mm=parseOrReset(OrderInfo.class,obj);

            if(mm==null){
                return;
            }
            orderDispatcher.onArriveLocation(mm.getDriverCode(),mm.msg,mm.object);
        }
    };

    public Emitter.Listener inCarListener=new Emitter.Listener() {

        @Override
        public void call(Object... obj) {

            DriverMsgModel<OrderInfo> mm=parseOrReset(OrderInfo.class,obj);
            if(mm==null){
                return;
            }
            orderDispatcher.onInCar(mm.getDriverCode(),mm.msg,mm.object);
        }
    };



    @Override
    public void registerEvents(Socket emitter){
        // A null socket returns without registering anything.
        if(emitter==null){
            return;
        }
        // Each name must match the event the server emits; every name is bound to exactly one
        // listener.
        emitter.on("acceptOrder", acceptOrderListener);
        emitter.on("driverGps", driverGpsListener);
        emitter.on("cancelOrder", cancelOrderListener);
        emitter.on("arriveLocation", arriveLocationListener);
        emitter.on("inCar", inCarListener);
        emitter.on("exit", exitListener);
        emitter.on("voiceOrderAgain", voiceOrderAgainListener);
    }


    @Override
    public void onAck(String method,DriverReqInfo request,Object... obj){

        // The reply comes from the first argument, cast to JSONObject; with no arguments it stays
        // null and the log shows an empty string.
        JSONObject jsonObject=null;
        if(obj!=null&&obj.length!=0){
            jsonObject=(JSONObject)obj[0];
        }
        LogUtils.e("socket--onAck--"+method+"----"+(jsonObject==null?"":jsonObject.toString()));

        if(jsonObject!=null){
            // optInt gives 0 when "code" is missing, so only an explicit 2 triggers the exit. That
            // exit comes on top of the method-specific handling below.
            int errorCode=jsonObject.optInt("code");
            if(errorCode==2){
                // The message text tells the user the login has expired.
                this.orderDispatcher.onExit(errorCode,"登录已过期");
            }
        }

        DriverMsgModel mm=new DriverMsgModel();
        if("login".equals(method)){
            MessageParser.parseMessage(jsonObject, OrderInfo.class,mm);
            orderDispatcher.onLogin(mm.getDriverCode(), mm.msg,(OrderInfo)mm.object);

            // Driver code 0 counts as a successful login; any other code, such as 1, sets the
            // state to disconnected.
            BaseSocketClient.SocketState socketState=mm.getDriverCode()==0?
                    BaseSocketClient.SocketState.SOCKET_STATE_LOGINED:BaseSocketClient.SocketState.SOCKET_STATE_DISCONNECT;

            this.socketManager.setState(socketState);
        }else if("callTaxi".endsWith(method)){
            // Reply to a taxi request, parsed with its order payload.
            MessageParser.parseMessage(jsonObject, OrderInfo.class,mm);
            this.orderDispatcher.onCallTaxi(mm.getDriverCode(),mm.msg,(OrderInfo)mm.object);
        }else{
            // Passing a null class parses only the code and message. Replies for methods other
            // than cancelOrder and arriveLocation are parsed here and then ignored.
            MessageParser.parseMessage(jsonObject, null,mm);
            int driverCode=mm.getDriverCode();
            if("cancelOrder".equals(method)){
                this.orderDispatcher.onCancelOrderAck(driverCode,mm.msg);
            }else if("arriveLocation".equals(method)){
                this.orderDispatcher.onArriveLocationAck(driverCode,mm.msg);
            }

        }
    }


    /**
     * Returns the first type argument of the class's generic superclass, canonicalised by Gson.
     * For a class declared as extending Foo<OrderInfo>, it gives OrderInfo. A non-generic
     * superclass gives null, and any exception is printed and also gives null.
     */
    public static Type getTypeArgument(Class<?> clazz) {
        Type type = null;
        try {
            Type superclass = clazz.getGenericSuperclass();
            if (superclass instanceof Class<?>) {
                type = null;
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) superclass;
                type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return type;
    }

    /**
     * Status is set to 1 before parsing, so a model built from an empty argument list still
     * carries it.
     */
    private DriverMsgModel buildModel(Class clazz,Object... obj){
        DriverMsgModel mm=new DriverMsgModel();
        mm.status=1;

        if(obj.length==0){
            return mm;
        }
        JSONObject jobj=(JSONObject)obj[0];
        MessageParser.parseMessage(jobj, clazz,mm);
        return mm;
    }

    private void resetState(){
    }

    private DriverMsgModel parseOrReset(Class clazz,Object... obj){
        DriverMsgModel mm=buildModel(OrderInfo.class,obj);

        if(mm==null){
            resetState();
        }

        return mm;
    }
}
