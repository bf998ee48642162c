/*
 * Holds one socket.io connection for a driver session, with connecting and logging in as separate
 * steps tracked in the shared state field. connect() builds the socket, hooks its lifecycle events
 * and starts a background retry loop. login() stores the credentials, arms a login deadline and
 * opens the socket, after which the "connect" event calls the subclass's onConnected(). Every
 * state change goes through setState(), which tears the socket down on DISCONNECT and forwards the
 * state to OrderEventDispatcher, and while credentials are stored and the state is DISCONNECT the
 * loop has login() run again every 10 seconds.
 */
package app.driver.socket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.cyvoto.live.api.socketio.model.DriverReqInfo;

import app.core.biz.data.common.ApiHost;
import app.driver.socket.event.OrderEventDispatcher;

import app.live.util.TimerUtil;

import io.socket.client.Socket;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSocketClient {

    public Socket socketClient;

    //用户登陆socket信息
    public String loginName;
    public String loginPassword;
    public SocketState state = SocketState.SOCKET_STATE_DISCONNECT;
    public TimerUtil.Task connectTimer;//连接计时器，15秒内没有登陆成功时关闭socket，以便重新连接
    /**
     * Set to true by DriverSocket.close(); the retry loop returns at its next check, up to 10
     * seconds later, because it sleeps between checks.
     */
    public boolean closed = false;

    abstract public void onReply(String type, DriverReqInfo info, Object... objs);

    abstract public void onConnected();

    public void onDisconnected(){}

    /**
     * Built with the no-arg Handler constructor, so retried logins run on the Looper of the thread
     * that constructed this client rather than on the retry loop's thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler reconnectHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //说明断开，而之前登录过则已成功登陆过
            if (state == SocketState.SOCKET_STATE_DISCONNECT && loginName != null && loginPassword != null){
                login(loginName, loginPassword);
            }
        }
    };


    /**
     * socket状态
     */
    public enum SocketState {
        SOCKET_STATE_DISCONNECT,
        SOCKET_STATE_CONNECTING,
        SOCKET_STATE_CONNECTED,
        SOCKET_STATE_LOGINING,
        SOCKET_STATE_LOGINED
    }

    /**
     * 连接事件
     */
    public io.socket.emitter.Emitter.Listener connectListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // CONNECTED is set before onConnected() sends the login, since
            // DriverSocket.sendRequest lets LOGIN through only in that state.
            setState(SocketState.SOCKET_STATE_CONNECTED);
            onConnected();
        }
    };

    /**
     * disconnect() runs setState(DISCONNECT), which closes the socket, cancels the login deadline
     * and dispatches the state before the onDisconnected() hook.
     */
    public io.socket.emitter.Emitter.Listener disconnectListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args) {
            disconnect();//遗留的资源需要疏通
            onDisconnected();
        }
    };

    /**
     * 错误类回调都是执行断开
     */
    public io.socket.emitter.Emitter.Listener errorListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args) {
            disconnect();
        }
    };

    public BaseSocketClient() {
    }

    /**
     * 连接和登陆是分开的
     */
    public void connect(){
        //socket 状态监听，这个应该是持久的
        try{
            // socket.io's own reconnection is off and forceNew gives a fresh manager per call, so
            // retries come from the loop started below; only the websocket transport is allowed.
            io.socket.client.IO.Options opts = new io.socket.client.IO.Options();
            opts.reconnectionDelay = 5000;
            opts.reconnectionDelayMax = 20000;
            opts.reconnection = false;//取消无限重连
            opts.forceNew = true;
            opts.transports = new String[] { "websocket" };
            // IO.socket only builds the client; the connection is opened by the
            // socketClient.connect() call in login().
            socketClient = io.socket.client.IO.socket(ApiHost.SOCKET_URL, opts);


            socketClient.on("connect", connectListener);
            socketClient.on("disconnect", disconnectListener);
            socketClient.on("connect_error", errorListener);
            socketClient.on("connect_timeout", errorListener);

            //执行重连 Socket连接断开或者登录没回调都可以执行有效重连
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass posts at most one retry, then sleeps 10 s; an interrupt only
                    // prints its trace, and the loop continues.
                    while (true){
                        if (closed) return;
                        if (state == SocketState.SOCKET_STATE_DISCONNECT && loginName != null && loginPassword != null){
                            reconnectHandler.sendEmptyMessage(0);
                        }
                        try {
                            Thread.sleep(10 * 1000);//1000就是一秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void disconnect(){
        setState(SocketState.SOCKET_STATE_DISCONNECT);
    }

    /**
     * 登陆只能初始化为DISCONNECT状态时调用，尽量减少登录次数
     */
    public void login(String loginName, String loginPassword){
        // Credentials are saved before the state check, so a call made outside DISCONNECT still
        // changes what the next retry and onConnected() use.
        this.loginName = loginName;
        this.loginPassword = loginPassword;
        if (state != SocketState.SOCKET_STATE_DISCONNECT)
            return;
        if (connectTimer != null){
            connectTimer.cancel();
        }
        //登陆请求有效期15秒
        connectTimer = TimerUtil.schedule(15 * 1000, new TimerUtil.Callback() {
            @Override
            public boolean onTick() {
                // At the deadline any state short of LOGINED counts as a failed attempt: the
                // socket is closed and DISCONNECT lets the retry loop start over.
                if (state != SocketState.SOCKET_STATE_LOGINED){
                    if (socketClient != null)
                        socketClient.close();//关闭socket
                    setState(SocketState.SOCKET_STATE_DISCONNECT);
                    //可能某些未知原因导致一致没调用成功，如登陆错误等
                }
                return false;
            }
        });
        setState(SocketState.SOCKET_STATE_CONNECTING);
        if (socketClient != null)
            socketClient.connect();
    }

    /**
     * Every call reaches OrderEventDispatcher, even one repeating the current state. DISCONNECT
     * also disconnects and closes the socket, keeping the object that login() later calls
     * connect() on, and cancels the login deadline.
     */
    public void setState(SocketState state){
        this.state = state;
        if (state == SocketState.SOCKET_STATE_DISCONNECT){
            if (socketClient != null){
                socketClient.disconnect();//先断开socket
                socketClient.close();//关闭socket
            }
            if (connectTimer != null){
                connectTimer.cancel();
            }
        }
        OrderEventDispatcher.getInstance().onSocketStateChanged(state);
    }

    /**
     * CONNECTED and LOGINED both pass, so the login request itself can go out. Each params value
     * is put into a JSON object sent as one string argument, and the Ack passes the server's reply
     * arguments to onReply with cmd and info; a JSONException returns false.
     */
    public boolean sendRequest(final String cmd, Map<String, String> params, final DriverReqInfo info){
        if (state != SocketState.SOCKET_STATE_LOGINED && state != SocketState.SOCKET_STATE_CONNECTED){
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            if (socketClient != null){
                socketClient.emit(cmd, new Object[]{jsonObject.toString(), new io.socket.client.Ack() {
                    @Override
                    public void call(Object... args) {
                        onReply(cmd, info, args);
                    }
                }});
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
