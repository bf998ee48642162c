/*
 * Robolectric tests take a logged-in passenger from the home page through calling a taxi, waiting,
 * riding and finishing, and cover cancelling, call timeouts, reopening a pending order and expired
 * sessions. The stub server plays the driver side: it accepts, moves, arrives, starts, finishes or
 * cancels orders, and the app reacts by starting the next screen. The helpers open the splash and
 * home screens, take each activity the app starts and build it from that intent, and wait for
 * conditions while the looper runs. Every test sets `me` through logIn before `myOrder` is used,
 * and `home` holds the MainActivity controller that the tests pause, resume or destroy.
 */
package com.alvirex.passeger;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvirex.model.HisDestinationInfo;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.ui.base.BaseMapActivity;
import com.alvirex.passeger.ui.call.CallTaxiActivity;
import com.alvirex.passeger.ui.call.order.OrderFinishActivity;
import com.alvirex.passeger.ui.call.order.OrderInActivity;
import com.alvirex.passeger.ui.call.wait.TaxiWaitActivity;
import com.alvirex.passeger.ui.login.LoginActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.ui.main.fragment.HisDestinationFragment;
import com.alvirex.passeger.ui.main.fragment.MainPageFragment;
import com.alvirex.passeger.ui.start.StartActivity;
import com.alvirex.passeger.widget.dialog.CommonConfirmDialog;
import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.biz.data.common.AppConfigManager;
import app.core.biz.data.common.UserManager;
import app.storage.cache.CacheStore;
import app.driver.socket.DriverSocket;
import app.passenger.core.order.state.CurrentPageManager;
import app.passenger.core.ui.event.DestinationEvent;
import stubserver.Models;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10–J14: calling a taxi from the home page and riding it, driven by the server's driver side. */
public class RideTest extends AppTestBase {

    /**
     * The passenger logged in by the current test; myOrder matches server orders against its id,
     * so it must be set first.
     */
    private UserInfo me;
    /**
     * Controller of the MainActivity built by openApp; tests pause and resume it to show the home
     * page again, or destroy it to close the app.
     */
    private ActivityController<MainActivity> home;

    /**
     * Splash (privacy already accepted) → MainActivity as the app opens it; waits for the socket login
     * and the opening requests (the Me tab's user answer, if late, would store a logged-out user again).
     */
    private MainPageFragment openHome() throws Exception {
        final MainPageFragment page = openApp();
        // Calling is possible only once the page allows it, has a nonzero start latitude from a
        // location fix, and no HTTP request is still running.
        waitUntil(() -> page.canCallTaxi && page.startInfo.getLatitude() != 0 && httpIdle());
        return page;
    }

    private MainPageFragment openApp() throws Exception {
        // With the privacy agreement stored as accepted, the splash goes straight on to the home
        // screen.
        CacheStore.put("app_user_private_protocol", true);
        // Drops start intents left from earlier steps, so the peek below only sees what this
        // splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(StartActivity.class).setup();
        // Peeking leaves the intent queued, so next(MainActivity.class) can still consume it on
        // the following line.
        advanceUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        home = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
        return home.get().mainPageFragment;
    }

    /** Picks the destination as the address screen does, then taps 叫车 and opens the waiting page. */
    private CallTaxiActivity callTaxi(MainPageFragment page) throws Exception {
        // The destination name set here is the endPoint the tests later expect on the server order
        // and on the finished page.
        HisDestinationInfo dest = new HisDestinationInfo("深圳北站", "民治街道", 22.6098, 114.0290, null, "0755");
        EventBus.getDefault().post(new DestinationEvent(HisDestinationFragment.TYPE_DESTINATION, dest));
        click(page.mLyOpentaxi);
        return launch(CallTaxiActivity.class);
    }

    private Models.Order myOrder() {
        Models.Order last = null;
        // Keeps the last matching order, so after a second call the newest order is returned; it
        // returns null if the passenger has none.
        for (Models.Order o : server.orders()) if (me.getId().equals(o.userId)) last = o;
        return last;
    }

    private static void click(View v) {
        v.performClick();
        // Runs the work the click posted to the main looper, so assertions see its effects.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the app to start `c` and builds that intent, as the system would. */
    private static <T extends Activity> T launch(Class<T> c) throws Exception {
        return Robolectric.buildActivity(c, next(c)).setup().get();
    }

    private static Intent next(final Class<?> c) throws Exception {
        final Intent[] got = new Intent[1];
        waitUntil(() -> {
            Intent i;
            // getNextStartedActivity consumes each intent, so intents for other classes queued
            // before the wanted one are discarded.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                    got[0] = i;
                    return true;
                }
            return false;
        });
        return got[0];
    }

    /** Moves the looper's clock on in half seconds (real time passes too) until the condition holds. */
    private static void advanceUntil(Callable<Boolean> cond) throws Exception {
        // At most 400 rounds, which is up to 200 s of looper time and about 40 s of real sleep;
        // the condition is checked before each round.
        for (int i = 0; i < 400 && !cond.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            // The real pause gives the server and socket threads time to deliver their answers.
            Thread.sleep(100);
        }
        // Checks once more so that running out of rounds fails the test instead of returning
        // quietly.
        assertTrue(cond.call());
    }

    /** Where the screen's map shows markers with this icon, as "lat,lng". */
    private static List<String> markers(BaseMapActivity screen, int icon) throws Exception {
        List<String> at = new ArrayList<>();
        // The markers list and its fields are read by reflection from the map object.
        for (Object m : (List<?>) get(screen.aMap, "markers")) {
            if ((int) get(get(m, "icon"), "resourceId") != icon) continue;
            LatLng p = (LatLng) get(m, "position");
            // Gives strings such as "22.62,114.03", the form the tests compare against.
            at.add(p.latitude + "," + p.longitude);
        }
        return at;
    }

    private static void confirm() {
        press("确定");
    }

    /** Taps the button of the latest confirm dialog that carries this label. */
    private static void press(String label) {
        CommonConfirmDialog d = (CommonConfirmDialog) ShadowDialog.getLatestDialog();
        // The positive button is clicked when its text matches the label; any other label clicks
        // the negative button without checking its text.
        click(label.equals(d.mBtnPositive.getText().toString()) ? d.mBtnPositive : d.mBtnNegative);
    }

    @Test
    public void callFromHomeIsDrivenToTheFinishedPage() throws Exception {
        me = logIn("13700000101", "乘客甲");
        MainPageFragment page = openHome();
        CallTaxiActivity call = callTaxi(page);
        Models.Order o = myOrder();
        assertEquals("深圳北站", o.endPoint);
        // mileage is a string on the order, so the route length is parsed before being compared.
        assertTrue(Double.parseDouble(o.mileage) > 1);
        assertEquals("等待司机接单", call.mTvDesc.getText().toString());
        // The countdown shows 04:xx or 05:xx, so it starts near the five-minute order wait the
        // server uses by default.
        assertTrue(call.mChronometer.getText().toString().matches("0[45]:\\d\\d"));
        home.pause().resume(); // back on the home page the badge shows the current order
        assertEquals(View.VISIBLE, page.mTvState.getVisibility());

        // Accepts as a driver with name, phone, plate, company and a car position.
        server.acceptOrder(o.id, "李四", "13911112222", "粤B12345", "鹏城出租", 22.62, 114.03);
        final TaxiWaitActivity wait = launch(TaxiWaitActivity.class);
        assertTrue(call.isFinishing());
        // the route is drawn and the car marker stays on the map
        assertEquals(Arrays.asList("22.62,114.03"), markers(wait, R.mipmap.dot_car));
        // The page shows the driver's first character with 师傅 instead of the full name.
        assertEquals("李师傅", wait.mTvName.getText().toString());
        assertEquals("粤B12345", wait.mTvCarNumber.getText().toString());
        assertEquals("鹏城出租", wait.mTvCompanyName.getText().toString());
        // Moving the driver 0.02 degrees of latitude away from the pickup point is about 2.2 km.
        server.driverPosition(o.id, o.startPointLatitude + 0.02, o.startPointLongitude);
        waitUntil(() -> wait.mTvTip.getText().toString().startsWith("正在来接你，预计还需要"));
        // For example, 2.2 km at 30 km/h is 4.4 minutes, and the tip shows 4.
        assertEquals("正在来接你，预计还需要4分钟", wait.mTvTip.getText().toString()); // 2.2 km at 30 km/h
        wait.onRequestPermissionsResult(0, new String[0], new int[0]); // an interrupted request
        click(wait.mTvCallPhone); // calling the driver asks the permission first, then dials
        // The first tap only asks for CALL_PHONE; nothing is dialled yet.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(wait).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(wait.mTvCallPhone);
        // Once the permission is granted, the tap opens a confirm dialog, and its 呼叫 button starts
        // the call intent checked below.
        press("呼叫");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13911112222", dial.getDataString());

        server.driverArrive(o.id);
        // Arrival followed by trip start moves the app from the waiting page to the in-trip page.
        server.startTrip(o.id);
        final OrderInActivity in = launch(OrderInActivity.class);
        assertTrue(wait.isFinishing());
        // The car marker sits at the driver position the server stored on the order.
        assertEquals(Arrays.asList(myOrder().driverLatitude + "," + myOrder().driverLongitude), markers(in, R.mipmap.dot_car));
        assertEquals("粤B12345", in.mTvCarNumber.getText().toString());
        server.driverPosition(o.id, 22.58, 114.04);
        waitUntil(() -> in.mTvTip.getText().toString().startsWith("前往目的地，预计还需要"));
        // An empty permission result, as from an interrupted request, must also be handled on this
        // page.
        in.onRequestPermissionsResult(0, new String[0], new int[0]);

        server.finishTrip(o.id);
        OrderFinishActivity fin = launch(OrderFinishActivity.class);
        assertTrue(in.isFinishing());
        assertEquals("行程结束", fin.mTvDesc.getText().toString());
        assertEquals("深圳北站", fin.mTvEndAddress.getText().toString());
        assertEquals(o.startPoint, fin.mTvStartAddress.getText().toString());
        assertTrue(fin.mTvCallcarTime.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Finishing the trip clears the current order, and the home badge is hidden again.
        assertFalse(CurrentPageManager.getInstance().hasCurrentOrder(fin));
        assertEquals(View.GONE, page.mTvState.getVisibility());

        click(fin.findViewById(R.id.tv_ok));
        // The OK button sends the passenger back to MainActivity.
        next(MainActivity.class);
        assertTrue(fin.isFinishing());
    }

    @Test
    public void passengerCancelsWhileWaitingAndInsideTheWindow() throws Exception {
        me = logIn("13700000102", "乘客乙");
        MainPageFragment page = openHome();
        CallTaxiActivity call = callTaxi(page);
        // Before any driver accepts, the commit button cancels straight away, with no confirm
        // dialog.
        click(call.mTvCommit);
        waitUntil(call::isFinishing);
        assertEquals(Models.CENCEL, myOrder().orderStatus);

        // accepted: cancel is allowed inside CANCEL_ORDER_SECOND (default 180 s) from acceptance
        callTaxi(page);
        // Null arguments accept the order without driver details.
        server.acceptOrder(myOrder().id, null, null, null, null, null, null);
        TaxiWaitActivity wait = launch(TaxiWaitActivity.class);
        click(wait.getToolbar().rightText);
        confirm();
        waitUntil(wait::isFinishing);
        assertEquals(Models.CENCEL, myOrder().orderStatus);
    }

    @Test
    public void cancelAfterTheConfigWindowIsRefusedAndTheDriverCancelCloses() throws Exception {
        me = logIn("13700000108", "乘客辛");
        // A one-second cancel window; the finally block restores 180 so later tests get the
        // default even if opening the home page fails.
        server.setConfig("CANCEL_ORDER_SECOND", 1);
        final MainPageFragment page;
        try {
            page = openHome();
            // Waits until the app has fetched the config that carries the one-second window.
            waitUntil(() -> AppConfigManager.getInstance().getConfig() != null
                    && AppConfigManager.getInstance().getConfig().getCANCEL_ORDER_SECOND() == 1);
        } finally {
            server.setConfig("CANCEL_ORDER_SECOND", 180);
        }
        callTaxi(page);
        server.acceptOrder(myOrder().id, null, null, null, null, null, null);
        TaxiWaitActivity wait = launch(TaxiWaitActivity.class);
        // Sleeps past the one-second window before trying to cancel.
        Thread.sleep(1100);
        click(wait.getToolbar().rightText);
        confirm();
        // The message shows whole minutes, so one second after acceptance it reads 0.
        assertEquals("接单已超过0分钟，该订单不能取消，可联系司机结束订单", ShadowToast.getTextOfLatestToast());
        assertFalse(wait.isFinishing());
        assertEquals(Models.ALREADY_RECEIVE, myOrder().orderStatus);

        // A cancel from the driver side closes the waiting page and clears the current order.
        server.driverCancel(myOrder().id, null);
        waitUntil(wait::isFinishing);
        assertFalse(CurrentPageManager.getInstance().hasCurrentOrder(wait));
    }

    @Test
    public void timedOutCallIsPlacedAgain() throws Exception {
        me = logIn("13700000103", "乘客丙");
        MainPageFragment page = openHome();
        // A three-second server wait makes the call time out quickly; the finally block restores
        // five minutes.
        server.setOrderWaitMillis(3000);
        final CallTaxiActivity call;
        try {
            call = callTaxi(page);
        } finally {
            server.setOrderWaitMillis(5 * 60 * 1000L);
        }
        String first = myOrder().id;
        // Robolectric leaves the window's visibility GONE; a device tells the views it is shown, which starts the ticks
        call.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The looper clock moves in half-second steps until the countdown ends and the button
        // offers to call again.
        advanceUntil(() -> "重新叫车".equals(call.mTvCommit.getText().toString()));
        assertEquals("暂时没有空闲的出租车\n请稍后再试", call.mTvDesc.getText().toString());
        Thread.sleep(1000); // the page counts the last second under 1 s as over; the server does not yet
        click(call.mTvCommit);
        CallTaxiActivity again = launch(CallTaxiActivity.class);
        assertTrue(call.isFinishing());
        assertNotEquals(first, myOrder().id);
        // Calling again cancels the timed-out first order and creates a new one with the same
        // destination.
        assertEquals(Models.CENCEL, server.order(first).orderStatus);
        assertEquals(myOrder().id, again.orderInfo.getId());
        assertEquals("深圳北站", myOrder().endPoint);
    }

    @Test
    public void pendingOrderReopensItsPageAtLogin() throws Exception {
        me = logIn("13700000104", "乘客丁");
        MainPageFragment page = openHome();
        callTaxi(page);
        server.acceptOrder(myOrder().id, "赵六", null, "粤B99999", null, null, null);
        TaxiWaitActivity before = launch(TaxiWaitActivity.class);
        // the app is closed and opened again: a new socket logs in and its ack carries the order
        home.pause().stop().destroy();
        // Clearing the singleton makes the next open start from a fresh page manager, as a new
        // process would.
        CurrentPageManager.instance = null;
        MainPageFragment page2 = openHome();
        TaxiWaitActivity wait = launch(TaxiWaitActivity.class);
        assertEquals("粤B99999", wait.mTvCarNumber.getText().toString());
        // Opening the reopened order's page closes the one left over from before.
        assertTrue(before.isFinishing());
        assertTrue(CurrentPageManager.getInstance().hasCurrentOrder(wait));
        // calling again while the ride is on: the home page offers the ride instead
        click(page2.mLyOpentaxi);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonConfirmDialog
                && "你已存在一个行程".equals(String.valueOf(((CommonConfirmDialog) ShadowDialog.getLatestDialog()).message)));
        press("去查看");
        assertEquals("粤B99999", launch(TaxiWaitActivity.class).mTvCarNumber.getText().toString());
    }

    @Test
    public void ackTimeoutReportsAndLateAckStillCloses() throws Exception {
        me = logIn("13700000105", "乘客戊");
        CallTaxiActivity call = callTaxi(openHome());
        synchronized (server) { // the server cannot answer while the test holds it
            click(call.mTvCommit);
            // Nine seconds of looper time pass without an answer, which is long enough for the
            // request timeout toast.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertEquals("请求超时", ShadowToast.getTextOfLatestToast());
            assertFalse(call.isFinishing());
        }
        // Once the lock is released, the late answer still arrives, cancels the order and closes
        // the page.
        waitUntil(call::isFinishing);
        assertEquals(Models.CENCEL, myOrder().orderStatus);
    }

    @Test
    public void expiredSessionOnTheSocketGoesToLogin() throws Exception {
        me = logIn("13700000106", "乘客己");
        openHome();
        // Expiring the tokens makes the app start MainActivity again with jump type 101.
        server.expireTokens(me.getId());
        Intent back = next(MainActivity.class);
        assertEquals(101, back.getIntExtra("MAIN_JUMP_TYPE", -1));
        // Handing that intent to the running MainActivity opens login with type 1, clears the
        // stored user and finishes the home screen.
        home.newIntent(back);
        Intent login = next(LoginActivity.class);
        assertEquals(1, login.getIntExtra(LoginActivity.EXTRA_TYPE, -1));
        assertNull(UserManager.getInstance().getUserInfo());
        assertTrue(home.get().isFinishing());
        home.pause().stop().destroy();

        // a stale token: the login ack carries the expired code, so the same, and the socket never logs in
        me = logIn("13700000107", "乘客庚");
        server.expireTokens(me.getId());
        MainPageFragment page = openApp();
        assertEquals(101, next(MainActivity.class).getIntExtra("MAIN_JUMP_TYPE", -1));
        // The socket ends up disconnected, and the home page never allows calling a taxi.
        waitUntil(() -> DriverSocket.getInstance().state == DriverSocket.SocketState.SOCKET_STATE_DISCONNECT);
        assertFalse(page.canCallTaxi);
    }
}


