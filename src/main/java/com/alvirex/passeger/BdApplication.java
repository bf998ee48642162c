/*
 * Application subclass that starts app-wide services. It installs MultiDex when the base context
 * is attached. Then, in onCreate, it initialises utilities, the cache store, the WeChat API, the
 * crash handler and API hosts, and reports privacy consent to the map SDK if consent was stored.
 * It keeps a static reference to itself for getInstance, and a NetConfig whose token is refreshed
 * from the current user on each getNetConfig call.
 */
package com.alvirex.passeger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.amap.api.services.core.ServiceSettings;
import com.cyvoto.doctor.common.base.BaseApplication;
import com.blankj.utilcode.utils.Utils;
import com.alvirex.model.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.UserManager;
import app.live.util.CrashHandler;
import app.download.NetConfig;
import app.storage.cache.CacheStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 整个软件入口对象封装类
 */
public class BdApplication extends BaseApplication {

    // app实例
    public static BdApplication instance2;
    // 携带当前用户token的配置
    public NetConfig netConfig;
    // 主线程Handler, 整个应用程序均可在主线程中使用
    public Handler handler = new Handler();

    public IWXAPI wxApi;
    /**
     * The same id is used both to create and to register the WeChat API in onCreate.
     */
    public static String wxAppId = "YOUR_WECHAT_APP_ID";

    /**
     * Returns null until onCreate has run, since instance2 is only assigned there.
     */
    public static BdApplication getInstance() {
        return instance2;
    }

    /**
     * netConfig is created here so that getNetConfig can fill it even before onCreate runs.
     */
    public BdApplication() {
        netConfig = new NetConfig();
    }

    /**
     * Any exception while reading the application flags yields false.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return debuggable;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by the
        // rest of startup.
        MultiDex.install(this);
    }

    @Override
    public NetConfig getNetConfig() {
		// The same NetConfig object is updated in place on each call, so references handed out
		// earlier also see the new token. With no logged-in user, the token becomes null.
		UserInfo user = UserManager.getInstance().getUserInfo();
		netConfig.setToken(user == null ? null : user.getToken());
        return netConfig;
    }

    public Handler getHandler() {
        return handler;
    }

    public IWXAPI getWxApi(){

        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        instance2 = this;
        // Initialised before the consent flag is read further down with CacheStore.get.
        CacheStore.getInstance(this).init();

        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.registerApp(wxAppId);

        CrashHandler.getInstance().init(this);

        disableHiddenApiWarning();
        ApiHost.init();

        // 用户已同意隐私协议时通知地图SDK
        if (CacheStore.get("app_user_private_protocol", false)) {
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
        }
    }

    /**
     * 屏蔽访问非公开API时的警告弹窗
     */
    private void disableHiddenApiWarning() {
        try {
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            // Each lookup has its own try, so a failure in the first does not skip the second;
            // failures are only printed.
            Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
