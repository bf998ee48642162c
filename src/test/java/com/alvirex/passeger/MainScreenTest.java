package com.alvirex.passeger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvirex.model.BannerInfo;
import com.alvirex.passeger.ui.address.sreach.SreachAddressActivity;
import com.alvirex.passeger.ui.call.CallTaxiActivity;
import com.alvirex.passeger.ui.call.order.list.OrderListActivity;
import com.alvirex.passeger.ui.common.CommonWebViewActivity;
import com.alvirex.passeger.ui.login.LoginActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.ui.main.fragment.MainPageFragment;
import com.alvirex.passeger.ui.me.MeFragment;
import com.alvirex.passeger.ui.me.setting.FeedBackActivity;
import com.alvirex.passeger.ui.me.setting.SettingActivity;
import com.alvirex.passeger.ui.me.vouchers.MeVouchersActivity;
import com.alvirex.passeger.ui.message.MessageActivity;
import com.alvirex.passeger.ui.start.StartActivity;
import com.alvirex.passeger.widget.HomeDialog;
import com.alvirex.model.HisDestinationInfo;
import com.alvirex.model.UserInfo;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.standin.StandIn;
import com.cyvoto.doctor.common.widget.CustomBannerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.AppConfigManager;
import app.core.biz.data.common.UserManager;
import app.download.ResultCode;
import app.passenger.core.ui.event.DestinationEvent;
import app.storage.cache.CacheStore;
import stubserver.Models;

/** J5, J6, J17, J24: the main shell, the home map page, the Me tab, banners and the home pop-up. */
public class MainScreenTest extends AppTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        server.setConfig("LATEST_VERSION", null);
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
    }

    @Test
    public void mainShellFromStartSwitchesTabsChecksVersionAndLogsSocketIn() throws Exception {
        logIn("13900000001", "主壳");
        server.setConfig("LATEST_VERSION", "9.9.9");
        MainActivity main = openMain(true);
        MainPageFragment page = main.mainPageFragment;
        assertSame(page, currentPage(main));
        main.mTabLayout.getChildAt(1).performClick();
        idle();
        assertTrue(currentPage(main) instanceof MeFragment);
        main.mTabLayout.getChildAt(0).performClick();
        idle();
        assertSame(page, currentPage(main));
        // onStart's version check: the config held says a newer version exists
        assertTrue(textOf(ShadowDialog.getLatestDialog()).contains("马上升级"));
        // the socket logs in with the user's id and token: only then can a taxi be called
        try { waitUntil(() -> page.canCallTaxi); } catch (AssertionError e) {
            System.err.println("DBG state=" + app.driver.socket.DriverSocket.instance.state + " listeners="
                + app.driver.socket.event.OrderEventDispatcher.getInstance().listeners + " sock=" + app.driver.socket.DriverSocket.instance.socketClient.connected()
                + " login=" + app.driver.socket.DriverSocket.instance.loginName);
            throw e;
        }
    }

    @Test
    public void configIsFetchedOnResumeOnlyWhileNoneIsHeld() throws Exception {
        logIn("13900000002", "配置");
        MainActivity main = openMain(true);
        ActivityController<?> c = opened.get(opened.size() - 1);
        AppConfigManager.getInstance().setConfig(null);
        c.pause().resume();
        waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);
        assertNotNull(main.configLoader);
    }

    @Test
    public void socketExpiredCodeLogsOutToLoginWithExpiredDialog() throws Exception {
        UserInfo me = logIn("13900000003", "过期");
        MainActivity main = openMain(true);
        waitUntil(() -> main.mainPageFragment.canCallTaxi);
        server.expireTokens(me.getId());
        Intent again = waitForStarted(main, MainActivity.class);
        assertEquals(101, again.getIntExtra("MAIN_JUMP_TYPE", -1));
        assertExpiredLogin(main, again);
    }

    @Test
    public void httpCode500218LogsOutOnce() throws Exception {
        UserInfo me = logIn("13900000004", "过期二");
        server.expireTokens(me.getId());
        ApiHost.SOCKET_URL = "http://127.0.0.1:1"; // no socket: only the HTTP answer can log out
        MainActivity main = openMain(true);
        // the Me tab's user/currentUserInfo answers 500218
        Intent again = waitForStarted(main, MainActivity.class);
        assertEquals(101, again.getIntExtra("MAIN_JUMP_TYPE", -1));
        assertFalse(UserManager.getInstance().isLoggedIn());
        EventBus.getDefault().post(new ResultCode(500218));
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertExpiredLogin(main, again);
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() throws Exception {
        logIn("13900000005", "返回");
        MainActivity main = openMain(true);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed(); // the count was reset: a first press again
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void homePageCentresGeocodesDragsAndOpensSearchMessagesAndBanners() throws Exception {
        logIn("13900000006", "首页");
        Models.Banner banner = server.addBanner("HOME", "首页广告", "http://127.0.0.1/b.png", "URL", "http://127.0.0.1/h");
        MainActivity main = openMain(true);
        MainPageFragment page = main.mainPageFragment;
        // the first fix centres the map on the location: its centre is geocoded as the pick-up
        waitUntil(() -> "福中三路深圳市民中心".equals(page.mTvStartAddress.getText().toString()));
        assertEquals(22.5431, page.startInfo.getLatitude(), 1e-9);
        assertEquals(114.0579, page.startInfo.getLongitude(), 1e-9);
        // a drag ends on 福田站: the pick-up becomes its reverse-geocoded address
        page.aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(22.5392, 114.0559)));
        waitUntil(() -> "深南大道与益田路交汇处福田站".equals(page.mTvStartAddress.getText().toString()));
        assertEquals("0755", page.startInfo.getCityCode());
        assertEquals(22.5392, page.startInfo.getLatitude(), 1e-9);

        page.getView().findViewById(R.id.mainpage_ly_end_address).performClick();
        idle();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SreachAddressActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra(SreachAddressActivity.typeExtraKey, 0));
        page.getToolbar().rightText.performClick();
        idle();
        assertEquals(MessageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> indexOf(page.mLyBanner.banners, banner.id) >= 0);
        assertEquals(View.VISIBLE, page.mLyBanner.mBannerView.getVisibility());
    }

    @Test
    public void callTaxiEmitsThroughSocketAndHandsOnToTheRideFlow() throws Exception {
        UserInfo me = logIn("13900000007", "叫车");
        MainActivity main = openMain(true);
        MainPageFragment page = main.mainPageFragment;
        waitUntil(() -> page.canCallTaxi && page.startInfo.getCityCode() != null);
        HisDestinationInfo to = new HisDestinationInfo("深圳站", "建设路1003号", 22.531544, 114.117811, null, "0755");
        EventBus.getDefault().post(new DestinationEvent(2, to));
        idle();
        assertEquals("深圳站", page.mTvEndAddress.getText().toString());
        page.mLyOpentaxi.performClick();
        idle();
        Intent call = waitForStarted(main, CallTaxiActivity.class);
        assertNotNull(call);
        Models.Order order = null;
        for (Models.Order o : server.orders()) if (me.getId().equals(o.userId)) order = o;
        assertNotNull(order);
        assertEquals("深圳站", order.endPoint);
        assertEquals("0755", order.cityId);
        assertTrue(Double.parseDouble(order.mileage) > 5);
    }

    @Test
    public void meTabShowsUserAndOpensMenuAndLinks() throws Exception {
        UserInfo me = logIn("13900000008", "我的");
        server.user(me.getId()).avatar = server.baseUrl() + "avatar/me.png";
        Models.CouponRule rule = server.addCouponRule("COUPON", "打车券", "5", "满10可用");
        server.grantCoupon(me.getId(), rule.id);
        MainActivity main = openMain(true);
        main.mTabLayout.getChildAt(1).performClick();
        idle();
        MeFragment mine = (MeFragment) currentPage(main);
        waitUntil(() -> textOf(mine.menuView.items[0]).contains("1张可用"));
        assertEquals("我的", mine.mTvName.getText().toString());
        assertTrue(String.valueOf(mine.mImgAvatar.getController()).contains("avatar/me.png"));
        Class<?>[] targets = {MeVouchersActivity.class, OrderListActivity.class, MessageActivity.class,
                FeedBackActivity.class, SettingActivity.class};
        for (int i = 0; i < targets.length; i++) {
            mine.mLyItem.findViewById(i).performClick();
            idle();
            assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        mine.getView().findViewById(R.id.tv_xieyi).performClick();
        idle();
        assertEquals(ApiHost.AGREEMENT_URL, shadowOf(main).getNextStartedActivity().getStringExtra(CommonWebViewActivity.KEY_URL));
        mine.getView().findViewById(R.id.tv_yingshi).performClick();
        idle();
        assertEquals(ApiHost.PRIVACY_URL, shadowOf(main).getNextStartedActivity().getStringExtra(CommonWebViewActivity.KEY_URL));
    }

    @Test
    public void bannerClickActsOnItsGotoType() throws Exception {
        logIn("13900000009", "横幅");
        Models.Banner web = server.addBanner("HOME", "网页", "http://127.0.0.1/1.png", "URL", "http://127.0.0.1/page");
        Models.Banner get = server.addBanner("HOME", "领券", "http://127.0.0.1/2.png", "COUPON", null);
        Models.Banner mine = server.addBanner("HOME", "我的券", "http://127.0.0.1/3.png", "MYCOUPON", null);
        MainActivity main = openMain(true);
        MainPageFragment page = main.mainPageFragment;
        waitUntil(() -> indexOf(page.mLyBanner.banners, mine.id) >= 0);
        assertEquals("http://127.0.0.1/page",
                clickBanner(main, page.mLyBanner.mBannerView, indexOf(page.mLyBanner.banners, web.id))
                        .getStringExtra(CommonWebViewActivity.KEY_URL));
        Intent vouchers = clickBanner(main, page.mLyBanner.mBannerView, indexOf(page.mLyBanner.banners, get.id));
        assertEquals(MeVouchersActivity.class.getName(), vouchers.getComponent().getClassName());
        assertEquals(1, vouchers.getIntExtra(MeVouchersActivity.EXTRA_CURRENT_TAB, -1));
        vouchers = clickBanner(main, page.mLyBanner.mBannerView, indexOf(page.mLyBanner.banners, mine.id));
        assertEquals(0, vouchers.getIntExtra(MeVouchersActivity.EXTRA_CURRENT_TAB, -1));
    }

    @Test
    public void homePopUpShowsConfigAlertOnceAndOpensItsBanner() throws Exception {
        logIn("13900000010", "弹窗");
        server.addBanner("ALERT", "弹窗广告", "http://127.0.0.1/alert.png", "URL", "http://127.0.0.1/alert");
        MainActivity main = openMain(true);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof HomeDialog && shown.isShowing());
        HomeDialog home = (HomeDialog) shown;
        assertTrue((Long) CacheStore.get(HomeDialog.TAG) > System.currentTimeMillis());
        home.mImgConver.performClick();
        idle();
        assertFalse(home.isShowing());
        assertEquals(home.banner.getKv().get("url"),
                shadowOf(main).getNextStartedActivity().getStringExtra(CommonWebViewActivity.KEY_URL));
        // the next launch today shows no pop-up
        MainActivity second = openMain(false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof HomeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(second);
    }

    @Test
    public void bannerStoredBySplashIsOpenedOnArrival() throws Exception {
        logIn("13900000011", "闪屏");
        server.addBanner("FLASH", "闪屏广告", "http://127.0.0.1/flash.png", "URL", "http://127.0.0.1/flash");
        giveConsent();
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        opened.add(first);
        waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.mImgCover.performClick();
        idle();
        BannerInfo stored = (BannerInfo) CacheStore.get("LOCAL_UN_HANDLE_BANNER");
        assertNotNull(stored);
        Intent toMain = shadowOf(start).getNextStartedActivity();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        opened.add(c);
        assertNull(CacheStore.get("LOCAL_UN_HANDLE_BANNER"));
        assertEquals(start.flashBanner.getKv().get("url"),
                shadowOf(c.get()).getNextStartedActivity().getStringExtra(CommonWebViewActivity.KEY_URL));
    }

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void giveConsent() {
        CacheStore.put("app_user_private_protocol", true);
        StandIn.privacyShown = StandIn.privacyContained = StandIn.privacyAgreed = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The splash of a consenting, logged-in user; skip opens MainActivity as start3 opens it. */
    private MainActivity openMain(boolean waitForConfig) throws Exception {
        giveConsent();
        ActivityController<StartActivity> sc = Robolectric.buildActivity(StartActivity.class).setup();
        if (waitForConfig) waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);
        sc.get().findViewById(R.id.tv_count).performClick();
        idle();
        Intent next = shadowOf(sc.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private static Object currentPage(MainActivity main) {
        return main.fragments.get(main.mViewPager.getCurrentItem());
    }

    private static Intent waitForStarted(Activity from, Class<?> screen) throws Exception {
        Intent[] got = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || (i = shadowOf(from).getNextStartedActivity()) != null) {
                if (screen.getName().equals(i.getComponent().getClassName())) {
                    got[0] = i;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }

    /** The relaunch with type 101 reaches the running MainActivity: it logs out to the expired login. */
    private void assertExpiredLogin(MainActivity main, Intent again) throws Exception {
        ActivityController<?> c = opened.get(opened.size() - 1);
        ((ActivityController<MainActivity>) c).newIntent(again);
        idle();
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertFalse(UserManager.getInstance().isLoggedIn());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginActivity.TYPE_EXPIRED, login.getIntExtra(LoginActivity.EXTRA_TYPE, 0));
        assertTrue(main.isFinishing());
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class, login).setup();
        opened.add(lc);
        assertTrue(textOf(ShadowDialog.getLatestDialog()).contains("你的用户信息已过期,请重新登录"));
    }

    private static Intent clickBanner(MainActivity main, CustomBannerView pager, int position) {
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == position * pager.getWidth()) {
                child.performClick();
                idle();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no page at " + position);
    }

    private static int indexOf(List<BannerInfo> banners, String id) {
        for (int i = 0; i < banners.size(); i++) if (id.equals(banners.get(i).getId())) return i;
        return -1;
    }

    /** All texts shown in a dialog or view, joined. */
    private static String textOf(Object dialogOrView) {
        View root = dialogOrView instanceof Dialog ? ((Dialog) dialogOrView).getWindow().getDecorView() : (View) dialogOrView;
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
