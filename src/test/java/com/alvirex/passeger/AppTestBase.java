package com.alvirex.passeger;

import android.os.Looper;

import com.alvirex.model.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.UserManager;
import app.core.lib.net.config.ApiConstants;
import stubserver.StubServer;

/** Runs the app under Robolectric against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        ApiConstants.customBaseUrl = server.baseUrl();
        ApiHost.SOCKET_URL = server.socketUrl();
        ApiHost.UPLOAD_HOST = server.baseUrl();
        System.setProperty("amap.location", "22.5431,114.0579");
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
}
