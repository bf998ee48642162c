/*
 * Makes the base client an app-wide singleton: connect() adds the request API and an event handler
 * registered on the new socket, onConnected() sends the login, and sendRequest() applies
 * per-command state rules plus a reply deadline. Each non-login request waits in pendingRequests
 * under its reqId until onReply() gets either the server ack or a synthetic timeout reply, and
 * whichever comes first removes it.
 */
package app.driver.socket;

import com.cyvoto.live.api.socketio.model.DriverReqInfo;

import app.driver.socket.event.OrderEventDispatcher;
import app.driver.socket.event.OrderListener;

import app.live.util.TimerUtil;

import app.socket.driver.DriverSocketHandler;
import app.socket.driver.DriverSocketHandlerImpl;

import app.socket.request.SocketRequestApi;
import app.socket.request.SocketRequestApiImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverSocket extends BaseSocketClient {

    public static DriverSocket instance;

    public SocketRequestApi requestApi;
    public DriverSocketHandler responseListener;
    public Map<String, DriverReqInfo> pendingRequests = new HashMap(); //无锁 reqId-请求信息

    public static void release(){
        if (instance != null){
            instance.close();
            instance = null;
        }
    }

    /**
     * The first call also builds the socket, but the connection opens only once login() is called.
     */
    public static DriverSocket getInstance() {
        if (instance == null){
            instance = new DriverSocket();
            instance.connect();
        }
        return instance;
    }

    @Override
    public void connect(){
        // super.connect() must run first, because registerEvents needs the socketClient it
        // creates.
        super.connect();
        requestApi = new SocketRequestApiImpl();
        responseListener = new DriverSocketHandlerImpl();
        responseListener.registerEvents(socketClient);
    }

    @Override
    public void onConnected() {
        //socket connected 登陆
        requestApi.login(loginName, loginPassword);
    }
    @Override
    public void onDisconnected() {
        super.onDisconnected();
    }

    /**
     * Setting closed stops the base retry loop, and clearing the credentials keeps an already
     * posted retry from logging in again; nothing happens if socketClient is already null.
     */
    public void close(){
        if (socketClient != null) {
            closed = true;
            loginName = null;
            loginPassword = null;
            socketClient.disconnect();//先断开socket
            socketClient.close();//关闭socket
            socketClient = null;
        }
    }

    public SocketRequestApi getRequestApi() {
        return requestApi;
    }

    @Override
    public void onReply(String type, DriverReqInfo info, Object... objs) {
        // A server ack arriving after the timeout still lands here with the same info object,
        // isTimeOut already true, and the remove does nothing.
        pendingRequests.remove(info.reqId);
        if (responseListener != null)
            responseListener.onAck(type, info, objs);
    }


    //非登录请求先记录下来，超时未回复时按超时回调
    @Override
    public boolean sendRequest(final String cmd, Map<String, String> params, DriverReqInfo info) {
        // LOGIN may go out only while CONNECTED; any other command needs LOGINED, otherwise a
        // CODE_NETWORK_ERROR event is dispatched and false returned.
        if (SocketEvents.LOGIN.equals(cmd)){
            if (state != SocketState.SOCKET_STATE_CONNECTED)
                return false;//连接事件特殊不使用缓存
        }else {
            if (state != SocketState.SOCKET_STATE_LOGINED){
                //登陆过的才有缓存
                OrderEventDispatcher.getInstance().onNetWork(OrderListener.CODE_NETWORK_ERROR, "网络请求失败，稍后重试");
                return false;
            }
        }
        if (info == null)
            info = new DriverReqInfo();
        info.cmd = cmd;
        if (!SocketEvents.LOGIN.equals(cmd)) {
            pendingRequests.put(info.reqId, info);
            //加入一个请求
            final DriverReqInfo req = info;
            //超时事件
            TimerUtil.schedule(9 * 1000, new TimerUtil.Callback() {
                @Override
                public boolean onTick() {

                    DriverReqInfo reqInfo = pendingRequests.get(req.reqId);
                    if (reqInfo != null) {
                        reqInfo.isTimeOut = true;//标识一下
                        try {
                            String str = "{\"msg\":\"请求超时\",\"code\":999,\"data\":{}}";
                            JSONObject jsonObject = new JSONObject(str);
                            onReply(cmd, reqInfo, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
        return super.sendRequest(cmd, params, info);
    }
}
