// Stands in for the app's backend server (test sources only): its socket.io dispatch side on
// netty-socketio 1.7.25 (Engine.IO v3, spoken by the app's socket.io-client 1.0.2). A passenger
// emits `login`, `callTaxi`, `cancelOrder` (also `inCar`, `arriveLocation`, `userLocation`), each
// with one JSON-text argument and an ack; every ack and push carries the object {code,msg,data}.
// Pushes (`acceptOrder`, `driverGps`, `arriveLocation`, `inCar`, `cancelOrder`, `exit`) go to the
// sockets logged in as the order's passenger.
package stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Models.*;
import stubserver.StubServer.ApiError;

/**
 * Runs a socket.io server whose handlers, registered through on, turn each event's argument into a
 * map and answer through the ack with reply's {code,msg,data}; an ApiError keeps its code and
 * message, and any other exception gives code 1. A socket counts as a user only after login stores
 * the user id on it, and user, push and logout all find users by that attribute.
 */
class Dispatch {

    private static final String USER = "userId";
    private final StubServer s;
    private final SocketIOServer io;
    private final ObjectMapper mapper = new ObjectMapper();
    final int port;

    Dispatch(StubServer s, String host, int port) {
        this.s = s;
        this.port = port;
        Configuration c = new Configuration();
        c.setHostname(host);
        c.setPort(port);
        c.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(c);

        on("login", (client, req) -> {
            User u = s.userByToken(StubServer.str(req.get("ssKey")));
            if (u == null || !u.id.equals(StubServer.str(req.get("accountId"))))
                throw new ApiError(2, "登录已过期");
            client.set(USER, u.id);
            Order o = s.activeOrder(u.id);
            return reply(0, "登录成功", o != null ? o : new LinkedHashMap<String, Object>());
        });
        on("callTaxi", (client, req) -> {
            String userId = user(client);
            synchronized (s) {
                Order o = s.activeOrder(userId);
                if (o != null) return reply(0, "你已存在一个行程", o);
                if (StubServer.str(req.get("startPoint")) == null || StubServer.dbl(req.get("startPointLatitude")) == 0)
                    throw new ApiError(1, "请选择上车地点");
                return reply(0, "叫车成功，等待司机接单", s.callTaxi(userId, req));
            }
        });
        on("cancelOrder", (client, req) -> {
            String userId = user(client);
            synchronized (s) {
                Order o = s.order(StubServer.str(req.get("orderId")));
                String err = s.passengerCancel(userId, o);
                if (err != null) throw new ApiError(1, err);
                return reply(0, "订单已取消", o);
            }
        });
        on("inCar", (client, req) -> {
            String userId = user(client);
            synchronized (s) {
                Order o = own(userId, req);
                if (o.orderStatus != Models.INCAR) s.startTrip(o.id);
                return reply(0, "已上车", o);
            }
        });
        on("arriveLocation", (client, req) -> {
            String userId = user(client);
            synchronized (s) {
                Order o = own(userId, req);
                if (o.orderStatus != Models.END) s.finishTrip(o.id);
                return reply(0, "已到达", o);
            }
        });
        on("userLocation", (client, req) -> {
            user(client);
            client.set("location", req);
            return reply(0, "ok", new LinkedHashMap<String, Object>());
        });
    }

    void start() {
        io.start();
    }

    void stop() {
        io.stop();
    }

    /** Sends {code,msg,data} as `event` to every socket logged in as this user. */
    void push(String userId, String event, int code, String msg, Object data) {
        Object payload = reply(code, msg, data);
        for (SocketIOClient c : io.getAllClients())
            if (userId != null && userId.equals(c.get(USER))) c.sendEvent(event, payload);
    }

    void logout(String userId) {
        for (SocketIOClient c : io.getAllClients())
            if (userId != null && userId.equals(c.get(USER))) c.del(USER);
    }

    private interface Handler {
        Object handle(SocketIOClient client, Map<String, Object> req) throws Exception;
    }

    /** Registers an event whose single argument is JSON text (or an object); the ack gets the reply. */
    private void on(final String event, final Handler h) {
        io.addEventListener(event, Object.class, new DataListener<Object>() {
            @Override
            public void onData(SocketIOClient client, Object data, AckRequest ack) {
                Object out;
                try {
                    Map<String, Object> req;
                    if (data instanceof Map) {
                        req = (Map<String, Object>) data;
                    } else {
                        req = s.gson.fromJson(String.valueOf(data), new TypeToken<Map<String, Object>>() {
                        }.getType());
                    }
                    if (req == null) req = new LinkedHashMap<>();
                    out = h.handle(client, req);
                } catch (ApiError e) {
                    out = reply(e.code, e.getMessage(), new LinkedHashMap<String, Object>());
                } catch (Exception e) {
                    e.printStackTrace();
                    out = reply(1, "请求参数错误", new LinkedHashMap<String, Object>());
                }
                if (ack.isAckRequested()) ack.sendAckData(out);
            }
        });
    }

    private static String user(SocketIOClient client) {
        String id = client.get(USER);
        if (id == null) throw new ApiError(2, "登录已过期");
        return id;
    }

    private Order own(String userId, Map<String, Object> req) {
        Order o = s.order(StubServer.str(req.get("orderId")));
        if (o == null || !userId.equals(o.userId)) throw new ApiError(1, "订单不存在");
        return o;
    }

    /** {code,msg,data} as a JSON tree (the client receives an org.json JSONObject). */
    private Object reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        try {
            synchronized (s) {
                // Gson writes the map as the HTTP replies are written, and Jackson, which
                // netty-socketio serializes with, sends the resulting tree unchanged.
                return mapper.readTree(s.gson.toJson(m));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
