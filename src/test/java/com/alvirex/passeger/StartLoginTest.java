/*
 * Robolectric tests of the splash, consent, deep-link, phone-code login, WeChat login and profile
 * flows, run against the test server inherited from AppTestBase. Each test builds activities
 * itself from the intents the app starts. next takes the very next start, while await polls for
 * starts that follow a network answer. The looper clock is moved with idleFor so the splash
 * countdown can fire. noConsent resets the StandIn privacy flags before each test, and tests that
 * begin past the dialog write the consent cache key directly.
 */
package com.alvirex.passeger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvirex.model.BannerInfo;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.ui.common.CommonWebViewActivity;
import com.alvirex.passeger.ui.login.EditInformationActivity;
import com.alvirex.passeger.ui.login.LoginActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.ui.start.StartActivity;
import com.alvirex.passeger.widget.dialog.CommonConfirmDialog;
import com.alvirex.passeger.wxapi.WXEntryActivity;
import com.amap.standin.StandIn;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import app.api.UserApi;
import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.AppConfigManager;
import app.core.biz.data.common.UserManager;
import app.net.http.TypedCallback;
import app.storage.cache.CacheStore;

/** J1–J4: splash and consent, phone-code login, WeChat login and the profile, from the launcher. */
public class StartLoginTest extends AppTestBase {

    /**
     * The cache key under which consent is kept. Tests write true to skip the dialog and read it
     * back to check whether agree or disagree was stored.
     */
    private static final String CONSENT = "app_user_private_protocol";

    @Before
    public void noConsent() throws Exception {
        // Clears all three StandIn privacy flags so each test starts without map consent.
        StandIn.privacyShown = StandIn.privacyContained = StandIn.privacyAgreed = false;
    }

    @Test
    public void firstLaunchAsksConsentThenLoginAndNextLaunchSkipsItToMain() throws Exception {
        StartActivity start = launch(null);
        CommonConfirmDialog dialog = (CommonConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("用户协议与隐私政策", dialog.mTvtitle.getText().toString());
        Spanned msg = (Spanned) dialog.mTvMessage.getText();
        ClickableSpan[] links = msg.getSpans(0, msg.length(), ClickableSpan.class);
        // Sorting by span start puts the links in text order, which is the order the urls array
        // uses.
        Arrays.sort(links, (a, b) -> msg.getSpanStart(a) - msg.getSpanStart(b));
        assertEquals(3, links.length);
        String[] urls = {ApiHost.USER_AGREEMENT_URL, ApiHost.PRIVACY_POLICY_URL, "https://lbs.amap.com/pages/privacy/"};
        for (int i = 0; i < 3; i++) {
            // Each link must start the web view with its URL. next consumes that start, so the
            // following iteration sees only its own.
            links[i].onClick(dialog.mTvMessage);
            assertEquals(urls[i], next(CommonWebViewActivity.class).getStringExtra(CommonWebViewActivity.KEY_URL));
        }
        assertEquals("高德地图 SDK 隐私协议", msg.subSequence(msg.getSpanStart(links[2]), msg.getSpanEnd(links[2])).toString());

        click(dialog.getWindow().getDecorView(), "同意并授权");
        // Agreeing must both store consent in the cache and pass it on to StandIn.
        assertTrue(CacheStore.get(CONSENT, false));
        assertTrue(StandIn.hasConsent());
        // Waits for the config fetch first, so the check that nothing has started yet shows that
        // login waits for the countdown.
        waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);   // index/config fetched
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(next(LoginActivity.class));
        assertTrue(start.isFinishing());

        // a second launch with a saved user: no dialog, the countdown opens the main screen
        logIn("13900000101", "甲");
        // If the count of shown dialogs is unchanged after the second launch, no consent dialog
        // was shown again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        StartActivity second = launch(null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(next(MainActivity.class));
        assertTrue(second.isFinishing());
    }

    @Test
    public void disagreeClosesTheAppWithoutConsent() {
        StartActivity start = launch(null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        assertTrue(start.isFinishing());
        assertFalse(CacheStore.get(CONSENT, false));
        assertFalse(StandIn.hasConsent());
        // Four seconds is longer than the three that otherwise open login, which shows that a
        // refused start leads to no screen at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void flashBannerFromConfigShortensSplashAndTapKeepsIt() throws Exception {
        // The banner is of type FLASH with an image and a URL action, so the config carries a
        // splash banner.
        server.addBanner("FLASH", "开屏", server.baseUrl() + "flash.png", "URL", "https://example.com/a");
        CacheStore.put(CONSENT, true);
        launch(null);
        waitUntil(() -> AppConfigManager.getInstance().getConfig() != null);
        // Dropping the singleton and the memory cache makes the second launch read the kept config
        // from storage.
        AppConfigManager.instance = null;   // a cold start: a new process reads the kept config
        CacheStore.memory.clear();
        StartActivity second = launch(null);
        // With a splash banner, the countdown is 2000 ms and the skip control is visible.
        assertEquals(2000, second.splashDuration);
        assertEquals(View.VISIBLE, second.mTvJump.getVisibility());
        second.mImgCover.performClick();
        // Tapping the cover stores the banner as unhandled and moves on to login.
        assertEquals("开屏", ((BannerInfo) CacheStore.get("LOCAL_UN_HANDLE_BANNER")).getTitle());
        assertNotNull(next(LoginActivity.class));
        assertTrue(second.isFinishing());
    }

    @Test
    public void deepLinkOpensMainForSavedUser() {
        CacheStore.put(CONSENT, true);
        logIn("13900000102", "乙");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alvirex://passenger/startactivity?isinvitated=1"));
        assertEquals(StartActivity.class.getName(),
                app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        StartActivity start = launch(link);
        assertTrue(start.fromDeepLink);
        // With consent and a saved user, the link opens the main screen at once, without any
        // looper time.
        assertNotNull(next(MainActivity.class));
        assertTrue(start.isFinishing());
    }

    @Test
    public void linkWaitsForConsentAndOneWithoutStartSegmentStillLeavesSplash() {
        StartActivity start = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("alvirex://passenger/startactivity?isinvitated=1")));
        // Without consent the link starts nothing and the splash stays open until agree is tapped.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(start.isFinishing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并授权");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(next(LoginActivity.class));

        // A link with another path still leaves the splash for login after the countdown.
        StartActivity other = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("alvirex://passenger/invite?isinvitated=1")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(next(LoginActivity.class));
        assertTrue(other.isFinishing());
    }

    @Test
    public void phoneCodeLoginOpensMain() throws Exception {
        String phone = "13900000103";
        server.signUp(phone, "丙");
        LoginActivity login = toLogin();
        login.mEtPhone.setText(phone);
        click(login.mTvSendcode);
        // Waits for both the code recorded by the server and the success toast.
        waitUntil(() -> server.lastPhoneCode(phone) != null && "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The send button stays disabled during the countdown; after two seconds its text shows
        // the countdown prefix.
        assertFalse(login.mTvSendcode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(login.mTvSendcode.getText().toString().startsWith("验证码("));
        click(login.mImgCheck);
        login.mEtCode.setText(server.lastPhoneCode(phone));
        click(login.mTvLogin);
        // await is used because the main screen starts only after the login answer arrives.
        assertNotNull(await(MainActivity.class));
        assertEquals(server.userByPhone(phone).id, UserManager.getInstance().getUserInfo().getId());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void expiredLoginReturnsToLoginWithItsDialog() throws Exception {
        CacheStore.put(CONSENT, true);
        UserInfo me = logIn("13900000107", "己");
        // After this, the saved user's requests are answered as expired.
        server.expireTokens(me.getId());
        launch(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Builds the main screen from the intent the countdown started; its first request meets
        // the expired token.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
        Intent relaunch = await(MainActivity.class);   // a request answered 500218: the user is cleared
        assertEquals(101, relaunch.getIntExtra("MAIN_JUMP_TYPE", -1));
        // Delivering the relaunch intent with jump type 101 makes the main screen open login with
        // TYPE_EXPIRED.
        main.newIntent(relaunch);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = next(LoginActivity.class);
        assertEquals(LoginActivity.TYPE_EXPIRED, intent.getIntExtra(LoginActivity.EXTRA_TYPE, 0));
        assertNull(UserManager.getInstance().getUserInfo());
        // Building login with that type shows the expired dialog; tapping its confirm button must
        // dismiss it.
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        Dialog expired = ShadowDialog.getLatestDialog();
        assertNotNull(find(expired.getWindow().getDecorView(), "你的用户信息已过期,请重新登录"));
        click(expired.getWindow().getDecorView(), "确定");
        assertFalse(expired.isShowing());
    }

    @Test
    public void loginRefusesEmptyFieldsUntickedProtocolAndWrongCode() throws Exception {
        LoginActivity login = toLogin();
        String phone = "13900000104";
        // Refusals come in a fixed order: a missing phone, then a missing code, then the unticked
        // protocol, each with its own toast. The phone check comes first even when a code is
        // present.
        click(login.mTvSendcode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login.mEtCode.setText("000000");
        click(login.mTvLogin);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login.mEtCode.setText("");
        login.mEtPhone.setText(phone);
        click(login.mTvLogin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        login.mEtCode.setText("000000");
        click(login.mTvLogin);
        assertEquals("请先同意协议政策", ShadowToast.getTextOfLatestToast());
        click(login.mImgCheck);
        // With every local check passed, the wrong code reaches the server, whose error toast
        // arrives asynchronously.
        click(login.mTvLogin);
        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // No code was ever requested for this phone, so the server holds none.
        assertNull(server.lastPhoneCode(phone));
        assertFalse(login.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void loginAnswerWithoutUserKeepsLoginOpen() {
        LoginActivity login = toLogin();
        // The replaced API reports success with a null user. Login must then stay open and start
        // nothing.
        login.userApi = new UserApi() {
            @Override
            public void loginByPhone(String phone, String code, String signType, TypedCallback<UserInfo> callback) {
                callback.onSuccess(null, null, "");
            }
        };
        login.mEtPhone.setText("13900000109");
        login.mEtCode.setText("000000");
        click(login.mImgCheck);
        click(login.mTvLogin);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void wechatAuthAnswerLogsInWithWechatApp() throws Exception {
        // Installs a package carrying the SDK's expected signature, so the SDK treats WeChat as
        // installed.
        installWechat();
        LoginActivity login = toLogin();
        click(login.mTvWx);
        // The SDK's request is the next start; it must target WeChat's package with the userinfo
        // scope.
        Intent req = next(null);    // the SDK's request to WeChat
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers: its auth response intent to the app's WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode103";
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        // The response is serialized into a bundle and sent to WXEntryActivity through the SDK's
        // own MMessageActV2, as WeChat's answer would arrive.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + BdApplication.wxAppId;
        MMessageActV2.send(app(), args);
        // A token extra is added to the captured intent before WXEntryActivity is built from it.
        Intent answer = next(WXEntryActivity.class).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The entry activity finishes as soon as it has handed the response on.
        assertTrue(entry.isFinishing());

        Intent edit = await(EditInformationActivity.class);   // not yet bound: the profile asks for a phone
        UserInfo wx = (UserInfo) edit.getSerializableExtra(EditInformationActivity.EXTRA_USERINFO);
        // The server derives the union id from the auth code, so "wxcode103" gives
        // "union_wxcode103". No id means the account is not bound yet.
        assertEquals("union_wxcode103", wx.getUnionid());
        assertNull(wx.getId());
        assertEquals(EditInformationActivity.TYPE_PHONE_VISIBLE, edit.getIntExtra(EditInformationActivity.EXTRA_TYPE, -1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void newUserCompletesProfileAndRegisters() throws Exception {
        String phone = "13900000105";
        // The phone was never signed up, so the login answer leads to a profile screen with the
        // phone row visible and no saved user.
        logInWithCode(phone);
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class,
                await(EditInformationActivity.class)).setup().get();
        assertEquals(View.VISIBLE, edit.mLyPhone.getVisibility());
        assertNull(UserManager.getInstance().getUserInfo());

        edit.mEdPhone.setText(phone);
        click(edit.mTvCode);
        waitUntil(() -> server.lastPhoneCode(phone) != null && !edit.mTvCode.isEnabled());
        edit.mEdCode.setText(server.lastPhoneCode(phone));
        click(edit.mTvCommit);
        // Committing with an empty name is refused with a toast before anything is registered.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        edit.mEdName.setText("丁一");
        click(edit.mTvCommit);
        assertNotNull(await(MainActivity.class));
        assertEquals("丁一", server.userByPhone(phone).name);
        assertEquals(server.userByPhone(phone).id, UserManager.getInstance().getUserInfo().getId());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void accountWithoutNameUploadsAvatarAndSavesNameWithItsToken() throws Exception {
        String phone = "13900000108";
        // An existing account with a null name opens the profile as TYPE_DEFAULT, with the phone
        // row hidden.
        server.signUp(phone, null);
        logInWithCode(phone);
        Intent profile = await(EditInformationActivity.class);
        assertEquals(EditInformationActivity.TYPE_DEFAULT, profile.getIntExtra(EditInformationActivity.EXTRA_TYPE, -1));
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class, profile).setup().get();
        assertEquals(View.GONE, edit.mLyPhone.getVisibility());

        // Picking and cropping an image uploads it as the avatar, which fills userInfo's avatar on
        // success.
        MePagesTest.pickAndCrop(edit, edit.mImgAvatar);
        waitUntil(() -> edit.userInfo.getAvatar() != null);
        assertFalse(edit.isLoading());   // the 正在修改 dialog closes on success
        edit.mEdName.setText("戊");
        click(edit.mTvCommit);
        assertNotNull(await(MainActivity.class));
        assertEquals("戊", server.userByPhone(phone).name);
        // The server keeps the same avatar that the upload set locally.
        assertEquals(edit.userInfo.getAvatar(), server.userByPhone(phone).avatar);
        assertTrue(edit.isFinishing());
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** StartActivity as the launcher (or the given deep link) starts it. */
    private StartActivity launch(Intent link) {
        // A null link means a plain launcher start.
        Intent intent = link != null ? link : app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    /** Launch with consent given and no user: the countdown opens the login screen. */
    private LoginActivity toLogin() {
        // Consent is stored before launch so no dialog appears, and three seconds of looper time
        // let the countdown open login.
        CacheStore.put(CONSENT, true);
        launch(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
    }

    /** Logs in on the login screen with the code the server sent to the phone. */
    private void logInWithCode(String phone) throws Exception {
        LoginActivity login = toLogin();
        login.mEtPhone.setText(phone);
        click(login.mTvSendcode);
        waitUntil(() -> server.lastPhoneCode(phone) != null);
        click(login.mImgCheck);
        login.mEtCode.setText(server.lastPhoneCode(phone));
        click(login.mTvLogin);
    }

    /** The next started activity, which must be of the class (any class when null). */
    private static Intent next(Class<? extends Activity> cls) {
        // Consumes exactly one start; it fails if nothing started, or if a class is given and the
        // intent targets a different one.
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", i);
        if (cls != null) assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits for an activity of the class to be started (answers arrive from the network). */
    private static Intent await(Class<? extends Activity> cls) throws Exception {
        Intent[] got = new Intent[1];
        waitUntil(() -> {
            // Drains every pending start and keeps the last one of the class; starts of other
            // classes are dropped.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) got[0] = i;
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static void click(View v) {
        // Fails unless a click listener handled the click; the idle then runs what the click
        // posted.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view " + text, v);
        click(v);
    }

    private static View find(View v, String text) {
        // Searches depth first and returns the first TextView with this exact text. isShown is
        // checked only on the match itself.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A WeChat install on the device, signed as the SDK checks. */
    private static void installWechat() throws Exception {
        // Reads the SDK's private expected signature by reflection, so the installed package
        // carries the signature the SDK compares against.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app().getPackageManager()).installPackage(wx);
    }
}
