/*
 * Runs the core layer against the shared server from the base class and checks what reaches the
 * caller. Each request test goes through call, which collects the data or the error code into a
 * two-slot array and pumps the main looper until one slot is filled. One test swaps the base URL
 * for a throwaway HttpServer that records the path, raw query and token header and answers with a
 * body that is not JSON. It then rebuilds the signed text from the sorted query pairs and compares
 * the hashes. CacheStore and ParamSigner are checked directly, without any request.
 */
package com.alvirex.passeger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvirex.model.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import app.api.UserApi;
import app.core.lib.net.config.ApiConstants;
import app.core.lib.net.util.ParamSigner;
import app.download.ResultCode;
import app.net.http.TypedCallback;
import app.net.okhttp.ResponseCallback;
import app.storage.cache.CacheStore;

/** The core layer: requests through UserApi/BaseApi and their answers, CacheStore, ParamSigner. */
public class CoreTest extends AppTestBase {

    /**
     * Set by onEvent when EventBus delivers a ResultCode; it stays null unless this instance is
     * registered, which only the expired-token test does.
     */
    private volatile ResultCode posted;

    /**
     * EventBus finds this method through the annotation when register(this) is called.
     */
    @Subscribe
    public void onEvent(ResultCode event) {
        posted = event;
    }

    @Test
    public void loggedInUserGetsTypedCurrentUser() throws Exception {
        logIn("13800000001", "张三");
        // got[0] is the typed data and got[1] the error code; a success leaves the code slot null.
        Object[] got = call(cb -> new UserApi().loadCurrentUser(cb));
        assertNull(got[1]);
        UserInfo user = (UserInfo) got[0];
        assertEquals("张三", user.getName());
        assertEquals("13800000001", user.getPhone());
    }

    @Test
    public void expiredTokenGivesErrorCodeAndResultCodeEvent() throws Exception {
        UserInfo me = logIn("13800000002", "李四");
        // Expiring the user's tokens on the server makes the stored token refused on the next
        // request.
        server.expireTokens(me.getId());
        // Registered before the request so the ResultCode it causes is caught; the finally block
        // unregisters even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            Object[] got = call(cb -> new UserApi().updateName("王五", cb));
            assertNull(got[0]);
            assertEquals(500218, got[1]);
            assertEquals(500218, posted.code);
            // The name on the server is unchanged, so the refused request changed nothing.
            assertEquals("李四", server.user(me.getId()).name);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void requestCarriesCommonParamsSignAndTokenAndBrokenBodyIsAnError() throws Exception {
        UserInfo me = logIn("13800000003", "赵六");
        String[] seen = new String[3];
        // Port 0 lets the OS pick a free port, read back below through getAddress.
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hs.createContext("/", ex -> {
            seen[0] = ex.getRequestURI().getPath();
            seen[1] = ex.getRequestURI().getRawQuery();
            seen[2] = ex.getRequestHeaders().getFirst("token");
            // The status is 200 and the body is HTML, so the transfer succeeds and only parsing
            // fails, which must surface as CODE_PARSE_ERROR.
            byte[] b = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        hs.start();
        try {
            // Only this test uses this address; the base class sets customBaseUrl back to the
            // shared server before each test.
            ApiConstants.customBaseUrl = "http://127.0.0.1:" + hs.getAddress().getPort() + "/";
            Object[] got = call(cb -> new UserApi().loadCurrentUser(cb));
            assertNull(got[0]);
            assertEquals(ResponseCallback.CODE_PARSE_ERROR, got[1]);
        } finally {
            hs.stop(0);
        }
        assertEquals("/user/currentUserInfo", seen[0]);
        assertEquals(me.getToken(), seen[2]);
        TreeMap<String, String> q = new TreeMap<>();
        // Each pair is split at its first '=' only, so an encoded value that contains '=' stays
        // whole. Values are URL-decoded before they are compared.
        for (String kv : seen[1].split("&")) {
            String[] p = kv.split("=", 2);
            q.put(p[0], URLDecoder.decode(p[1], "utf-8"));
        }
        assertEquals(me.getToken(), q.get("access_token"));
        assertEquals("android", q.get("_os"));
        assertEquals("APP", q.get("clientType"));
        assertEquals("USER", q.get("client"));
        assertEquals("PASSENGER", q.get("terminalType"));
        assertTrue(q.containsKey("_version") && q.containsKey("_model") && q.containsKey("_language"));
        // The sign is taken out because it is not part of the text it signs.
        String sign = q.remove("sign");
        // TreeMap iterates keys in ascending order, so the text is built as "k1=v1&k2=v2..." in
        // sorted key order from the decoded values.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        assertEquals(sha256Hex(text.toString()), sign);
    }

    @Test
    public void cacheStoreValueOutlivesItsInstance() {
        HashMap<String, Long> value = new HashMap<>();
        value.put("ts", 5000L);
        // The assertions need a value that is equal to, but not the same object as, the one put,
        // after a new CacheStore instance has been initialised.
        CacheStore.put("core_test", value);
        new CacheStore(RuntimeEnvironment.getApplication()).init();
        Object read = CacheStore.get("core_test");
        assertNotSame(value, read);
        assertEquals(value, read);
    }

    @Test
    public void paramSignerHashesSortedPairsWithoutNullsAndOldSign() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000000");
        params.put("name", "张 三");
        params.put("_os", "android");
        params.put("sign", "old");
        params.put("cityCode", null);
        // Expected text: "sign" and the null cityCode are dropped, and the rest is sorted with '_'
        // (0x5F) before lowercase letters: _os, name, phone. The value "张 三" stays unencoded,
        // space included.
        assertEquals(sha256Hex("_os=android&name=张 三&phone=13800000000"),
                ParamSigner.sign(params).get("sign"));
    }

    /** Runs a UserApi request with a UserInfo callback: {data, error code}. */
    private static Object[] call(Consumer<TypedCallback<UserInfo>> request) throws Exception {
        // Slot 0 is filled by onSuccess and slot 1 by onError.
        Object[] got = new Object[2];
        request.accept(new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String rawResponse, String msg) {
                got[0] = data;
            }

            @Override
            public void onError(int code, String httpUrl, String msg) {
                got[1] = code;
            }
        });
        // waitUntil idles the main looper on each pass so a callback posted there can run; it
        // gives up after 15 s.
        waitUntil(() -> got[0] != null || got[1] != null);
        return got;
    }

    private static String sha256Hex(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        // With %02x each digest byte becomes two lowercase hex digits, so SHA-256's 32 bytes give
        // 64 characters.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
