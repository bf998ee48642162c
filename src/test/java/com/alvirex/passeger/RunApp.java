/*
 * Drives the whole app under Robolectric and prints each screen's visible text to standard output,
 * asserting almost nothing. The run builds the start screen from the launcher intent and agrees to
 * the consent dialog. It then logs in with the code the server recorded and fills the profile
 * screen if the login answer leads there instead of to the main screen. Finally it calls a ride,
 * with the server field inherited from AppTestBase performing each driver step. open, waitFor and
 * idle advance the main looper between steps so that posted work and network answers land before
 * the next screen is read.
 */
package com.alvirex.passeger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvirex.passeger.ui.address.sreach.SreachAddressActivity;
import com.alvirex.passeger.ui.call.CallTaxiActivity;
import com.alvirex.passeger.ui.call.order.OrderFinishActivity;
import com.alvirex.passeger.ui.call.order.OrderInActivity;
import com.alvirex.passeger.ui.call.wait.TaxiWaitActivity;
import com.alvirex.passeger.ui.login.LoginActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.ui.main.fragment.MainPageFragment;
import com.alvirex.passeger.ui.start.StartActivity;
import com.cyvoto.doctor.common.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Models;

/**
 * The start example (README "Start the program"): the backend stand-in on 127.0.0.1, StartActivity
 * from the launcher intent with the real BdApplication, and what each screen shows. It plays the
 * host only: a person's taps and typing, the SMS that carries the code, and the driver.
 */
public class RunApp extends AppTestBase {

    /**
     * Used for both the login and the profile form; ride also uses it to find this user's order.
     */
    private static final String PHONE = "13600000001";

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in at " + server.baseUrl() + ", socket " + server.socketUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        show(start);
        // The consent dialog shown during setup is expected to be the latest one; if no dialog was
        // shown this is null and the next line throws.
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("privacy dialog", privacy.getWindow().getDecorView());
        tap(privacy.getWindow().getDecorView(), "同意并授权");
        // Three seconds of looper time let the splash countdown fire and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LoginActivity login = open(LoginActivity.class);
        show(login);
        login.mEtPhone.setText(PHONE);
        tap(login.mTvSendcode);
        // The code is sent asynchronously, so this polls until the server has recorded one for the
        // phone, for up to 15 seconds.
        waitFor(() -> server.lastPhoneCode(PHONE) != null);
        String code = server.lastPhoneCode(PHONE);
        System.out.println("(SMS to " + PHONE + ": " + code + ")");
        login.mEtCode.setText(code);
        // The protocol tick must be set, or login is refused with a toast, as StartLoginTest
        // checks.
        tap(login.mImgCheck);
        tap(login.mTvLogin);

        // Passing null takes whatever activity is started next, because the login answer can open
        // either the main screen or the profile screen.
        Activity next = open(null);
        if (!(next instanceof MainActivity)) {
            // a new phone: the profile screen asks for a name (and the phone and a new code)
            show(next);
            BaseActivity edit = (BaseActivity) next;
            type(edit, R.id.information_ed_name, "张三");
            type(edit, R.id.information_ed_phone, PHONE);
            tap(edit.findViewById(R.id.information_tv_code));
            waitFor(() -> server.lastPhoneCode(PHONE) != null);
            type(edit, R.id.information_ed_code, server.lastPhoneCode(PHONE));
            tap(edit.findViewById(R.id.information_tv_commit));
            // Committing the profile is expected to start the main screen.
            next = open(MainActivity.class);
        }
        MainActivity main = (MainActivity) next;
        MainPageFragment page = main.mainPageFragment;
        try {
            // Waits up to 20 seconds; a timeout is caught so the home page is still printed in
            // whatever state it reached.
            waitFor(() -> page.canCallTaxi && page.startInfo != null, 20);
        } catch (AssertionError e) {
            System.out.println("(the home page is not ready to call a taxi)");
        }
        show("MainActivity, home page", page.getView());

        try {
            // Any failure in the ride is printed rather than thrown, so the run always reaches its
            // final line.
            ride(page);
        } catch (Throwable t) {
            System.out.println("ride stopped: " + t);
        }
        System.out.println("done.");
    }

    /** 叫车 to a destination picked on the search screen; the stand-in plays the driver. */
    private void ride(MainPageFragment page) throws Exception {
        // Tapping the destination row is expected to start the search screen.
        tap(page.getView().findViewById(R.id.mainpage_ly_end_address));
        SreachAddressActivity search = open(SreachAddressActivity.class);
        search.destinationFragment.mEdAddress.setText("深圳北站");
        // Runs the work posted by the text change before the result list is read.
        idle();
        show(search);
        RecyclerView list = search.destinationFragment.pageHelper.recyclerView;
        View root = list.getRootView();
        // Nothing lays out this view tree on its own, so the root is measured and laid out at 1080
        // by 1920. This lets the RecyclerView bind its rows; without it,
        // findViewHolderForAdapterPosition(0) would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Picks the first search result, which is expected to set the destination on the home
        // page.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        show("MainActivity, home page", page.getView());

        tap(page.getView().findViewById(R.id.ly_opentaxi));
        CallTaxiActivity call = open(CallTaxiActivity.class);
        show(call);
        Models.Order order = null;
        // Keeps the last order in the server's list whose user has this phone. If there is none,
        // order stays null and the next line throws, which run catches.
        for (Models.Order o : server.orders()) if (PHONE.equals(server.user(o.userId).phone)) order = o;

        // The driver accepts with a name and a plate; the other fields are passed as null.
        server.acceptOrder(order.id, "李四", null, "粤B12345", null, null, null);
        show(open(TaxiWaitActivity.class));
        // Arrival and trip start both happen before the in-trip screen is expected to open.
        server.driverArrive(order.id);
        server.startTrip(order.id);
        show(open(OrderInActivity.class));
        server.finishTrip(order.id);
        show(open(OrderFinishActivity.class));
    }

    // ---- the host's hands and eyes ----

    /** Builds the next screen the app started (of the class, or any when null), as the system does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        // The lambda cannot assign a local variable, so the match is passed out through a one-slot
        // array.
        Intent[] got = new Intent[1];
        waitFor(() -> {
            // Drains the queue of started activities and discards intents without a component or
            // of another class. Stale starts therefore cannot be matched on a later call.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && (cls == null || cls.getName().equals(i.getComponent().getClassName()))) {
                    got[0] = i;
                    return true;
                }
            }
            return false;
        });
        // With no class given, the activity class is loaded by name from the matched intent's
        // component.
        Class<T> c = cls != null ? cls : (Class<T>) Class.forName(got[0].getComponent().getClassName());
        T a = Robolectric.buildActivity(c, got[0]).setup().get();
        idle();
        return a;
    }

    private static void waitFor(Callable<Boolean> cond) throws Exception {
        // Fifteen seconds is the default limit for every wait except the home page check.
        waitFor(cond, 15);
    }

    /** Lets the app run (its clock too) until the condition holds. */
    private static void waitFor(Callable<Boolean> cond, int seconds) throws Exception {
        // The deadline is in wall-clock time, but each pass also advances the looper clock by 200
        // ms. Over 15 real seconds, app timers can therefore see much more than 15 seconds pass.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!Boolean.TRUE.equals(cond.call())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the app did not get there");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The short real sleep gives background threads, such as network calls, time to
            // deliver their answers.
            Thread.sleep(20);
        }
    }

    private static void idle() {
        // Runs only the tasks due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View v) {
        // The result of performClick is ignored, so a view with no click listener fails silently.
        v.performClick();
        idle();
    }

    /**
     * Taps the first visible TextView, in tree order, whose text equals the given text exactly.
     */
    private static void tap(View root, String text) {
        for (TextView t : texts(root)) {
            if (text.equals(t.getText().toString())) {
                tap(t);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void show(Activity a) {
        idle();
        // Falls back to the activity title; for a BaseActivity, a shown toolbar's main title is
        // used instead.
        String title = a.getTitle().toString();
        if (a instanceof BaseActivity) {
            BaseActivity b = (BaseActivity) a;
            if (b.toolbar != null && b.toolbar.isShown()) title = b.toolbar.mainTitle.getText().toString();
        }
        show(a.getClass().getSimpleName() + " 「" + title + "」", a.getWindow().getDecorView());
    }

    private static void show(String screen, View root) {
        // Prints a header, then each non-empty text joined by " | ", with newlines flattened and
        // trimmed. A 75-character text prints its first 60 characters followed by "…".
        StringBuilder sb = new StringBuilder("== " + screen + " ==\n  ");
        for (TextView t : texts(root)) {
            String s = t.getText().toString().replace('\n', ' ').trim();
            if (s.isEmpty()) continue;
            sb.append(s.length() > 60 ? s.substring(0, 60) + "…" : s).append(" | ");
        }
        System.out.println(sb);
    }

    /** The visible TextViews under root, in tree order. */
    private static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!v.isShown()) return;
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
