package com.alvirex.passeger;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.alvirex.model.UserInfo;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.AppConfigManager;
import app.driver.socket.DriverSocket;
import app.location.LocationManager;
import app.net.okhttp.HttpClientManager;
import app.driver.socket.event.OrderEventDispatcher;
import app.passenger.core.order.state.CurrentPageManager;
import app.core.biz.data.common.UserManager;
import app.core.lib.net.config.ApiConstants;
import stubserver.StubServer;

/** Runs the app under Robolectric against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** One server for the whole run: the app's singletons outlive a test class in Robolectric's sandbox. */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = StubServer.start();
    }

    @Before
    public void pointAtServer() throws Exception {
        // a fresh app each test: drop the singletons that the last test's screens left behind
        if (DriverSocket.instance != null) {
            DriverSocket.release();
            Thread.sleep(200); // the closed socket reports its disconnect on socket.io's own thread
        }
        if (HttpClientManager.instance != null) {
            // answers to the last test's requests would reach its screens inside this test
            Dispatcher calls = HttpClientManager.okHttpClient.dispatcher();
            for (int i = 0; i < 250 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) Thread.sleep(20);
            HttpClientManager.instance.handler.removeCallbacksAndMessages(null);
        }
        OrderEventDispatcher.getInstance().handler.removeCallbacksAndMessages(null);
        OrderEventDispatcher.getInstance().listeners.clear();
        CurrentPageManager.instance = null;
        AppConfigManager.instance = null;
        LocationManager.instance = null;
        resetLibraryStatics();
        ApiConstants.customBaseUrl = server.baseUrl();
        ApiHost.SOCKET_URL = server.socketUrl();
        ApiHost.UPLOAD_HOST = server.baseUrl();
        System.setProperty("amap.location", "22.5431,114.0579");
    }

    /**
     * FileProvider keeps the first app's file roots in a static cache (each test has new dirs), and
     * ButterKnife's click guard stays off when a test ends before its re-enabling runnable runs, and
     * the screens of earlier tests, never destroyed, stay registered on the default EventBus (whose
     * main-thread deliveries still queued, e.g. a late 500218 of the last test's stale token, would
     * reach them inside this test and log its user out).
     */
    private static void resetLibraryStatics() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            ((Handler) poster.get(EventBus.getDefault())).removeCallbacksAndMessages(null);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a passenger up on the server and stores it as the app's logged-in user. */
    protected UserInfo logIn(String phone, String name) {
        stubserver.Models.User u = server.signUp(phone, name);
        UserInfo info = new UserInfo();
        info.setId(u.id);
        info.setToken(u.token);
        info.setName(u.name);
        info.setPhone(u.phone);
        UserManager.getInstance().saveUser(info);
        return info;
    }

    /** No request of the app is still on its way: its answer could reach the screens only later. */
    protected static boolean httpIdle() {
        Dispatcher calls = HttpClientManager.okHttpClient.dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** A field of the object or of a class above it, private ones too (the stand-ins keep their state private). */
    protected static Object get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
