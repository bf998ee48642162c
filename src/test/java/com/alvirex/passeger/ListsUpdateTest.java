/*
 * Drives the app from launch through openMain: the consent flag is put in CacheStore,
 * StartActivity is built, the test waits for the config and taps skip. The test then reaches each
 * screen through the Me tab, the home toolbar or started intents, and builds every started
 * activity or service itself with Robolectric. Lists are read by laying the RecyclerView out at a
 * fixed large size so that every row exists as a child view. Before each test the download
 * managers and the in-progress flags are reset, and the server's update config is cleared both
 * before and after. Each test also gets a new random APK on the server, which the install checks
 * compare byte for byte with the file on disk.
 */
package com.alvirex.passeger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvirex.model.UserInfo;
import com.alvirex.passeger.downloadfile.DownloadFileService;
import com.alvirex.passeger.ui.call.order.detail.OrderDetailActivity;
import com.alvirex.passeger.ui.call.order.list.OrderListActivity;
import com.alvirex.passeger.ui.common.CommonWebViewActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.ui.me.MeFragment;
import com.alvirex.passeger.ui.message.MessageActivity;
import com.alvirex.passeger.ui.message.MessageDetailActivity;
import com.alvirex.passeger.ui.start.StartActivity;
import com.alvirex.passeger.widget.dialog.VersionUpdateDialog;
import com.blankj.utilcode.utils.TimeUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import app.binding.ApkUpdater;
import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.AppConfigManager;
import app.core.lib.net.config.ApiConstants;
import app.download.DownloadTask;
import app.download.manager.DownloadManager;
import app.download.manager.DownloadObserver;
import app.storage.cache.CacheStore;
import app.util.PathUtils;
import f.b.a.a.c.refresh.RecyclerRefreshHelper;
import stubserver.Models;

/** Order history, messages (issue 9), version update with APK download and the web view (issue 11). */
public class ListsUpdateTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private static final String MIN = "yyyy-MM-dd HH:mm";
    /**
     * Replaced in freshDownloads for every test and compared with the downloaded file.
     */
    private byte[] apk;

    @Before
    public void freshDownloads() {
        // Clearing the map makes getInstance build new managers, and the two flags start each test
        // with no download marked as running.
        DownloadManager.instances.clear();
        ApkUpdater.isDownloading = false;
        DownloadFileService.downloading = false;
        // Also called before each test, so config set by an earlier test class is cleared as well.
        restoreConfig();
        apk = newApk();
    }

    /** Other test classes share the server: leave no update offered. */
    @After
    public void restoreConfig() {
        server.setConfig("OTA_VERSION", null);
        server.setConfig("LATEST_VERSION", null);
        // One test points DOWNLOAD_URL at a port with no listener; this points it back at the
        // served APK.
        server.setConfig("DOWNLOAD_URL", server.apkUrl());
    }

    private static byte[] newApk() {
        // 300 * 1024 + 17 = 307217 bytes. The seed mixes in nanoTime, so each test serves
        // different content and a file left by an earlier test cannot match.
        byte[] b = new byte[300 * 1024 + 17];
        new java.util.Random(b.length ^ System.nanoTime()).nextBytes(b);
        server.setApk(b);
        return b;
    }

    @Test
    public void orderHistoryFromMeMenuListsRowsAndOpensDetail() throws Exception {
        UserInfo me = logIn("13900090001", "订单甲");
        // This order is accepted, started and finished, so it is expected as 已完成. The second order
        // has only a start point and a voice URL, so it is shown as a phone order.
        Models.Order done = server.placeOrder(me.getId(), "深圳北站", "福田口岸", null);
        server.acceptOrder(done.id, "李四", null, "粤B12345", "鹏程出租", null, null);
        server.startTrip(done.id);
        server.finishTrip(done.id);
        Models.Order phone = server.placeOrder(me.getId(), "罗湖", null, server.baseUrl() + "voice/a.mp3");
        server.acceptOrder(phone.id, null, null, null, null, null, null);
        // Menu row id 1 of the Me tab opens the order list.
        OrderListActivity list = open(meMenu(openMain(), 1), OrderListActivity.class);
        waitUntil(() -> list.stateManager.getData().size() == 2);
        View[] rows = rows(list.stateManager);
        // The newest order comes first: the phone order was placed second and appears in row 0.
        assertEquals("进行中", text(rows[0], R.id.item_order_tv_state));
        assertEquals("电话叫车订单", text(rows[0], R.id.item_order_tv_start_address));
        // A phone order's row hides the end address instead of showing it empty.
        assertEquals(View.GONE, rows[0].findViewById(R.id.item_order_tv_end_address).getVisibility());
        assertEquals("已完成", text(rows[1], R.id.item_order_tv_state));
        assertEquals(TimeUtils.millis2String(done.createAt, MIN), text(rows[1], R.id.item_order_tv_tiem));
        assertEquals("深圳北站", text(rows[1], R.id.item_order_tv_start_address));
        assertEquals("福田口岸", text(rows[1], R.id.item_order_tv_end_address));
        rows[1].performClick();
        // getNextStartedActivity pops the intent from the list activity's shadow, so each started
        // intent can be read only once.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(done.id, detail.getStringExtra("ORDERID"));
    }

    @Test
    public void orderDetailShowsDriverAndPlaysPhoneOrderVoice() throws Exception {
        UserInfo me = logIn("13900090002", "订单乙");
        String voice = server.baseUrl() + "voice/b.mp3";
        Models.Order o = server.placeOrder(me.getId(), "南山", null, voice);
        server.acceptOrder(o.id, "王五", null, "粤B54321", "特区出租", null, null);
        // Registers the voice URL with ShadowMediaPlayer: a duration of 3000 ms and a preparation
        // delay of 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 100));
        OrderListActivity list = open(meMenu(openMain(), 1), OrderListActivity.class);
        waitUntil(() -> list.stateManager.getData().size() == 1);
        rows(list.stateManager)[0].performClick();
        OrderDetailActivity d = open(shadowOf(list).getNextStartedActivity(), OrderDetailActivity.class);
        waitUntil(() -> d.orderInfo != null);
        // The driver is 王五, and the detail shows his surname followed by 师傅.
        assertEquals("王师傅", s(d.mTvName));
        assertEquals("特区出租", s(d.mTvCompanyName));
        assertEquals("粤B54321", s(d.mTvCarNumber));
        assertEquals(TimeUtils.millis2String(o.createAt, MIN), s(d.mTvCallcarTime));
        assertEquals(View.VISIBLE, d.mLyVoice.getVisibility());
        assertEquals(View.GONE, d.mLyAddress.getVisibility());
        d.mLyVoice.performClick();
        // Runs the work the click posted, so the voice animation has started before it is checked.
        idle();
        assertTrue(((AnimationDrawable) d.mImgVoice.getDrawable()).isRunning());
        // Moving the clock 4 s passes the 100 ms preparation and the 3000 ms playback, so
        // completion has run and the animation is replaced.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(d.mImgVoice.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void orderListPagesToTheLastPageAndRefreshes() throws Exception {
        UserInfo me = logIn("13900090003", "订单丙");
        // Eleven orders plus the cancelled one make 12: the first page shows 10, and one load-more
        // brings 12.
        for (int i = 0; i < 11; i++) server.placeOrder(me.getId(), "起点" + i, "终点" + i, null);
        Models.Order cancelled = server.placeOrder(me.getId(), "起点11", null, null);
        // The cancelled order is the newest and has no end address, so row 0 is expected to show
        // 已取消 and 乘客指定目的地.
        server.driverCancel(cancelled.id, null);
        OrderListActivity list = open(meMenu(openMain(), 1), OrderListActivity.class);
        RecyclerRefreshHelper sm = list.stateManager;
        waitUntil(() -> sm.getData().size() == 10);
        View first = rows(sm)[0];
        assertEquals("已取消", text(first, R.id.item_order_tv_state));
        assertEquals("乘客指定目的地", text(first, R.id.item_order_tv_end_address));
        assertTrue(sm.refreshLayout.autoLoadMore());
        waitUntil(() -> sm.getData().size() == 12);
        // After the short second page (2 rows), autoLoadMore must refuse to start.
        assertFalse("the last page ends load-more", sm.refreshLayout.autoLoadMore());
        // A 13th order appears only after the refresh reloads page 0: 10 rows with it on top, then
        // load-more reaches 13.
        server.placeOrder(me.getId(), "新起点", null, null);
        assertTrue(sm.refreshLayout.autoRefresh());
        waitUntil(() -> sm.getData().size() == 10 && "新起点".equals(text(rows(sm)[0], R.id.item_order_tv_start_address)));
        assertTrue("a refresh opens paging again", sm.refreshLayout.autoLoadMore());
        waitUntil(() -> sm.getData().size() == 13);
    }

    @Test
    public void messagesFromHomeIconAreMarkedReadOpenedAndDeleted() throws Exception {
        UserInfo me = logIn("13900090004", "消息甲");
        Models.Message old = server.addMessage(me.getId(), "旧消息", "旧内容");
        Models.Message m = server.addMessage(me.getId(), "司机已到达", "请尽快上车");
        MainActivity main = openMain();
        // The text on the right of the home toolbar opens the message list.
        main.mainPageFragment.getToolbar().rightText.performClick();
        idle();
        // Kept as a controller rather than built through open, so the list can be paused and
        // resumed around the detail screen.
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MessageActivity list = c.get();
        waitUntil(() -> list.stateManager.getData().size() == 2);
        View[] rows = rows(list.stateManager);
        assertEquals("司机已到达", text(rows[0], R.id.message_tv_title));
        // The state marker is visible on an unread message.
        assertEquals(View.VISIBLE, rows[0].findViewById(R.id.message_tv_state).getVisibility());
        rows[0].performClick();
        // Waits on the server's own record, which turns read after the click's request arrives.
        waitUntil(() -> m.readStatus == 1);
        // Rows are read again because the adapter rebinds them after the state change.
        rows = rows(list.stateManager);
        assertEquals(View.GONE, rows[0].findViewById(R.id.message_tv_state).getVisibility());
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.message_tv_state).getVisibility());
        // Pausing the list before the detail opens means resume below runs onResume again, which
        // loads page 0.
        c.pause();
        MessageDetailActivity d = open(shadowOf(list).getNextStartedActivity(), MessageDetailActivity.class);
        assertEquals("司机已到达", s(d.mTvTitle));
        assertEquals("请尽快上车", s(d.mTvContent));
        d.mTvDelete.performClick();
        waitUntil(d::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the older message is left on the server.
        assertEquals(1, server.messages(me.getId()).size());
        assertEquals(old.id, server.messages(me.getId()).get(0).id);
        c.resume();
        waitUntil(() -> list.stateManager.getData().size() == 1);
        assertEquals("旧消息", text(rows(list.stateManager)[0], R.id.message_tv_title));
    }

    @Test
    public void messageListShowsEmptyStateAndKeepsItWhenARefreshFails() throws Exception {
        UserInfo me = logIn("13900090009", "消息乙");
        // Menu row id 2 of the Me tab opens the message list.
        MessageActivity list = open(meMenu(openMain(), 2), MessageActivity.class);
        RecyclerRefreshHelper sm = list.stateManager;
        // onCreate and onResume both load page 0: wait for the second answer too, or it lands as a refresh's page 0.
        waitUntil(() -> sm.adapter.placeholder && httpIdle());
        // With no messages, the placeholder empty view is the only row.
        assertTrue(rows(sm)[0] == sm.emptyView);
        server.addMessage(me.getId(), "新消息", "内容");
        // freePort returns a port whose socket has just been closed, so the refresh is expected to
        // fail to connect.
        ApiConstants.customBaseUrl = "http://127.0.0.1:" + freePort() + "/";
        assertTrue(sm.refreshLayout.autoRefresh());
        waitUntil(() -> !sm.refreshLayout.isRefreshing());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // The failed refresh keeps the placeholder and adds no data, even though the server now
        // holds a message.
        assertTrue(sm.adapter.placeholder && sm.getData().isEmpty());
        // With the real address back, the next refresh fetches the message added before the
        // failure.
        ApiConstants.customBaseUrl = server.baseUrl();
        assertTrue(sm.refreshLayout.autoRefresh());
        waitUntil(() -> sm.getData().size() == 1);
        assertEquals("新消息", text(rows(sm)[0], R.id.message_tv_title));
    }

    @Test
    public void forcedUpdateDownloadsApkAndOpensInstaller() throws Exception {
        logIn("13900090005", "升级甲");
        // The test expects these versions to give the non-cancelable dialog with the close icon
        // hidden.
        server.setConfig("OTA_VERSION", "1.0.1");
        server.setConfig("LATEST_VERSION", "1.2.0");
        openMain();
        VersionUpdateDialog dialog = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.INVISIBLE, dialog.mIvClose.getVisibility());
        assertEquals("立即升级", s(dialog.mTvOk));
        dialog.mTvOk.performClick();
        idle();
        // The progress dialog shown by the click is kept here so it can be checked as dismissed
        // once the installer starts.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The installer is started from the application context, so the wait reads the
        // application's shadow and not the activity's.
        Intent install = waitForStarted();
        assertFalse(progress.isShowing());
        assertFalse(ApkUpdater.isDownloading);
        assertInstallsDownloadedApk(install);
    }

    @Test
    public void optionalUpdateRunsDownloadServiceWithNotification() throws Exception {
        logIn("13900090006", "升级乙");
        server.setConfig("LATEST_VERSION", "1.1.0");
        MainActivity main = openMain();
        VersionUpdateDialog dialog = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.mIvClose.getVisibility());
        assertEquals("马上升级", s(dialog.mTvOk));
        dialog.mTvOk.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // The click only records the service start; the test builds the service and starts it
        // below.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), start.getComponent().getClassName());
        // Arguments are flags 0 and start id 1.
        Robolectric.buildService(DownloadFileService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls the disk for the APK file for up to 15 s, without running the main looper.
        File apk = new File(PathUtils.getDir("apk"), "huapiao.apk");
        long end = System.currentTimeMillis() + 15000;
        while (!apk.exists() && System.currentTimeMillis() < end) Thread.sleep(20);
        // Steps the main looper one task at a time rather than idling it, stopping once a
        // notification exists or nothing is left (at most 100 tasks). The in-progress notification
        // and flag are then checked before later tasks clear them.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty() && !shadowOf(getMainLooper()).isIdle(); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertNotNull(nm.getNotificationChannel("1"));
        assertTrue(DownloadFileService.downloading);
        Intent install = waitForStarted();
        // Once the installer has started, the notification is removed and the flag is cleared.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertFalse(DownloadFileService.downloading);
        assertInstallsDownloadedApk(install);
    }

    @Test
    public void updateRules_versionCompareNoDialogWhenCurrentAndFailedServiceDownloadStops() throws Exception {
        logIn("13900090007", "升级丙");
        // The assertion message below gives the installed version as 1.0.0: LATEST equal to it and
        // OTA below it give no dialog.
        server.setConfig("LATEST_VERSION", "1.0.0");
        server.setConfig("OTA_VERSION", "0.9.9");
        openMain();
        assertFalse("installed 1.0.0 is current", ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        // Compared part by part as numbers, [1, 0, 10] against [1, 0, 0]: the third part, 10 > 0,
        // decides.
        server.setConfig("LATEST_VERSION", "1.0.10");
        // A port just released by freePort, so the service's download is expected to fail.
        server.setConfig("DOWNLOAD_URL", "http://127.0.0.1:" + freePort() + "/none.apk");
        AppConfigManager.getInstance().setConfig(null); // the next start fetches the new config
        Activity again = openMain();
        VersionUpdateDialog dialog = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue("1.0.10 is above 1.0.0 (numeric parts)", dialog.isShowing());
        dialog.mTvOk.performClick();
        idle();
        Robolectric.buildService(DownloadFileService.class, shadowOf(again).getNextStartedService()).create().startCommand(0, 1);
        // Waits until the service has stopped itself after the failure.
        waitUntil(() -> shadowOf(app).getNextStoppedService() != null);
        assertFalse(DownloadFileService.downloading);
        // A failed download must not open the installer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadResumesFromPartialFileWithRange() throws Exception {
        byte[] all = apk;
        File dir = new File(PathUtils.getDir("resume"));
        // A partial file under the temporary suffix holding the first 1000 bytes.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p.apk" + DownloadTask.TEMP_SUFFIX))) {
            out.write(all, 0, 1000);
        }
        // The full length is stored under the file name. Together with the partial file, a new
        // manager is expected to restore the task as paused.
        CacheStore.put("p.apk", all.length);
        DownloadManager dm = DownloadManager.getInstance("resume");
        // The manager is created after the files exist, so it must find the task already there.
        assertEquals(DownloadTask.DownloadStatus.STATUS_DOWNLOAD_PAUSE, dm.getTask("p.apk").getStatus());
        DownloadTask[] done = new DownloadTask[1];
        dm.setObserver(new DownloadObserver() {
            @Override public void onTaskProgress(DownloadTask task) { }
            @Override public void onTaskUpdated(DownloadTask task) {
                if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) done[0] = task;
            }
        });
        // The final file must equal the whole APK, so the remaining bytes have to follow the 1000
        // already kept.
        dm.enqueue(server.apkUrl(), "p.apk", false, null);
        waitUntil(() -> done[0] != null);
        assertArrayEquals(all, Files.readAllBytes(new File(dir, "p.apk").toPath()));
    }

    @Test
    public void downloadFailsOnRefusedAddressOrErrorStatusAndTakesAnUnknownLength() throws Exception {
        DownloadManager dm = DownloadManager.getInstance("errors");
        dm.enqueue("no address", "a.apk", false, null);   // the request builder refuses it
        assertEquals(DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FAILED, dm.getStatus("a.apk"));
        dm.enqueue(server.baseUrl() + "none.apk", "b.apk", false, null);   // 404, in the slot a.apk left
        waitUntil(() -> dm.getStatus("b.apk") == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FAILED);
        // A 404 leaves no file under the final name.
        assertFalse(new File(PathUtils.getDir("errors"), "b.apk").exists());
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of 0 makes HttpServer send a chunked response, with no Content-Length.
        chunked.createContext("/", ex -> { ex.sendResponseHeaders(200, 0); ex.getResponseBody().write(apk); ex.close(); });
        chunked.start();   // answers without a length
        try {
            dm.enqueue("http://127.0.0.1:" + chunked.getAddress().getPort() + "/c.apk", "c.apk", false, null);
            waitUntil(() -> dm.getStatus("c.apk") == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH);
        } finally {
            chunked.stop(0);
        }
        // Progress stays non-negative even though the total length was unknown.
        assertTrue(dm.getProgress("c.apk") >= 0);
        assertArrayEquals(apk, Files.readAllBytes(new File(PathUtils.getDir("errors"), "c.apk").toPath()));
    }

    @Test
    public void webViewFromMeLinkLoadsSignedUrlFollowsTitleAndActsOnCommands() throws Exception {
        UserInfo me = logIn("13900090008", "网页甲");
        // R.id.tv_xieyi is passed as the Me menu view to tap.
        CommonWebViewActivity web = open(meMenu(openMain(), R.id.tv_xieyi), CommonWebViewActivity.class);
        String loaded = shadowOf(web.webview).getLastLoadedUrl();
        // The loaded URL is AGREEMENT_URL followed by a query that carries the token and a sign.
        assertTrue(loaded, loaded.startsWith(ApiHost.AGREEMENT_URL + "?"));
        assertTrue(loaded, loaded.contains("access_token=" + me.getToken()) && loaded.contains("sign="));
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webview.getSettings().getMixedContentMode());
        // The chrome client is called directly; only the part of the title before " - " reaches
        // the toolbar.
        shadowOf(web.webview).getWebChromeClient().onReceivedTitle(web.webview, "用户协议 - 出租车");
        assertEquals("用户协议", s(web.mToolBar.mainTitle));
        android.webkit.WebViewClient client = shadowOf(web.webview).getWebViewClient();
        // An .apk link is taken over by the page and handed to an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web.webview, "http://127.0.0.1/a.apk"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        // The currency command opens another web page with entry type 1.
        client.shouldOverrideUrlLoading(web.webview, "taxbank://currency?firstPage=yes");
        Intent closeable = shadowOf(web).getNextStartedActivity();
        assertEquals(1, closeable.getIntExtra(CommonWebViewActivity.KEY_ENTRY_TYPE, 0));
        CommonWebViewActivity second = open(closeable, CommonWebViewActivity.class);
        assertFalse(web.isFinishing());
        client.shouldOverrideUrlLoading(web.webview, "taxbank://back?");
        // The back? command finishes only the page that received it.
        assertTrue("back? closes this page only", web.isFinishing() && !second.isFinishing());
        // A page opened with entry type 1 shows 关闭 on the right of its toolbar.
        assertEquals("关闭", s(second.getToolbar().rightText));
        second.getToolbar().rightText.performClick();
        idle();
        // The message view is found on the dialog, and its text is read from that view's root.
        assertEquals("测试未完成，您确定要离开？", text(ShadowDialog.getLatestDialog().findViewById(R.id.message).getRootView(), R.id.message));
        // Confirming leave finishes the second page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        assertTrue("离开 closes the web pages", second.isFinishing());
    }

    // ---- helpers ----

    /** The app as launched: consent given before, StartActivity loads the config, skip opens MainActivity. */
    private MainActivity openMain() throws Exception {
        // With this flag already stored, StartActivity goes straight to loading the config.
        CacheStore.put("app_user_private_protocol", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The wait covers the config fetch started by StartActivity; tv_count is then tapped to
        // skip ahead.
        waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);
        start.findViewById(R.id.tv_count).performClick();
        idle();
        MainActivity main = open(shadowOf(start).getNextStartedActivity(), MainActivity.class);
        idle();
        return main;
    }

    /** Switches to the Me tab and taps its view {@code id} (menu rows have ids 0..4); returns the started intent. */
    private Intent meMenu(MainActivity main, int id) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Intents left on the main activity were drained above, so the intent returned is the one
        // the Me row started. Tab 1 is the Me tab.
        main.mTabLayout.getChildAt(1).performClick();
        idle();
        ((MeFragment) main.fragments.get(1)).getView().findViewById(id).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <A extends Activity> A open(Intent intent, Class<A> cls) {
        // Fails at once if the intent targets another activity, before anything is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible.
        A a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Lays the list out and returns its row views in order. */
    private static View[] rows(RecyclerRefreshHelper sm) {
        idle();
        RecyclerView rv = sm.recyclerView;
        // An exact 1080 by 20000 size gives room for every row used here (at most 13), so each
        // exists as a child; RecyclerView creates child views only for rows inside its bounds.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        View[] v = new View[rv.getChildCount()];
        for (int i = 0; i < v.length; i++) v[i] = rv.getChildAt(i);
        return v;
    }

    private static String text(View row, int id) {
        return s((TextView) row.findViewById(id));
    }

    private static String s(TextView v) {
        return v.getText().toString();
    }

    private static void idle() {
        // Runs every task due now on the main looper, without moving the clock.
        shadowOf(getMainLooper()).idle();
    }

    private Intent waitForStarted() throws Exception {
        Intent[] got = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in got.
        waitUntil(() -> (got[0] = shadowOf(app).getNextStartedActivity()) != null);
        return got[0];
    }

    private void assertInstallsDownloadedApk(Intent install) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.alvirex.passeger.fileProvider", install.getData().getAuthority());
        // The read-URI flag must be set for the installer to be granted the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File f = new File(PathUtils.getDir("apk"), "huapiao.apk");
        assertArrayEquals(apk, Files.readAllBytes(f.toPath()));
    }

    private static int freePort() throws Exception {
        // Port 0 binds a free port; the try block closes the socket, so at return the port has no
        // listener.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
