// Stands in for the app's backend server (test sources only): a small working replacement of the
// HTTP API, the socket.io dispatch server, the OSS object store and the APK host, keeping its
// state in memory and binding 127.0.0.1 only. This class holds the state, the order flow and the
// public API used by tests, the start example and main().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

import stubserver.Models.*;
import static stubserver.Models.*;

public class StubServer {

    /** Error code the app treats as "token expired" (forced logout). */
    public static final int TOKEN_EXPIRED = 500218;
    public static final String BUCKET = "passenger";
    public static final String UPLOAD_DIR = "avatar/";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new SecureRandom();
    private long seq = 1000;

    // ---- state ----
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();        // token -> userId
    final Map<String, String[]> phoneCodes = new LinkedHashMap<>();  // phone -> {code, expiresAtMs}
    final Map<String, String[]> wechatCodes = new LinkedHashMap<>(); // code -> {unionid, openid}
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, User> drivers = new LinkedHashMap<>();          // phone -> driver
    final List<Message> messages = new ArrayList<>();
    final List<Suggest> suggests = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<CouponRule> couponRules = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final Map<String, byte[]> objects = new LinkedHashMap<>();        // "bucket/key" -> bytes
    final Map<String, String> objectTypes = new LinkedHashMap<>();
    final Map<String, String> stsKeys = new LinkedHashMap<>();        // AccessKeyId -> SecurityToken
    final Map<String, Object> config = new LinkedHashMap<>();
    byte[] apk;
    long orderWaitMillis = 5 * 60 * 1000L;

    private HttpServer http;
    private ExecutorService pool;
    private Dispatch dispatch;
    private String host = "127.0.0.1";

    // ---- lifecycle ----

    /** Starts on free ports. */
    public static StubServer start() throws IOException {
        return start(0, 0);
    }

    /** Starts on the given ports (0 = a free one). */
    public static StubServer start(int httpPort, int socketPort) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(s.host, httpPort), 0);
        s.http.createContext("/", new HttpApi(s));
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.initConfig();
        s.http.start();
        s.dispatch = new Dispatch(s, s.host, socketPort == 0 ? freePort() : socketPort);
        s.dispatch.start();
        return s;
    }

    public void stop() {
        if (dispatch != null) dispatch.stop();
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    static int freePort() throws IOException {
        ServerSocket ss = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int p = ss.getLocalPort();
        ss.close();
        return p;
    }

    /** HTTP base URL for ApiConstants.customBaseUrl (and ApiHost.UPLOAD_HOST); ends with "/". */
    public String baseUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    /** socket.io URL for ApiHost.SOCKET_URL. */
    public String socketUrl() {
        return "http://" + host + ":" + dispatch.port;
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int socketPort() { return dispatch.port; }

    /** URL of the APK this server hosts (the default DOWNLOAD_URL). */
    public String apkUrl() { return baseUrl() + "download/passenger.apk"; }

    /** OSS endpoint handed to the app. The SDK sends PUT http://localhost:port/key for it (a host
     * name that is neither an OSS origin host nor an IP is used as a bucket's own domain; an IP
     * endpoint would need ClientConfiguration.setIpWithHeader, which the app does not set). The
     * user-info part keeps the URL the app builds, scheme://bucket.<endpoint>/key, pointing here:
     * http://passenger.oss@localhost:port/key. */
    public String ossEndpoint() { return "http://oss@localhost:" + http.getAddress().getPort(); }

    private void initConfig() {
        byte[] bytes = new byte[256 * 1024];
        new Random(7).nextBytes(bytes);
        setApk(bytes);
        config.put("SERVICE_PHONE", "4000000000");
        config.put("WHATS_NEW", "修复已知问题，提升稳定性");
        config.put("DOWNLOAD_URL", apkUrl());
        config.put("CANCEL_ORDER_SECOND", 180);
    }

    // ---- public API for tests ----

    /** The last phone code issued for this phone (SMS is not here), or null. */
    public synchronized String lastPhoneCode(String phone) {
        String[] c = phoneCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** Sets a config value returned by index/config (e.g. OTA_VERSION, LATEST_VERSION, DOWNLOAD_URL,
     * MD5, WHATS_NEW, CANCEL_ORDER_SECOND); null removes it. */
    public synchronized void setConfig(String key, Object value) {
        if (value == null) config.remove(key); else config.put(key, value);
    }

    public synchronized Map<String, Object> config() {
        Map<String, Object> m = new LinkedHashMap<>(config);
        m.put("TS", String.valueOf(System.currentTimeMillis()));
        m.put("PASSENGER_FLASH", bannersOf("FLASH"));
        m.put("PASSENGER_ALERT", bannersOf("ALERT"));
        return m;
    }

    /** Replaces the hosted APK; MD5 in the config follows it. */
    public synchronized void setApk(byte[] bytes) {
        apk = bytes;
        config.put("MD5", md5(bytes));
    }

    /** How long a call waits for a driver before it lapses (overdueAt = createAt + this). */
    public synchronized void setOrderWaitMillis(long ms) { orderWaitMillis = ms; }

    public synchronized List<Order> orders() {
        for (Order o : orders.values()) lapse(o);
        return new ArrayList<>(orders.values());
    }

    public synchronized Order order(String id) {
        Order o = orders.get(id);
        if (o != null) lapse(o);
        return o;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized User user(String id) { return users.get(id); }

    /** A registered passenger with a fresh token, as a test that starts logged in needs one. */
    public synchronized User signUp(String phone, String name) {
        User u = createUser(phone);
        u.name = name;
        return signIn(u);
    }

    public synchronized List<Message> messages(String userId) {
        List<Message> l = new ArrayList<>();
        for (Message m : messages) if (m.userId.equals(userId)) l.add(m);
        return l;
    }

    public synchronized List<Suggest> suggests() { return new ArrayList<>(suggests); }

    /** An uploaded object by its key (e.g. "avatar/<uuid>.jpg"), or null. */
    public synchronized byte[] object(String key) {
        return objects.get(BUCKET + "/" + key);
    }

    /** Stores an object in the bucket as an OSS PutObject does; returns a URL serving it. */
    public synchronized String putObject(String key, byte[] data, String contentType) {
        objects.put(BUCKET + "/" + key, data);
        objectTypes.put(BUCKET + "/" + key, contentType);
        return baseUrl() + key;
    }

    /** Stands in for WeChat's servers: binds an auth code to a WeChat identity. */
    public synchronized void registerWechatCode(String code, String unionid, String openid) {
        wechatCodes.put(code, new String[]{unionid, openid});
    }

    public synchronized Message addMessage(String userId, String title, String content) {
        Message m = new Message();
        m.id = nextId("M");
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.pushAt = System.currentTimeMillis();
        messages.add(0, m);
        return m;
    }

    /** adSpace: HOME, WATING, GOING, LISTENING, CENTER, MY, FLASH (config PASSENGER_FLASH), ALERT
     * (config PASSENGER_ALERT). gotoType URL uses url (kv.url). */
    public synchronized Banner addBanner(String adSpace, String title, String icon, String gotoType, String url) {
        Banner b = new Banner();
        b.id = nextId("B");
        b.adSpace = adSpace;
        b.title = title;
        b.icon = icon;
        b.width = 750;
        b.height = 300;
        b.gotoType = gotoType;
        b.sort = String.valueOf(banners.size());
        if (url != null) b.kv.put("url", url);
        banners.add(b);
        return b;
    }

    public synchronized CouponRule addCouponRule(String type, String name, String unitAmount, String desc) {
        CouponRule r = new CouponRule();
        r.id = nextId("R");
        r.type = type;
        r.typeStr = "INVITER".equals(type) ? "邀请有礼" : "优惠券";
        r.typeDesc = desc;
        r.name = name;
        r.unitAmount = unitAmount;
        couponRules.add(r);
        return r;
    }

    /** Gives a user a usable coupon of a rule; returns null if either is unknown. */
    public synchronized Coupon grantCoupon(String userId, String ruleId) {
        CouponRule rule = null;
        for (CouponRule r : couponRules) if (r.id.equals(ruleId)) rule = r;
        if (rule == null || !users.containsKey(userId)) return null;
        Coupon c = new Coupon();
        c.id = nextId("C");
        c.userId = userId;
        c.couponRuleDTO = rule;
        c.unitAmount = rule.unitAmount;
        c.effectiveAt = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        c.qrCodeUrl = baseUrl() + "coupon/use?id=" + c.id;
        c.status = 2;
        c.statusStr = "可使用";
        coupons.add(c);
        return c;
    }

    /** Answers a feedback entry (index in suggests()). */
    public synchronized Suggest replySuggest(int index, String reply) {
        Suggest s = suggests.get(index);
        s.reply = reply;
        s.replyAt = System.currentTimeMillis();
        return s;
    }

    /** Invalidates a user's tokens and pushes `exit` code 2 to the user's sockets. */
    public synchronized void expireTokens(String userId) {
        tokens.values().removeIf(v -> v.equals(userId));
        dispatch.push(userId, "exit", 2, "登录已过期", new LinkedHashMap<String, Object>());
        dispatch.logout(userId);
    }

    /** An order placed for the passenger as the app's callTaxi places it; with a voiceFile it is a
     * call taken by phone (its recording's URL), as the dispatch desk records one. */
    public synchronized Order placeOrder(String userId, String startPoint, String endPoint, String voiceFile) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("startPoint", startPoint);
        req.put("endPoint", endPoint);
        Order o = callTaxi(userId, req);
        o.voiceFile = voiceFile;
        return o;
    }

    // ---- driver side (drivers are not here) ----

    /** A driver accepts a waiting order: status ALREADY_RECEIVE, pushes `acceptOrder`. */
    public synchronized Order acceptOrder(String orderId, String driverName, String driverPhone,
                                          String carNumber, String companyName, Double lat, Double lng) {
        Order o = order(orderId);
        check(o != null, "订单不存在");
        check(o.orderStatus == WAIT_RECEIVE, "订单不可接单: " + o.orderStatusName);
        if (driverPhone == null) driverPhone = "139" + String.format("%08d", drivers.size() + 1);
        User d = drivers.get(driverPhone);
        if (d == null) {
            d = new User();
            d.id = nextId("D");
            d.type = "DRIVER";
            d.typeName = "司机";
            d.phone = driverPhone;
            drivers.put(driverPhone, d);
        }
        if (driverName != null || d.name == null) {
            d.name = driverName == null ? "王师傅" : driverName;
            d.xname = d.name.substring(0, 1) + "师傅";
        }
        if (carNumber != null || d.car == null) {
            d.car = new Car();
            d.car.id = nextId("CAR");
            d.car.number = carNumber == null ? "京B" + (10000 + random.nextInt(89999)) : carNumber;
            d.carId = d.car.id;
        }
        if (companyName != null || d.companyName == null) {
            d.companyName = companyName == null ? "城市出租汽车公司" : companyName;
            d.companyId = nextId("CO");
        }
        long now = System.currentTimeMillis();
        o.driverUser = d.copy();
        o.driverUserId = d.id;
        o.car = d.car;
        o.carId = d.carId;
        o.companyDTO = new Company();
        o.companyDTO.id = d.companyId;
        o.companyDTO.name = d.companyName;
        o.companyId = d.companyId;
        o.driverLatitude = lat != null ? lat : o.startPointLatitude + 0.01;
        o.driverLongitude = lng != null ? lng : o.startPointLongitude + 0.01;
        o.setStatus(ALREADY_RECEIVE, now);
        o.updateBy = d.id;
        o.tips = "司机已接单，请耐心等待";
        addMessage(o.userId, "司机已接单", "您的订单已被" + d.xname + "接单，车牌号" + o.car.number + "。");
        dispatch.push(o.userId, "acceptOrder", 0, "司机已接单", o);
        return o;
    }

    /** A driver position update: pushes `driverGps`. */
    public synchronized Order driverPosition(String orderId, double lat, double lng) {
        Order o = order(orderId);
        check(o != null, "订单不存在");
        check(o.orderStatus == ALREADY_RECEIVE || o.orderStatus == INCAR, "订单不在进行中");
        o.driverLatitude = lat;
        o.driverLongitude = lng;
        dispatch.push(o.userId, "driverGps", 0, "司机位置", o);
        return o;
    }

    /** The driver reached the pick-up point: position = start point, pushes `driverGps` with tips. */
    public synchronized Order driverArrive(String orderId) {
        Order o = order(orderId);
        check(o != null, "订单不存在");
        check(o.orderStatus == ALREADY_RECEIVE, "订单不是已接单状态");
        o.driverLatitude = o.startPointLatitude;
        o.driverLongitude = o.startPointLongitude;
        o.tips = "司机已到达上车点";
        addMessage(o.userId, "司机已到达", "司机已到达" + o.startPoint + "，请尽快上车。");
        dispatch.push(o.userId, "driverGps", 0, o.tips, o);
        return o;
    }

    /** The passenger is in the car: status INCAR, pushes `inCar`. */
    public synchronized Order startTrip(String orderId) {
        Order o = order(orderId);
        check(o != null, "订单不存在");
        check(o.orderStatus == ALREADY_RECEIVE, "订单不是已接单状态");
        long now = System.currentTimeMillis();
        o.setStatus(INCAR, now);
        o.inCarAt = now;
        o.tips = "行程已开始";
        dispatch.push(o.userId, "inCar", 0, "乘客已上车", o);
        return o;
    }

    /** Arrival at the destination ends the trip: status END, pushes `arriveLocation`. */
    public synchronized Order finishTrip(String orderId) {
        Order o = order(orderId);
        check(o != null, "订单不存在");
        check(o.orderStatus == INCAR, "订单不在行程中");
        long now = System.currentTimeMillis();
        double km;
        if (o.endPoint != null && (o.endPointLatitude != 0 || o.endPointLongitude != 0)) {
            km = distanceKm(o.startPointLatitude, o.startPointLongitude, o.endPointLatitude, o.endPointLongitude);
            o.driverLatitude = o.endPointLatitude;
            o.driverLongitude = o.endPointLongitude;
        } else {
            km = distanceKm(o.startPointLatitude, o.startPointLongitude, o.driverLatitude, o.driverLongitude);
        }
        long minutes = Math.max(1, (now - o.inCarAt + 59999) / 60000);
        o.mileage = String.format("%.3f", km);
        o.mileageStr = String.format("%.1f公里", km);
        o.duration = String.valueOf(minutes);
        o.durationStr = minutes + "分钟";
        o.setStatus(END, now);
        o.tips = "行程已结束";
        addMessage(o.userId, "行程已结束", "您从" + o.startPoint + "出发的行程已结束，里程" + o.mileageStr + "，用时" + o.durationStr + "。");
        dispatch.push(o.userId, "arriveLocation", 0, "已到达目的地", o);
        return o;
    }

    /** The driver or dispatcher cancels: status CENCEL, pushes `cancelOrder`. */
    public synchronized Order driverCancel(String orderId, String reason) {
        Order o = order(orderId);
        check(o != null, "订单不存在");
        check(o.orderStatus != END && o.orderStatus != CENCEL, "订单已结束");
        o.setStatus(CENCEL, System.currentTimeMillis());
        o.cancelType = 2;
        o.tips = reason == null ? "司机已取消订单" : reason;
        addMessage(o.userId, "订单已取消", o.tips);
        dispatch.push(o.userId, "cancelOrder", 0, o.tips, o);
        return o;
    }

    // ---- passenger order flow (used by Dispatch) ----

    synchronized Order activeOrder(String userId) {
        Order found = null;
        for (Order o : orders.values()) {
            lapse(o);
            if (userId.equals(o.userId) && o.orderStatus != END && o.orderStatus != CENCEL) found = o;
        }
        return found;
    }

    synchronized Order callTaxi(String userId, Map<String, Object> req) {
        long now = System.currentTimeMillis();
        Order o = new Order();
        o.id = nextId("");
        o.orderId = o.id;
        o.userId = userId;
        o.createBy = userId;
        User u = users.get(userId);
        o.passengerUser = u.copy();
        o.passengerUser.token = null;
        o.cityId = str(req.get("cityId"));
        o.startPoint = str(req.get("startPoint"));
        o.startPointLatitude = dbl(req.get("startPointLatitude"));
        o.startPointLongitude = dbl(req.get("startPointLongitude"));
        o.endPoint = str(req.get("endPoint"));
        o.endPointLatitude = dbl(req.get("endPointLatitude"));
        o.endPointLongitude = dbl(req.get("endPointLongitude"));
        o.mileage = str(req.get("mileage"));
        if (o.mileage != null) o.mileageStr = o.mileage + "公里";
        o.createAt = now;
        o.setStatus(WAIT_RECEIVE, now);
        o.overdueAt = now + orderWaitMillis;
        o.tips = "正在为您呼叫附近的司机";
        orders.put(o.id, o);
        return o;
    }

    /** Passenger cancel; returns an error text or null when cancelled. */
    synchronized String passengerCancel(String userId, Order o) {
        if (o == null || !userId.equals(o.userId)) return "订单不存在";
        lapse(o);
        if (o.orderStatus == CENCEL) return "订单已取消";
        if (o.orderStatus == INCAR || o.orderStatus == END) return "行程已开始，无法取消";
        long limit = num(config.get("CANCEL_ORDER_SECOND"), 180) * 1000;
        if (o.orderStatus == ALREADY_RECEIVE && System.currentTimeMillis() - o.updateAt >= limit)
            return "接单已超过" + (limit / 60000) + "分钟，该订单不能取消，可联系司机结束订单";
        o.setStatus(CENCEL, System.currentTimeMillis());
        o.cancelType = 1;
        o.tips = "乘客已取消订单";
        addMessage(userId, "订单已取消", "您已取消从" + o.startPoint + "出发的订单。");
        return null;
    }

    /** A call nobody accepted lapses once overdueAt has passed. */
    void lapse(Order o) {
        if (o.orderStatus == WAIT_RECEIVE && System.currentTimeMillis() > o.overdueAt) {
            o.setStatus(CENCEL, o.overdueAt);
            o.cancelType = 3;
            o.tips = "附近暂无司机接单，订单已取消";
        }
    }

    // ---- users ----

    synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        phoneCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and consumes the code issued for this phone. */
    synchronized boolean checkCode(String phone, String code) {
        String[] c = phone == null ? null : phoneCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1]))
            return false;
        phoneCodes.remove(phone);
        return true;
    }

    synchronized User createUser(String phone) {
        User u = new User();
        u.id = nextId("U");
        u.type = "PASSENGER";
        u.typeName = "乘客";
        u.phone = phone;
        u.createAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        users.put(u.id, u);
        return u;
    }

    /** A fresh token for the user; returns the user as sent to the app. */
    synchronized User signIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        return view(u);
    }

    synchronized User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized User userByUnionid(String unionid) {
        for (User u : users.values()) if (unionid != null && unionid.equals(u.unionid)) return u;
        return null;
    }

    /** The user as the app reads it, with the current coupon count. */
    synchronized User view(User u) {
        int n = 0;
        for (Coupon c : coupons) if (c.userId.equals(u.id) && c.status == 2) n++;
        u.couponCount = n;
        return u;
    }

    // ---- helpers ----

    List<Banner> bannersOf(String adSpace) {
        List<Banner> l = new ArrayList<>();
        for (Banner b : banners) if (b.adSpace.equals(adSpace)) l.add(b);
        return l;
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new ApiError(1, msg);
    }

    static String str(Object o) {
        if (o == null) return null;
        String s = o.toString();
        return s.isEmpty() || "null".equals(s) ? null : s;
    }

    static double dbl(Object o) {
        String s = str(o);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long num(Object o, long def) {
        String s = str(o);
        try {
            return s == null ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** An error answered as {code,msg} by the HTTP and socket sides. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A small PNG, used by main() for demo banners. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Runs it alone: java stubserver.StubServer [httpPort [socketPort]]. */
    public static void main(String[] args) throws Exception {
        int hp = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int sp = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StubServer s = start(hp, sp);
        String icon = s.putObject("banner/home.png", png(75, 30, 0x3388ff), "image/png");
        s.addBanner("HOME", "欢迎使用", icon, "URL", icon);
        s.addCouponRule("INVITER", "邀请好友得优惠券", "5", "好友完成首单后获得");
        System.out.println("baseUrl   " + s.baseUrl());
        System.out.println("socketUrl " + s.socketUrl());
        System.out.println("apkUrl    " + s.apkUrl());
        System.out.println("driver:   POST " + s.baseUrl() + "driver/{accept,position,arrive,start,finish,cancel}?orderId=..");
    }
}
