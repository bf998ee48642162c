/*
 * Robolectric tests that drive the passenger app through its splash into the main screen against
 * the stub `server` inherited from `AppTestBase`. They cover tab switching, the version and
 * expired-login dialogs, the back-press exit, map geocoding, calling a taxi over the socket, the
 * Me tab, banners and the home pop-up. Each test logs in a distinct phone number, passes the
 * splash with `openMain`, and builds MainActivity from the intent the splash started. Each
 * MainActivity or LoginActivity controller is kept in `opened` so `closeScreens` can tear them
 * down once HTTP traffic is idle. Started screens are popped one at a time from the application's
 * shadow queue by `next` and `waitForStarted`, so every read consumes an entry and the order of
 * reads matters.
 */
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
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvirex.model.BannerInfo;
import com.alvirex.passeger.ui.address.sreach.SreachAddressActivity;
import com.alvirex.passeger.ui.call.CallTaxiActivity;
import com.alvirex.passeger.ui.call.order.list.OrderListActivity;
import com.alvirex.passeger.ui.call.wait.TaxiWaitActivity;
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
import com.alvirex.passeger.widget.CustomBannerLayout;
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
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.AppConfigManager;
import app.core.biz.data.common.UserManager;
import app.download.ResultCode;
import app.passenger.core.order.state.CurrentPageManager;
import app.passenger.core.ui.event.DestinationEvent;
import app.storage.cache.CacheStore;
import stubserver.Models;

/** J5, J6, J17, J24: the main shell, the home map page, the Me tab, banners and the home pop-up. */
public class MainScreenTest extends AppTestBase {

    /**
     * Controllers of the screens each test builds; `closeScreens` pauses, stops and destroys them
     * in the order they were added, and a test that destroys one itself removes it first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() throws Exception {
        // Clears the newer-version setting that
        // `mainShellFromStartSwitchesTabsChecksVersionAndLogsSocketIn` puts on the shared server,
        // so later tests get no upgrade dialog.
        server.setConfig("LATEST_VERSION", null);
        waitUntil(AppTestBase::httpIdle); // answers still on their way land while their screens have views
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * The newer version is set before `openMain`, so MainActivity's onStart already sees it; tab
     * children 0 and 1 are the home page and the Me tab.
     */
    @Test
    public void mainShellFromStartSwitchesTabsChecksVersionAndLogsSocketIn() throws Exception {
        logIn("13900000001", "主壳");
        server.setConfig("LATEST_VERSION", "9.9.9");
        MainActivity main = openMain(true);
        MainPageFragment page = main.mainPageFragment;
        // `currentPage` looks the fragment up by the ViewPager's current item, so `assertSame`
        // proves the very same home fragment instance is shown on arrival and again after
        // switching back.
        assertSame(page, currentPage(main));
        click(main.mTabLayout.getChildAt(1));
        assertTrue(currentPage(main) instanceof MeFragment);
        click(main.mTabLayout.getChildAt(0));
        assertSame(page, currentPage(main));
        // onStart's version check: the config held says a newer version exists
        assertTrue(dialogText().contains("马上升级"));
        // the socket logs in with the user's id and token: only then can a taxi be called
        waitUntil(() -> page.canCallTaxi);
    }

    /**
     * Covers onResume fetching the app config whenever `AppConfigManager` holds none.
     */
    @Test
    public void configIsFetchedOnResumeWhileNoneIsHeld() throws Exception {
        logIn("13900000002", "配置");
        openMain(true);
        AppConfigManager.getInstance().setConfig(null); // e.g. the splash's request failed
        // Pausing and resuming the latest controller runs onResume again; with the config cleared
        // just above, that triggers the request the wait below observes.
        opened.get(opened.size() - 1).pause().resume();
        waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);
    }

    /**
     * With the socket logged in, expiring the user's tokens on the server makes the socket report
     * expiry, and the app relaunches MainActivity with jump type 101.
     */
    @Test
    public void socketExpiredCodeLogsOutToLoginWithExpiredDialog() throws Exception {
        UserInfo me = logIn("13900000003", "过期");
        MainActivity main = openMain(true);
        // the Me tab's user request, answered after the logout, would store the user again
        waitUntil(() -> main.mainPageFragment.canCallTaxi && httpIdle());
        // `waitForStarted` drains started screens until it meets a MainActivity, discarding any
        // others on the way.
        server.expireTokens(me.getId());
        Intent again = waitForStarted(MainActivity.class);
        assertEquals(101, again.getIntExtra("MAIN_JUMP_TYPE", -1));
        assertExpiredLogin(main, again);
    }

    /**
     * The Me tab's user request answers 500218 for the expired token, which alone must log out; a
     * second 500218 posted on the event bus afterwards must start nothing more.
     */
    @Test
    public void httpCode500218LogsOutOnce() throws Exception {
        UserInfo me = logIn("13900000004", "过期二");
        server.expireTokens(me.getId());
        // A closed local port keeps the socket from connecting, so its expiry path cannot fire
        // first.
        ApiHost.SOCKET_URL = "http://127.0.0.1:1"; // no socket: only the HTTP answer can log out
        MainActivity main = openMain(true);
        // the Me tab's user/currentUserInfo answers 500218
        Intent again = waitForStarted(MainActivity.class);
        assertEquals(101, again.getIntExtra("MAIN_JUMP_TYPE", -1));
        assertFalse(UserManager.getInstance().isLoggedIn());
        EventBus.getDefault().post(new ResultCode(500218));
        idle();
        // `next()` is null: the repeated result code started no screen, so the logout ran once.
        assertNull(next());
        assertExpiredLogin(main, again);
    }

    /**
     * Back is pressed three times: first a toast, then after more than two seconds again only a
     * toast, and the third press, within two seconds of the second, calls System.exit(0).
     */
    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() throws Exception {
        logIn("13900000005", "返回");
        MainActivity main = openMain(true);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Advances the main looper clock by 2100 ms, past the two-second window, so the press
        // counter has reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed(); // the count was reset: a first press again
        assertFalse(main.isFinishing());
        // The previous security manager is restored in `finally`, because all tests share this
        // JVM.
        SecurityManager before = System.getSecurityManager();
        // the second press ends the process: a security manager turns System.exit into an exception
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, so only `checkExit` changes behaviour.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            // The message carries the exit status passed to System.exit, here 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }

    /**
     * The first location fix (22.5431, 114.0579) centres the map and its reverse-geocoded address
     * becomes the pick-up. A later camera move re-geocodes the pick-up; the end-address row and
     * toolbar text open the search and message screens.
     */
    @Test
    public void homePageCentresGeocodesDragsAndOpensSearchMessagesAndBanners() throws Exception {
        logIn("13900000006", "首页");
        MainActivity main = openMain(true);
        MainPageFragment page = main.mainPageFragment;
        // the first fix centres the map on the location: its centre is geocoded as the pick-up
        waitUntil(() -> "福中三路深圳市民中心".equals(page.mTvStartAddress.getText().toString()));
        // A tolerance of 1e-9 effectively demands the exact coordinates of the fix.
        assertEquals(22.5431, page.startInfo.getLatitude(), 1e-9);
        assertEquals(114.0579, page.startInfo.getLongitude(), 1e-9);
        // a drag ends on 福田站: the pick-up becomes its reverse-geocoded address
        page.aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(22.5392, 114.0559)));
        waitUntil(() -> "深南大道与益田路交汇处福田站".equals(page.mTvStartAddress.getText().toString()));
        assertEquals("0755", page.startInfo.getCityCode());
        assertEquals(22.5392, page.startInfo.getLatitude(), 1e-9);
        click(page.getView().findViewById(R.id.mainpage_ly_end_address));
        Intent search = next();
        assertEquals(SreachAddressActivity.class.getName(), search.getComponent().getClassName());
        // The destination row opens the search screen with type 2, the same number the destination
        // `DestinationEvent` below carries.
        assertEquals(2, search.getIntExtra(SreachAddressActivity.typeExtraKey, 0));
        click(page.getToolbar().rightText);
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Places a pick-up and a destination through events, calls a taxi, and checks the order the
     * server stored. Then a server-side acceptance pushed over the socket must open
     * TaxiWaitActivity.
     */
    @Test
    public void callTaxiEmitsThroughSocketAndHandsOnToTheRideFlow() throws Exception {
        UserInfo me = logIn("13900000007", "叫车");
        MainActivity main = openMain(true);
        MainPageFragment page = main.mainPageFragment;
        // The call needs both the socket login and a city code, which arrives only after the first
        // reverse geocode.
        waitUntil(() -> page.canCallTaxi && page.startInfo.getCityCode() != null);
        // the pick-up and the destination as the address screen posts them
        EventBus.getDefault().post(new DestinationEvent(1,
                new HisDestinationInfo("福田站", "益田路", 22.5392, 114.0559, null, "0755")));
        EventBus.getDefault().post(new DestinationEvent(2,
                new HisDestinationInfo("深圳站", "建设路1003号", 22.531544, 114.117811, null, "0755")));
        idle();
        assertEquals("深圳站", page.mTvEndAddress.getText().toString());
        // the search screen closes: the main screen starts again and later fixes keep the pick-up
        opened.get(0).pause().stop().restart().start().resume();
        // Six seconds of looper time let further location fixes arrive; the pick-up chosen by
        // event must survive them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("福田站", page.mTvStartAddress.getText().toString());
        click(page.mLyOpentaxi);
        assertNotNull(waitForStarted(CallTaxiActivity.class));
        Models.Order order = null;
        // Scans every server order and keeps the last one whose user is this test's user.
        for (Models.Order o : server.orders()) if (me.getId().equals(o.userId)) order = o;
        assertNotNull(order);
        assertEquals("深圳站", order.endPoint);
        assertEquals("福田站", order.startPoint);
        assertEquals(22.5392, order.startPointLatitude, 1e-9);
        assertEquals("0755", order.cityId);
        assertTrue(Double.parseDouble(order.mileage) > 5);
        // a pushed socket event reaches the page: the accepted order opens the driver-on-the-way page
        server.acceptOrder(order.id, "王师傅", null, "粤B12345", "示例出租", 22.54, 114.06);
        assertNotNull(waitForStarted(TaxiWaitActivity.class));
    }

    /**
     * An order is created, then the first main screen is destroyed and the app opened again. The
     * socket login answer still carries the open order, so CallTaxiActivity reopens and the state
     * label shows until the driver cancels it.
     */
    @Test
    public void loginAckWithAnOpenOrderReopensItsPageAndDriverCancelClearsIt() throws Exception {
        UserInfo me = logIn("13900000012", "续单");
        MainPageFragment page = openMain(true).mainPageFragment;
        // and the Me tab's user request has answered: it must not reach the screen destroyed below
        waitUntil(() -> page.canCallTaxi && page.startInfo.getCityCode() != null && httpIdle());
        click(page.mLyOpentaxi); // no destination: it is optional
        waitForStarted(CallTaxiActivity.class);
        // Removed from `opened` so `closeScreens` does not destroy it a second time.
        opened.remove(0).pause().stop().destroy();
        CurrentPageManager.instance = null; // the app is run again
        // No wait for config: the one fetched during the first launch is still held by
        // `AppConfigManager`.
        MainPageFragment again = openMain(false).mainPageFragment;
        assertNotNull(waitForStarted(CallTaxiActivity.class)); // the socket login's answer carries the order
        assertEquals(View.VISIBLE, again.mTvState.getVisibility());
        // Cancels this user's first server order as the driver; the state label must then turn
        // GONE.
        server.driverCancel(server.orders().stream().filter(o -> me.getId().equals(o.userId)).findFirst().get().id, null);
        waitUntil(() -> again.mTvState.getVisibility() == View.GONE);
    }

    /**
     * Checks the Me tab's name, avatar and usable-coupon count, that using the coupon clears the
     * count, and that the five menu rows and two links open their screens in order.
     */
    @Test
    public void meTabShowsUserAndOpensMenuAndLinks() throws Exception {
        UserInfo me = logIn("13900000008", "我的");
        // The avatar is a URL on the stub server, so the image request stays local.
        server.user(me.getId()).avatar = server.baseUrl() + "avatar/me.png";
        Models.CouponRule rule = server.addCouponRule("COUPON", "打车券", "5", "满10可用");
        Models.Coupon coupon = server.grantCoupon(me.getId(), rule.id);
        MainActivity main = openMain(true);
        click(main.mTabLayout.getChildAt(1));
        MeFragment mine = (MeFragment) currentPage(main);
        // The first menu row shows the usable-coupon count, here one granted coupon.
        waitUntil(() -> textOf(mine.menuView.items[0]).contains("1张可用"));
        assertEquals("我的", mine.mTvName.getText().toString());
        // The image controller's string form includes the URL it loads, which is all this check
        // relies on.
        assertTrue(String.valueOf(mine.mImgAvatar.getController()).contains("avatar/me.png"));
        new URL(coupon.qrCodeUrl).openStream().close();   // the driver scans it: no usable coupon is left
        opened.get(0).pause().resume();
        // Also waits for HTTP idle so no answer lands while the rows below are clicked.
        waitUntil(() -> !textOf(mine.menuView.items[0]).contains("张可用") && httpIdle());
        Class<?>[] targets = {MeVouchersActivity.class, OrderListActivity.class, MessageActivity.class,
                FeedBackActivity.class, SettingActivity.class};
        // Rows of `mLyItem` carry view ids 0 to 4, matched by position with `targets`.
        for (int i = 0; i < targets.length; i++) {
            click(mine.mLyItem.findViewById(i));
            assertEquals(targets[i].getName(), next().getComponent().getClassName());
        }
        // The two link views open CommonWebViewActivity with the agreement URL and the privacy URL
        // respectively.
        click(mine.getView().findViewById(R.id.tv_xieyi));
        assertEquals(ApiHost.AGREEMENT_URL, startedUrl());
        click(mine.getView().findViewById(R.id.tv_yingshi));
        assertEquals(ApiHost.PRIVACY_URL, startedUrl());
    }

    /**
     * Three home banners with goto types URL, COUPON and MYCOUPON: the first opens the web screen
     * with its link, the second MeVouchersActivity on tab 1, the third on tab 0.
     */
    @Test
    public void bannerClickActsOnItsGotoType() throws Exception {
        logIn("13900000009", "横幅");
        Models.Banner web = server.addBanner("HOME", "网页", "http://127.0.0.1/1.png", "URL", "http://127.0.0.1/page");
        Models.Banner get = server.addBanner("HOME", "领券", "http://127.0.0.1/2.png", "COUPON", null);
        Models.Banner mine = server.addBanner("HOME", "我的券", "http://127.0.0.1/3.png", "MYCOUPON", null);
        MainActivity main = openMain(true);
        CustomBannerLayout banners = main.mainPageFragment.mLyBanner; // filled from banner/pageList
        // Waits for the last banner added, so all three are in the layout's list.
        waitUntil(() -> indexOf(banners.banners, mine.id) >= 0);
        assertEquals(View.VISIBLE, banners.mBannerView.getVisibility());
        assertEquals("http://127.0.0.1/page", clickBanner(main, banners, web.id).getStringExtra(CommonWebViewActivity.KEY_URL));
        Intent vouchers = clickBanner(main, banners, get.id);
        assertEquals(MeVouchersActivity.class.getName(), vouchers.getComponent().getClassName());
        assertEquals(1, vouchers.getIntExtra(MeVouchersActivity.EXTRA_CURRENT_TAB, -1));
        assertEquals(0, clickBanner(main, banners, mine.id).getIntExtra(MeVouchersActivity.EXTRA_CURRENT_TAB, -1));
    }

    /**
     * An ALERT banner makes MainActivity show HomeDialog once; tapping its image closes it and
     * opens the banner's URL. The cache entry under `HomeDialog.TAG` holds a future time that
     * suppresses the pop-up on the next launch.
     */
    @Test
    public void homePopUpShowsConfigAlertOnceAndOpensItsBanner() throws Exception {
        logIn("13900000010", "弹窗");
        server.addBanner("ALERT", "弹窗广告", "http://127.0.0.1/alert.png", "URL", "http://127.0.0.1/alert");
        MainActivity main = openMain(true);
        HomeDialog home = (HomeDialog) ShadowDialog.getLatestDialog();
        assertTrue(home.isShowing());
        // The stored value must lie after the current time for the suppression to work.
        assertTrue((Long) CacheStore.get(HomeDialog.TAG) > System.currentTimeMillis());
        click(home.mImgConver);
        assertFalse(home.isShowing());
        assertEquals(home.banner.getKv().get("url"), startedUrl());
        openMain(false); // the next launch today shows no pop-up
        // The latest dialog is still the first one, so the second launch showed none.
        assertSame(home, ShadowDialog.getLatestDialog());
    }

    /**
     * The splash stores its tapped FLASH banner under LOCAL_UN_HANDLE_BANNER; MainActivity removes
     * that entry on arrival and opens the banner's URL.
     */
    @Test
    public void bannerStoredBySplashIsOpenedOnArrival() throws Exception {
        logIn("13900000011", "闪屏");
        server.addBanner("FLASH", "闪屏广告", "http://127.0.0.1/flash.png", "URL", "http://127.0.0.1/flash");
        giveConsent();
        // The first splash only fetches the config; the second is built once the config is held
        // and is the one whose cover is tapped.
        Robolectric.buildActivity(StartActivity.class).setup(); // a first run fetches the config
        waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start.mImgCover);
        assertNotNull(CacheStore.get("LOCAL_UN_HANDLE_BANNER"));
        // `next()` is the intent the cover tap started, so MainActivity is built as the splash
        // launched it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                next()).setup();
        opened.add(c);
        assertNull(CacheStore.get("LOCAL_UN_HANDLE_BANNER"));
        assertEquals(start.flashBanner.getKv().get("url"), startedUrl());
    }

    // ---- helpers ----

    private static void idle() {
        // Runs tasks due now on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /** The next screen the app started (activities and the app share one list). */
    private static Intent next() {
        // Each call pops one entry, returning null when none is left, so a read that skips an
        // entry shifts every later check.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String startedUrl() {
        // Pops the next started screen and reads the web screen's URL extra from it.
        return next().getStringExtra(CommonWebViewActivity.KEY_URL);
    }

    /**
     * Marks privacy consent in the cache and on the `StandIn` flags, and grants location and
     * storage permissions, so the splash goes straight to its countdown.
     */
    private static void giveConsent() {
        CacheStore.put("app_user_private_protocol", true);
        StandIn.privacyShown = StandIn.privacyContained = StandIn.privacyAgreed = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The splash of a consenting, logged-in user; skip opens MainActivity as start opens it. */
    private MainActivity openMain(boolean waitForConfig) throws Exception {
        // Passing false skips waiting for the config, for tests that already hold one or that must
        // not wait for it.
        giveConsent();
        ActivityController<StartActivity> sc = Robolectric.buildActivity(StartActivity.class).setup();
        if (waitForConfig) waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);
        // Tapping the countdown text skips it and starts MainActivity.
        click(sc.get().findViewById(R.id.tv_count));
        Intent next = next();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must start MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private static Object currentPage(MainActivity main) {
        // Maps the ViewPager's current item to the fragment list, e.g. item 1 yields the Me tab.
        return main.fragments.get(main.mViewPager.getCurrentItem());
    }

    private static Intent waitForStarted(Class<?> screen) throws Exception {
        // A one-element array lets the lambda store the matching intent, since captured locals
        // must be effectively final.
        Intent[] got = new Intent[1];
        waitUntil(() -> {
            while ((got[0] = next()) != null) if (screen.getName().equals(got[0].getComponent().getClassName())) return true;
            return false;
        });
        return got[0];
    }

    /** The relaunch with type 101 reaches the running MainActivity: it logs out to the expired login. */
    private void assertExpiredLogin(MainActivity main, Intent again) throws Exception {
        // Delivers the relaunch intent to the latest controller, which is the running
        // MainActivity.
        opened.get(opened.size() - 1).newIntent(again); // delivered to the running MainActivity
        idle();
        // Logging out returns the pager to the home tab, item 0, before MainActivity finishes.
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertFalse(UserManager.getInstance().isLoggedIn());
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginActivity.TYPE_EXPIRED, login.getIntExtra(LoginActivity.EXTRA_TYPE, 0));
        assertTrue(main.isFinishing());
        // LoginActivity is built from the intent it was started with, so its expired type shows
        // the dialog checked below.
        opened.add(Robolectric.buildActivity(LoginActivity.class, login).setup());
        assertTrue(dialogText().contains("你的用户信息已过期,请重新登录"));
    }

    /** Turns the banner pager to the banner's page and taps it. */
    private static Intent clickBanner(MainActivity main, CustomBannerLayout layout, String id) {
        CustomBannerView pager = layout.mBannerView;
        // Banners are paged in list order, so the list index is the pager position.
        int position = indexOf(layout.banners, id);
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages lie side by side, so the page for `position` is the child whose left edge is
            // position times the pager width; with a 1080-pixel width, position 2 sits at 2160.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                click(pager.getChildAt(i));
                return next();
            }
        }
        // No laid-out child sits at that offset.
        throw new AssertionError("no page at " + position);
    }

    private static int indexOf(List<BannerInfo> banners, String id) {
        for (int i = 0; i < banners.size(); i++) if (id.equals(banners.get(i).getId())) return i;
        // Returns -1 when no banner has that id, which the waits above treat as not loaded yet.
        return -1;
    }

    /** All texts shown in a view and its children. */
    private static String textOf(View v) {
        // Depth-first walk: each TextView contributes its text followed by a newline, and group
        // children are appended in child order.
        String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += textOf(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static String dialogText() {
        // Reads every text in the latest dialog's window, so `contains` checks do not depend on
        // the dialog's layout.
        return textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
