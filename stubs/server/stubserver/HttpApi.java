// Stands in for the app's backend server (test sources only): its HTTP side on the JDK
// com.sun.net.httpserver. App endpoints answer {code,msg,data} (code 0 = success, 500218 =
// token expired, paged lists {content,last,...}); it also emulates the OSS PutObject/GetObject
// and STS calls of the Aliyun OSS SDK, hosts the APK (with Range), and offers the driver-side
// (/driver/*) and test-side (/test/*) surfaces.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import stubserver.Models.*;
import stubserver.StubServer.ApiError;

/**
 * Handles every HTTP request. handle gathers the query and a JSON or form body into one string
 * map, with nested JSON values kept as their JSON text. route then sends any PUT to ossPut, the
 * STS path to sts, download/ paths to apk, and everything else to api under the StubServer lock. A
 * path api does not know falls back to an uploaded object and then to a 404. An ApiError becomes a
 * 200 envelope carrying its code, and any other throwable becomes a plain-text 500.
 */
class HttpApi implements HttpHandler {

    private final StubServer s;

    HttpApi(StubServer s) {
        this.s = s;
    }

    /** One request: path without the leading "/", its parameters (query + JSON or form body). */
    static class Req {
        HttpExchange ex;
        String path;
        String method;
        byte[] body;
        Map<String, String> p = new LinkedHashMap<>();

        String get(String k) {
            return StubServer.str(p.get(k));
        }

        String need(String k, String msg) {
            String v = get(k);
            if (v == null) throw new ApiError(1, msg);
            return v;
        }

        int page() {
            return (int) StubServer.num(p.get("page"), 0);
        }

        int size() {
            return (int) StubServer.num(p.get("size"), 10);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            r.body = readAll(ex.getRequestBody());
            String q = ex.getRequestURI().getRawQuery();
            // A client that sent raw UTF-8 bytes in the query: restore them before decoding.
            if (q != null && !q.matches("\\p{ASCII}*"))
                q = new String(q.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            parseForm(q, r.p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (r.body.length > 0 && ct != null && ct.contains("json")) {
                JsonElement el = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8));
                if (el.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        r.p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (r.body.length > 0 && ct != null && ct.contains("x-www-form-urlencoded")) {
                parseForm(new String(r.body, StandardCharsets.UTF_8), r.p);
            }
            route(r);
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(Req r) throws IOException {
        String path = r.path;
        if ("PUT".equals(r.method)) {
            ossPut(r);
            return;
        }
        if (path.equals("aliyun/oss/sts")) {
            sts(r);
            return;
        }
        if (path.startsWith("download/")) {
            apk(r);
            return;
        }
        Object data;
        try {
            synchronized (s) {
                data = api(r);
            }
        } catch (ApiError e) {
            envelope(r.ex, e.code, e.getMessage(), null);
            return;
        }
        // Real OSS answers a missing object with an XML NoSuchKey error; here any unknown path,
        // object or not, gets this JSON 404.
        if (data == NOT_FOUND) {
            if (!getObject(r)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 404);
                m.put("msg", "not found: " + path);
                send(r.ex, 404, "application/json; charset=utf-8", s.gson.toJson(m).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        envelope(r.ex, 0, data instanceof Msg ? ((Msg) data).msg : "ok", data instanceof Msg ? ((Msg) data).data : data);
    }

    static final Object NOT_FOUND = new Object();

    /** Data with its own success message. */
    static class Msg {
        final String msg;
        final Object data;

        Msg(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** The app's endpoints (jobs.md §8.4) and the driver/test surfaces; returns the data. */
    private Object api(Req r) {
        switch (r.path) {
            // ---- config ----
            case "index/config":
                return s.config();

            // ---- users ----
            case "user/sendPhoneCode": {
                String phone = r.need("phone", "请输入手机号");
                if (!phone.matches("1\\d{10}")) throw new ApiError(1, "手机号格式不正确");
                s.issueCode(phone);
                return new Msg("验证码已发送", "验证码已发送");
            }
            case "user/auth": {
                String signType = r.get("signType");
                if ("WECHATAPP".equals(signType)) {
                    String[] wx = wechat(r.need("code", "微信授权失败"));
                    User u = s.userByUnionid(wx[0]);
                    if (u != null) return s.signIn(u);
                    // Not yet bound: no id; the app asks for a phone and registers with these.
                    User w = new User();
                    w.unionid = wx[0];
                    w.appOpenid = wx[1];
                    w.token = wx[2];
                    return w;
                }
                String phone = r.need("phone", "请输入手机号");
                if (!s.checkCode(phone, r.get("code"))) throw new ApiError(1, "验证码错误或已过期");
                User u = s.userByPhone(phone);
                if (u == null) {
                    // Not registered: no id; the app asks for a name and registers (authRegister).
                    User n = new User();
                    n.phone = phone;
                    return new Msg("请完善信息", n);
                }
                return new Msg("登录成功", s.signIn(u));
            }
            case "user/authRegister": {
                String phone = r.need("phone", "请输入手机号");
                String name = r.need("name", "请输入姓名");
                if (!s.checkCode(phone, r.get("code"))) throw new ApiError(1, "验证码错误或已过期");
                String unionid = r.get("unionid");
                User other = s.userByUnionid(unionid);
                User u = s.userByPhone(phone);
                if (other != null && other != u) throw new ApiError(1, "该微信已绑定其他手机号");
                if (u == null) u = s.createUser(phone);
                u.name = name;
                if (r.get("avatar") != null) u.avatar = r.get("avatar");
                if (unionid != null) {
                    u.unionid = unionid;
                    u.appOpenid = r.get("openid");
                }
                return new Msg("注册成功", s.signIn(u));
            }
            case "user/updateNameAndAvatar": {
                User u = me(r);
                u.name = r.need("name", "请输入姓名");
                if (r.get("avatar") != null) u.avatar = r.get("avatar");
                return s.view(u);
            }
            case "user/currentUserInfo":
                return s.view(me(r));
            case "user/updateAvatar": {
                User u = me(r);
                u.avatar = r.need("value", "请上传头像");
                return s.view(u);
            }
            case "user/updateName": {
                User u = me(r);
                u.name = r.need("value", "请输入昵称");
                return s.view(u);
            }
            case "user/cancelAccount": {
                User u = me(r);
                s.users.remove(u.id);
                s.tokens.values().removeIf(v -> v.equals(u.id));
                return new Msg("注销成功", "注销成功");
            }
            case "auth/signOut": {
                me(r);
                s.tokens.remove(token(r));
                return new Msg("已退出登录", "已退出登录");
            }
            case "user/bindDevice": {
                me(r).devToken = r.need("devToken", "devToken为空");
                return "绑定成功";
            }
            case "user/updatePassword": {
                User u = me(r);
                String np = r.need("newPassword", "请输入新密码");
                if (u.password != null && !u.password.equals(decode64(r.get("oldPassword"))))
                    throw new ApiError(1, "原密码错误");
                u.password = decode64(np);
                return s.view(u);
            }
            case "auth/checkOldPhone": {
                User u = me(r);
                String phone = r.need("phone", "请输入手机号");
                if (!phone.equals(u.phone)) throw new ApiError(1, "手机号与当前账号不一致");
                if (!s.checkCode(phone, r.get("code"))) throw new ApiError(1, "验证码错误或已过期");
                return s.view(u);
            }
            case "auth/changePhone": {
                User u = me(r);
                String phone = r.need("phone", "请输入手机号");
                if (!s.checkCode(phone, r.get("code"))) throw new ApiError(1, "验证码错误或已过期");
                User other = s.userByPhone(phone);
                if (other != null && other != u) throw new ApiError(1, "该手机号已注册");
                u.phone = phone;
                if (r.get("newPwd") != null) u.password = decode64(r.get("newPwd"));
                return s.view(u);
            }
            case "auth/bingWechat": {
                User u = me(r);
                String[] wx = wechat(r.need("code", "微信授权失败"));
                User other = s.userByUnionid(wx[0]);
                if (other != null && other != u) throw new ApiError(1, "该微信已绑定其他账号");
                u.unionid = wx[0];
                u.appOpenid = wx[1];
                return s.view(u);
            }
            case "auth/cancelWechat": {
                User u = me(r);
                u.unionid = null;
                u.appOpenid = null;
                return s.view(u);
            }

            // ---- orders ----
            case "order/contacts/create": {
                User u = me(r);
                Contact c = new Contact();
                c.contactsPhone = r.need("contactsPhone", "请输入紧急联系人电话");
                c.contactsContent = r.get("contactsContent");
                u.orderContactsDTO = c;
                return new Msg("保存成功", s.view(u));
            }
            case "order/user/pageList": {
                User u = me(r);
                List<Order> l = new ArrayList<>();
                for (Order o : s.orders()) if (u.id.equals(o.userId)) l.add(0, o);
                return page(l, r.page(), r.size());
            }
            case "order/detail": {
                User u = me(r);
                Order o = s.order(r.get("id"));
                if (o == null || !u.id.equals(o.userId)) throw new ApiError(1, "订单不存在");
                return o;
            }

            // ---- messages ----
            case "message/pageList":
                return page(s.messages(me(r).id), r.page(), r.size());
            case "message/readMessage": {
                for (Message m : s.messages(me(r).id)) if (m.id.equals(r.get("id"))) m.readStatus = 1;
                return null;
            }
            case "message/remove": {
                User u = me(r);
                String ids = "," + r.need("msgId", "请选择消息") + ",";
                int n = s.messages.size();
                s.messages.removeIf(m -> m.userId.equals(u.id) && ids.contains("," + m.id + ","));
                if (s.messages.size() == n) throw new ApiError(1, "消息不存在");
                return new Msg("删除成功", "删除成功");
            }
            case "message/countUnReadMsg": {
                int n = 0;
                for (Message m : s.messages(me(r).id)) if (m.readStatus == 0) n++;
                Message c = new Message();
                c.title = "未读消息";
                c.content = String.valueOf(n);
                c.readStatus = n;
                return c;
            }

            // ---- banners, coupons, feedback ----
            case "banner/pageList":
                return page(s.bannersOf(r.need("adSpace", "adSpace为空")), r.page(), 100);
            case "coupon/findUserCoupon": {
                User u = me(r);
                List<Coupon> l = new ArrayList<>();
                for (Coupon c : s.coupons) if (c.userId.equals(u.id)) l.add(c);
                return page(l, r.page(), r.size());
            }
            case "coupon/findAllCoupon":
                return page(s.couponRules, r.page(), r.size());
            case "coupon/use": {
                for (Coupon c : s.coupons)
                    if (c.id.equals(r.get("id")) && c.status == 2) {
                        c.status = 3;
                        c.statusStr = "已使用";
                        return new Msg("核销成功", c);
                    }
                throw new ApiError(1, "优惠券不可用");
            }
            case "suggest/create": {
                User u = me(r);
                Suggest g = new Suggest();
                g.id = s.nextId("S");
                g.userId = u.id;
                g.content = r.need("content", "请输入反馈内容");
                g.phone = r.get("phone") != null ? r.get("phone") : u.phone;
                g.createAt = System.currentTimeMillis();
                s.suggests.add(g);
                return new Msg("提交成功", "提交成功");
            }
            case "suggest/page": {
                User u = me(r);
                List<Suggest> l = new ArrayList<>();
                for (Suggest g : s.suggests) if (g.userId.equals(u.id)) l.add(0, g);
                return page(l, r.page(), r.size());
            }

            // ---- OSS upload parameters ----
            case "aliyun/oss/getOSSUploadParams": {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("ossEndpoint", s.ossEndpoint());
                m.put("bucket", StubServer.BUCKET);
                m.put("filePath", StubServer.UPLOAD_DIR);
                m.put("stsServer", "aliyun/oss/sts");
                return m;
            }

            // ---- driver side ----
            case "driver/accept":
                return s.acceptOrder(orderId(r), r.get("name"), r.get("phone"), r.get("carNumber"),
                        r.get("company"), r.get("lat") == null ? null : StubServer.dbl(r.get("lat")),
                        r.get("lng") == null ? null : StubServer.dbl(r.get("lng")));
            case "driver/position":
                return s.driverPosition(orderId(r), StubServer.dbl(r.need("lat", "lat为空")), StubServer.dbl(r.need("lng", "lng为空")));
            case "driver/arrive":
                return s.driverArrive(orderId(r));
            case "driver/start":
                return s.startTrip(orderId(r));
            case "driver/finish":
                return s.finishTrip(orderId(r));
            case "driver/cancel":
                return s.driverCancel(orderId(r), r.get("reason"));

            // ---- test side ----
            case "test/code":
                return s.lastPhoneCode(r.need("phone", "phone为空"));
            case "test/config": {
                for (Map.Entry<String, String> e : r.p.entrySet())
                    if (e.getKey().matches("[A-Z_]+")) s.setConfig(e.getKey(), e.getValue());
                return s.config();
            }
            case "test/orders":
                return s.orders();
            case "test/user":
                return s.userByPhone(r.need("phone", "phone为空"));
            case "test/message":
                return s.addMessage(userOf(r).id, r.need("title", "title为空"), r.get("content"));
            case "test/banner":
                return s.addBanner(r.need("adSpace", "adSpace为空"), r.get("title"), r.get("icon"), r.get("gotoType"), r.get("url"));
            case "test/couponRule": {
                CouponRule c = s.addCouponRule(r.need("type", "type为空"), r.get("name"), r.get("unitAmount"), r.get("desc"));
                return c.id;
            }
            case "test/coupon": {
                Coupon c = s.grantCoupon(userOf(r).id, r.need("ruleId", "ruleId为空"));
                if (c == null) throw new ApiError(1, "优惠券规则不存在");
                return c;
            }
            case "test/reply":
                return s.replySuggest((int) StubServer.num(r.get("index"), 0), r.need("reply", "reply为空"));
            case "test/wechat":
                s.registerWechatCode(r.need("code", "code为空"), r.need("unionid", "unionid为空"), r.get("openid"));
                return "ok";
            case "test/expire":
                s.expireTokens(userOf(r).id);
                return "ok";
            case "test/orderWait":
                s.setOrderWaitMillis(StubServer.num(r.get("ms"), 300000));
                return "ok";
            default:
                return NOT_FOUND;
        }
    }

    private String orderId(Req r) {
        String id = r.get("orderId") != null ? r.get("orderId") : r.get("id");
        if (id == null) throw new ApiError(1, "orderId为空");
        return id;
    }

    private User userOf(Req r) {
        User u = r.get("userId") != null ? s.user(r.get("userId")) : s.userByPhone(r.get("phone"));
        if (u == null) throw new ApiError(1, "用户不存在");
        return u;
    }

    private static String token(Req r) {
        String t = r.ex.getRequestHeaders().getFirst("token");
        return t != null && !t.isEmpty() ? t : r.get("access_token");
    }

    /** The signed-in user, or 500218 for a missing, unknown or expired token. */
    private User me(Req r) {
        User u = s.userByToken(token(r));
        if (u == null) throw new ApiError(StubServer.TOKEN_EXPIRED, "登录已过期，请重新登录");
        return u;
    }

    /** WeChat identity of an auth code: {unionid, openid, accessToken}. Codes are single use. */
    private String[] wechat(String code) {
        if (code.startsWith("used:") || s.wechatCodes.containsKey("used:" + code))
            throw new ApiError(1, "微信授权码无效");
        String[] wx = s.wechatCodes.remove(code);
        // Unlike WeChat, which rejects a code it did not issue, an unregistered code here yields
        // the identity union_<code> and open_<code>.
        if (wx == null) wx = new String[]{"union_" + code, "open_" + code};
        s.wechatCodes.put("used:" + code, wx);
        return new String[]{wx[0], wx[1] != null ? wx[1] : "open_" + wx[0], UUID.randomUUID().toString()};
    }

    private static String decode64(String v) {
        if (v == null) return null;
        try {
            return new String(Base64.getDecoder().decode(v.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** Spring-Data-style page, zero-based. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        if (size <= 0) size = 10;
        int from = Math.min(Math.max(page, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", new ArrayList<>(all.subList(from, to)));
        m.put("last", to >= all.size());
        m.put("first", page <= 0);
        m.put("number", page);
        m.put("size", size);
        m.put("totalElements", all.size());
        m.put("totalPages", (all.size() + size - 1) / size);
        return m;
    }

    // ---- OSS ----

    /** STS credentials as OSSAuthCredentialsProvider reads them. */
    private void sts(Req r) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String token = UUID.randomUUID().toString();
        synchronized (s) {
            // ossPut accepts an upload only when its key id and security token match a pair stored
            // here; the random AccessKeySecret is not kept.
            s.stsKeys.put(id, token);
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        m.put("StatusCode", 200);
        m.put("AccessKeyId", id);
        m.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        m.put("SecurityToken", token);
        m.put("Expiration", f.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        send(r.ex, 200, "application/json; charset=utf-8", s.gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    /** OSS PutObject with "Authorization: OSS keyId:signature": PUT /key on the bucket's own domain
     * (what the SDK sends for ossEndpoint()), or path-style PUT /bucket/key. */
    private void ossPut(Req r) throws IOException {
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        String keyId = auth != null && auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : null;
        String path = r.path.startsWith(StubServer.BUCKET + "/") ? r.path : StubServer.BUCKET + "/" + r.path;
        int slash = path.indexOf('/');
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        r.ex.getResponseHeaders().set("x-oss-request-id", requestId);
        String token;
        synchronized (s) {
            token = keyId == null ? null : s.stsKeys.get(keyId);
        }
        // Unlike OSS, which recomputes the request signature from the AccessKeySecret, this stub
        // only matches the key id in the Authorization header and the x-oss-security-token against
        // what sts issued; the signature after the colon is never checked.
        if (token == null || !token.equals(r.ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            ossError(r, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.", requestId);
            return;
        }
        if (slash == path.length() - 1) {
            ossError(r, 400, "InvalidObjectName", "The specified object is not valid.", requestId);
            return;
        }
        s.putObject(path.substring(slash + 1), r.body,
                r.ex.getRequestHeaders().getFirst("Content-Type"));
        r.ex.getResponseHeaders().set("ETag", "\"" + StubServer.md5(r.body).toUpperCase() + "\"");
        send(r.ex, 200, null, new byte[0]);
    }

    private void ossError(Req r, int status, String code, String msg, String requestId) throws IOException {
        // Real OSS puts the requested host in HostId; here it is fixed.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + msg
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(r.ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** GET of an uploaded object: /key (the URL the app builds) or /bucket/key. */
    private boolean getObject(Req r) throws IOException {
        byte[] b;
        String type;
        synchronized (s) {
            String full = s.objects.containsKey(r.path) ? r.path : null;
            if (full == null)
                for (String k : s.objects.keySet()) if (k.substring(k.indexOf('/') + 1).equals(r.path)) full = k;
            if (full == null) return false;
            b = s.objects.get(full);
            type = s.objectTypes.get(full);
        }
        if ("HEAD".equals(r.method)) {
            r.ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            r.ex.sendResponseHeaders(200, -1);
            return true;
        }
        send(r.ex, 200, type != null ? type : "application/octet-stream", b);
        return true;
    }

    // ---- APK ----

    /** The APK, honouring "Range: bytes=from-to" (to may run past the end). */
    private void apk(Req r) throws IOException {
        byte[] b;
        synchronized (s) {
            b = s.apk;
        }
        String range = r.ex.getRequestHeaders().getFirst("Range");
        r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            // An empty start reads as byte 0, so bytes=-500 serves bytes 0 to 500, where HTTP
            // means the last 500 bytes; a list such as bytes=0-1,5-6 is not split, and its parse
            // fails into the 500 response.
            String[] ft = range.substring(6).split("-", -1);
            int from = ft[0].isEmpty() ? 0 : Integer.parseInt(ft[0].trim());
            int to = ft.length < 2 || ft[1].trim().isEmpty() ? b.length - 1 : Math.min(Integer.parseInt(ft[1].trim()), b.length - 1);
            if (from >= b.length || from > to) {
                r.ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(r.ex, 416, null, new byte[0]);
                return;
            }
            byte[] part = new byte[to - from + 1];
            System.arraycopy(b, from, part, 0, part.length);
            r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
            send(r.ex, 206, "application/vnd.android.package-archive", part);
            return;
        }
        send(r.ex, 200, "application/vnd.android.package-archive", b);
    }

    // ---- plumbing ----

    private void envelope(HttpExchange ex, int code, String msg, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", s.gson.toJsonTree(data));
        send(ex, 200, "application/json; charset=utf-8", s.gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    static void parseForm(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                into.put(kv, "");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
