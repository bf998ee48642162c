/*
 * Robolectric tests of the Me tab's screens and of the image pick, crop and upload chain, against
 * the stub `server` inherited from `AppTestBase`. `meTab` logs in and builds MainActivity; `menu`
 * taps a Me row and `next` builds whatever screen was started, keeping its controller in `last`.
 * `Gallery` answers MediaStore queries with files that `photo` writes, so the image selector lists
 * them. `pickForCrop` and `pickAndCrop` feed the selector's result back to the settings screen and
 * play the crop app by writing a JPEG where the crop request points. The upload tests drive
 * UploadRequestBody, ImagePicker and UploadManager directly.
 */
package com.alvirex.passeger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alvirex.model.UserInfo;
import com.alvirex.passeger.ui.login.LoginActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.ui.me.MeFragment;
import com.alvirex.passeger.ui.me.setting.EditNameActivity;
import com.alvirex.passeger.ui.me.setting.FeedBackActivity;
import com.alvirex.passeger.ui.me.setting.FeedBackDetailActivity;
import com.alvirex.passeger.ui.me.setting.SettingActivity;
import com.alvirex.passeger.ui.me.sos.SosSettingActivity;
import com.alvirex.passeger.ui.me.vouchers.MeVouchersActivity;
import com.alvirex.passeger.ui.me.vouchers.VocherCodeDetailActivity;
import com.cyvoto.doctor.common.image_support.MultiImageSelectorActivity;
import com.cyvoto.doctor.common.image_support.imghandle.rcpickview.RCPickerView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.OssApi;
import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.UserManager;
import app.net.http.ProgressCallback;
import app.net.http.UploadRequestBody;
import app.picker.ImagePicker;
import app.picker.model.ImageItem;
import app.upload.UploadManager;
import app.upload.UploadQueue;
import app.upload.UploadTask;
import lib.core.app.common.image.ImageGridFragment;
import okio.Buffer;
import stubserver.Models;

/** The Me tab's pages (settings, name, feedback, SOS, vouchers, invite share) and the image pick/crop/upload chain. */
public class MePagesTest extends AppTestBase {

    /** The device gallery: MediaStore answers with the files a test put there (Robolectric's is empty). */
    public static class Gallery extends ContentProvider {
        /**
         * Shared across tests; those that care clear it before `photo` adds files, and rows follow
         * insertion order.
         */
        static final List<String> files = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every row has the file path and a DATE_ADDED of 0.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            for (String f : files) c.addRow(new Object[]{f, 0});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Controller of the current test's MainActivity, used by `menu` and `assertBackAtLogin`.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by every `next` call, so a test that wants a controller must read it before building the
     * next screen.
     */
    private static ActivityController<?> last;

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Logs in and opens the app's main screen; returns its Me tab. */
    private MeFragment meTab(String phone, String name) {
        // Builds MainActivity directly, without the splash, and finds the Me tab among the
        // attached support fragments; an AssertionError follows if none is attached.
        logIn(phone, name);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof MeFragment) return (MeFragment) f;
        throw new AssertionError("no Me tab");
    }

    private <T extends Activity> T menu(MeFragment me, MeFragment.MeMenuItem item, Class<T> cls) {
        // Menu items are indexed by the enum's ordinal, so `items` must follow the enum order.
        me.menuView.items[item.ordinal()].performClick();
        idle();
        return next(main.get(), cls);
    }

    /** Builds the screen `from` started last, from the intent it started. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Pops the next screen started by `from`, checks its class, and builds it from that
        // intent.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        last = c;
        idle();
        return c.get();
    }

    private static void click(View v) { v.performClick(); idle(); }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Taps the positive button of the most recent dialog.
        click(d.findViewById(R.id.btn_positive));
    }

    private static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // Measures the decor view at exactly 1080x1920 and lays it out, so list views create their
        // rows; before this, child lookups on them find nothing.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search returning the first view of the class, or null.
     */
    private static <V> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V r = find(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) return r;
            }
        return null;
    }

    private static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

    /** A picture in the gallery: a small Bitmap compressed to a JPEG in the app's files dir. */
    private static String photo(Activity a, String name, int color) throws Exception {
        File f = new File(a.getFilesDir(), name);
        // A 300x200 bitmap filled with `color` and saved as JPEG at quality 95, so each file is a
        // decodable image.
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 95, out); }
        // Appended to the gallery, so the order of `photo` calls is the order of selector rows.
        Gallery.files.add(f.getAbsolutePath());
        return f.getAbsolutePath();
    }

    /** Where the crop app writes a FileProvider URI (content://authority/root/path, roots as res/xml/file_paths.xml);
     * the JVM here refuses ContentResolver's file streams (java.io not opened to Robolectric). */
    private static File fileOf(Activity a, Uri u) {
        List<String> seg = u.getPathSegments();
        assertTrue(u.toString(), seg.get(0).equals("external_files") || seg.get(0).equals("files"));
        File root = seg.get(0).equals("files") ? a.getFilesDir() : a.getExternalFilesDir(null);
        return new File(root, android.text.TextUtils.join("/", seg.subList(1, seg.size())));
    }

    /** The user taps the given gallery rows in the selector `from` opened; returns the selector's result. */
    private static Intent pickInSelector(Activity from, int... rows) {
        // Registers `Gallery` as the MediaStore authority so the selector's query is answered from
        // `Gallery.files`.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // Pops the for-result request that `from` made, which must be the selector.
        Intent req = shadowOf(from).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity sel = Robolectric.buildActivity(MultiImageSelectorActivity.class, req).setup().get();
        idle();
        ImageGridFragment grid = (ImageGridFragment) sel.getSupportFragmentManager().findFragmentById(R.id.image_grid);
        GridView g = grid.gridView;
        // Rows are clicked by position, so row 0 is the first file `photo` added.
        for (int r : rows) g.performItemClick(null, r, r);
        // Commit is tapped only if the selector has not already finished on the click itself.
        if (!sel.isFinishing()) click(sel.commitButton);
        assertTrue(sel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
        return shadowOf(sel).getResultIntent();
    }

    /** The avatar row: the user picks the gallery photo; returns the crop request the app started, or null. */
    static Intent pickForCrop(Activity s, View avatar) throws Exception {
        // With the gallery cleared, me.jpg is the only row, row 0.
        Gallery.files.clear();
        String src = photo(s, "me.jpg", 0xff3366cc);
        click(avatar);
        // Peeks rather than pops, because `pickInSelector` pops this same request; the peeked
        // intent is the one answered by `receiveResult`.
        Intent pickReq = shadowOf(s).peekNextStartedActivityForResult().intent;
        Intent picked = pickInSelector(s, 0);
        assertEquals(Arrays.asList(src), picked.getStringArrayListExtra("select_result"));
        shadowOf(s).receiveResult(pickReq, Activity.RESULT_OK, picked);
        idle();
        // Whatever the app started after the selector result; null when it started no crop
        // request.
        ShadowActivity.IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
        return crop == null ? null : crop.intent;
    }

    /** The avatar row: the user picks the gallery photo, the system crop app writes its output. */
    static void pickAndCrop(Activity s, View avatar) throws Exception {
        // The crop request must come from the app's crop action, with the picked file as input and
        // a FileProvider URI as output.
        Intent crop = pickForCrop(s, avatar);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(new File(s.getFilesDir(), "me.jpg").getCanonicalPath(), fileOf(s, crop.getData()).getCanonicalPath());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.alvirex.passeger.fileProvider", out.getAuthority());
        Bitmap cut = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Writes a 200x200 JPEG at the output URI as the crop app would; the result intent is
        // empty, so the app has to read the file it named.
        try (OutputStream os = new FileOutputStream(fileOf(s, out))) { cut.compress(Bitmap.CompressFormat.JPEG, 90, os); }
        shadowOf(s).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /**
     * The cropped avatar is uploaded to the stub object store and the resulting URL saved for the
     * user; the server, the local user and the settings screen must all hold the same URL.
     */
    @Test
    public void avatarIsPickedCroppedUploadedToOssAndStored() throws Exception {
        MeFragment me = meTab("13900100001", "头像");
        SettingActivity s = menu(me, MeFragment.MeMenuItem.ITEM_SETTING, SettingActivity.class);
        pickAndCrop(s, s.mLyAvatar);
        String id = UserManager.getInstance().getUserInfo().getId();
        waitUntil(() -> server.user(id).avatar != null && server.user(id).avatar.equals(UserManager.getInstance().getUserInfo().getAvatar()));
        String url = server.user(id).avatar;
        assertTrue(url, url.startsWith("http://passenger.oss@localhost:") && url.endsWith(".jpg"));
        // The object key starts after the slash before avatar, e.g. a URL ending /avatar/x.jpg
        // gives the key avatar/x.jpg.
        assertTrue(server.object(url.substring(url.indexOf("/avatar/") + 1)).length > 0);
        assertEquals(url, s.userInfo.getAvatar());
    }

    @Test
    public void avatarUploadFailureIsReportedAndNothingStored() throws Exception {
        MeFragment me = meTab("13900100002", "失败");
        SettingActivity s = menu(me, MeFragment.MeMenuItem.ITEM_SETTING, SettingActivity.class);
        // Pointing the upload host at this path makes the upload fail; the test expects the
        // failure toast and no avatar on the server.
        ApiHost.UPLOAD_HOST = server.baseUrl() + "no-sts/";
        pickAndCrop(s, s.mLyAvatar);
        waitUntil(() -> "上传失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.user(UserManager.getInstance().getUserInfo().getId()).avatar);
    }

    @Test
    public void avatarCropCancelledUploadsNothingAndWithoutCropAppFails() throws Exception {
        MeFragment me = meTab("13900100012", "裁剪");
        SettingActivity s = menu(me, MeFragment.MeMenuItem.ITEM_SETTING, SettingActivity.class);
        // A cancelled crop must leave no progress dialog and no queued upload task.
        shadowOf(s).receiveResult(pickForCrop(s, s.mLyAvatar), Activity.RESULT_CANCELED, new Intent());
        idle();
        assertFalse(s.progressDialog.isShowing());
        assertTrue(((UploadManager) s.imagePicker.uploadQueue).tasks.isEmpty());

        // Starting an activity that nothing resolves now fails, as if no crop app were installed;
        // the test expects the upload-failed toast instead.
        shadowOf(s.getApplication()).checkActivities(true);   // no crop app on the device
        pickForCrop(s, s.mLyAvatar);
        assertEquals("上传失败，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(s.progressDialog.isShowing());
    }

    @Test
    public void nameIsSavedAndEmptyNameRefused() throws Exception {
        MeFragment me = meTab("13900100003", "旧名");
        SettingActivity s = menu(me, MeFragment.MeMenuItem.ITEM_SETTING, SettingActivity.class);
        // Read now, because the `next` call below overwrites `last` with the EditNameActivity
        // controller.
        ActivityController<?> sCtl = last;
        click(s.myinformationLyName);
        EditNameActivity e = next(s, EditNameActivity.class);
        assertEquals("旧名", e.mTvName.getText().toString());
        // An empty name is refused with a toast and the screen stays open.
        e.mTvName.setText("");
        click(e.getToolbar().rightText);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());

        e.mTvName.setText("新名字");
        click(e.getToolbar().rightText);
        waitUntil(e::isFinishing);
        assertEquals("新名字", server.userByPhone("13900100003").name);
        assertEquals("新名字", UserManager.getInstance().getUserInfo().getName());
        // Pausing and resuming the settings screen makes it show the saved name.
        sCtl.pause().resume();
        assertEquals("新名字", s.mTvName.getText().toString());
    }

    /** MainActivity gets the relaunch intent: the user is cleared and the login screen opens. */
    private void assertBackAtLogin(SettingActivity s) {
        // The settings screen has finished and started MainActivity with jump type 100; delivering
        // that intent to the running MainActivity clears the user and opens LoginActivity.
        assertTrue(s.isFinishing());
        Intent back = shadowOf(s).getNextStartedActivity();
        assertEquals(100, back.getIntExtra("MAIN_JUMP_TYPE", -1));
        main.newIntent(back);
        idle();
        assertNull(UserManager.getInstance().getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutConfirmsThenClearsUserAndOpensLogin() throws Exception {
        MeFragment me = meTab("13900100004", "退出");
        SettingActivity s = menu(me, MeFragment.MeMenuItem.ITEM_SETTING, SettingActivity.class);
        click(s.mTvOutlogin);
        // The first tap only asks for confirmation; the user is still held until `confirm`.
        assertNotNull(UserManager.getInstance().getUserInfo());
        confirm();
        assertBackAtLogin(s);
        // Logout leaves the server account in place, unlike cancelling the account below.
        assertNotNull(server.userByPhone("13900100004"));
    }

    @Test
    public void cancelAccountConfirmsCallsServerAndLogsOut() throws Exception {
        MeFragment me = meTab("13900100005", "注销");
        SettingActivity s = menu(me, MeFragment.MeMenuItem.ITEM_SETTING, SettingActivity.class);
        click(s.findViewById(R.id.tv_cancel_account));
        confirm();
        waitUntil(s::isFinishing);
        // Cancelling the account removes the user from the server before the same return to login.
        assertNull(server.userByPhone("13900100005"));
        assertBackAtLogin(s);
    }

    /**
     * Whitespace-only feedback is refused and input is capped at 100 characters. Two submissions
     * are made, the first answered by the server; the detail list shows the newest first.
     */
    @Test
    public void feedbackIsSubmittedAndListedWithReplies() throws Exception {
        MeFragment me = meTab("13900100006", "反馈");
        FeedBackActivity f = menu(me, MeFragment.MeMenuItem.ITEM_FEEDBACK, FeedBackActivity.class);
        // Three spaces only: the check trims, so this counts as empty.
        f.mEdContent.getText().append("   ");
        click(f.mTvCommit);
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        char[] many = new char[150];
        Arrays.fill(many, '字');
        f.mEdContent.editText.setText(new String(many));
        // 150 characters were set and 100 remain, so the field caps its length at 100.
        assertEquals(100, f.mEdContent.getText().length());
        f.mEdContent.editText.setText("司机态度很好");
        f.mEdConTact.setText("13900100066");
        click(f.mTvCommit);
        waitUntil(f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Models.Suggest> all = server.suggests();
        Models.Suggest last = all.get(all.size() - 1);
        assertEquals("司机态度很好", last.content);
        assertEquals("13900100066", last.phone);
        // Replies to the newest suggestion, which is the one just submitted.
        server.replySuggest(all.size() - 1, "感谢您的反馈");
        FeedBackActivity second = menu(me, MeFragment.MeMenuItem.ITEM_FEEDBACK, FeedBackActivity.class);
        second.mEdContent.editText.setText("车内很干净");
        click(second.mTvCommit);
        waitUntil(second::isFinishing);

        // The detail screen is opened from the first feedback screen, which Robolectric keeps
        // usable after it finished.
        click(f.findViewById(R.id.tv_feadback_detail));
        FeedBackDetailActivity d = next(f, FeedBackDetailActivity.class);
        waitUntil(() -> d.replies.size() == 2);
        layout(d);
        // Row 0 is the newer, unanswered submission and row 1 the answered one.
        View unanswered = d.mRecyclerview.getChildAt(0), row = d.mRecyclerview.getChildAt(1);
        assertEquals("车内很干净", text(unanswered, R.id.tv_question));
        assertTrue(unanswered.findViewById(R.id.tv_question_time).isShown());
        assertFalse(unanswered.findViewById(R.id.tv_anwser).isShown());
        assertEquals("司机态度很好", text(row, R.id.tv_question));
        assertEquals("感谢您的反馈", text(row, R.id.tv_anwser));
        assertTrue(row.findViewById(R.id.tv_anwser).isShown());
    }

    /**
     * The SOS contact is prefilled from the locally saved user, which the server does not have;
     * blank phone or content is refused, and a valid save reaches the server and the local user.
     */
    @Test
    public void sosContactIsPrefilledSavedAndEmptyRefused() throws Exception {
        meTab("13900100007", "紧急");
        UserInfo u = UserManager.getInstance().getUserInfo();
        com.alvirex.model.SosContactInfo c = new com.alvirex.model.SosContactInfo();
        c.setContactsPhone("13700000000");
        c.setContactsContent("旧内容");
        u.setOrderContactsDTO(c);
        // Saved locally only, so the server's contact stays null until a valid save, as checked
        // below.
        UserManager.getInstance().saveUser(u);
        SosSettingActivity.start(main.get());
        SosSettingActivity s = next(main.get(), SosSettingActivity.class);
        assertEquals("13700000000", s.mTvPhone.getText().toString());
        assertEquals("旧内容", s.mEdContent.getText().toString());

        // Blank spaces count as empty, so trimming happens before the check.
        s.mTvPhone.setText("  ");
        click(s.mTvSave);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        s.mTvPhone.setText("13711112222");
        s.mEdContent.setText("");
        click(s.mTvSave);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.userByPhone("13900100007").orderContactsDTO);

        s.mEdContent.setText("我在车上，请联系我");
        click(s.mTvSave);
        waitUntil(s::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13711112222", server.userByPhone("13900100007").orderContactsDTO.contactsPhone);
        assertEquals("我在车上，请联系我", UserManager.getInstance().getUserInfo().getOrderContactsDTO().getContactsContent());
    }

    /**
     * One used and one usable coupon from the same rule: the used row is dimmed to alpha 0.7 on
     * the grey background and does nothing when tapped. The usable row opens its QR code page.
     */
    @Test
    public void vouchersShowRedUsableGreyUsedAndUsableOpensQrCode() throws Exception {
        MeFragment me = meTab("13900100008", "优惠");
        String uid = UserManager.getInstance().getUserInfo().getId();
        Models.CouponRule rule = server.addCouponRule("NEW", "新人券", "8", "新用户专享");
        Models.Coupon used = server.grantCoupon(uid, rule.id);
        // Marks the coupon used directly on the server model, with the label its row must show.
        used.status = 3;
        used.statusStr = "已使用";
        Models.Coupon usable = server.grantCoupon(uid, rule.id);
        MeVouchersActivity v = menu(me, MeFragment.MeMenuItem.ITEM_ME_VOUCHERS, MeVouchersActivity.class);
        assertEquals(0, v.mViewpager.getCurrentItem());
        assertEquals("已领取", v.mTablayout.getTabAt(0).getText().toString());
        assertEquals("领取优惠券", v.mTablayout.getTabAt(1).getText().toString());
        RecyclerView list = find(v.fragments.get(0).getView(), RecyclerView.class);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        layout(v);
        View usedRow = null, usableRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without `tv_ok` are skipped; the rest are split by that label's text.
            if (row.findViewById(R.id.tv_ok) == null) continue;
            if ("已使用".equals(text(row, R.id.tv_ok))) usedRow = row; else usableRow = row;
        }
        assertEquals("￥8", text(usableRow, R.id.tv_cash));
        assertEquals("新人券", text(usableRow, R.id.tv_name));
        assertEquals(1f, usableRow.findViewById(R.id.ly_content).getAlpha(), 0.001);
        assertEquals(0.7f, usedRow.findViewById(R.id.ly_content).getAlpha(), 0.001);
        assertEquals(R.mipmap.pic_coupon_r, shadowOf(usableRow.findViewById(R.id.ly_content).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.pic_coupon_g, shadowOf(usedRow.findViewById(R.id.ly_content).getBackground()).getCreatedFromResId());

        click(usedRow.findViewById(R.id.tv_ok));
        assertNull(shadowOf(v).getNextStartedActivity());
        click(usableRow.findViewById(R.id.tv_ok));
        VocherCodeDetailActivity q = next(v, VocherCodeDetailActivity.class);
        assertEquals(usable.qrCodeUrl, q.voucherInfo.getQrCodeUrl());
        // The tip carries the amount 8 taken from the coupon rule.
        assertEquals("司机扫码成功后，可减免 8 元车费", q.mTvTips.getText().toString());
        waitUntil(() -> q.mImgCode.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) q.mImgCode.getDrawable()).getBitmap();
        // The QR image has been generated from `qrCodeUrl` and decoded into a bitmap wider than
        // 100 pixels.
        assertTrue(qr.getWidth() > 100);
    }

    /**
     * Only the INVITER rule's row shows `tv_invate`. Tapping it sends a mini-program share through
     * `wxApi`; with the real API and no WeChat package it toasts to install WeChat, and with a
     * package installed it toasts a failure.
     */
    @Test
    public void inviterRowSharesMiniProgramAndWithoutWeChatToasts() throws Exception {
        MeFragment me = meTab("13900100009", "邀请");
        String uid = UserManager.getInstance().getUserInfo().getId();
        server.addCouponRule("INVITER", "邀请好友", "10", "邀请好友注册得10元");
        MeVouchersActivity v = menu(me, MeFragment.MeMenuItem.ITEM_ME_VOUCHERS, MeVouchersActivity.class);
        RecyclerView list = find(v.fragments.get(1).getView(), RecyclerView.class);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(v);
        View invite = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View b = list.getChildAt(i).findViewById(R.id.tv_invate);
            // Rows other than the invite row keep `tv_invate` GONE.
            if (b != null && b.getVisibility() == View.VISIBLE) invite = b;
            else if (b != null) assertEquals(View.GONE, b.getVisibility());
        }
        assertNotNull(invite);

        BdApplication app = BdApplication.getInstance();
        IWXAPI real = app.wxApi;
        List<BaseReq> sent = new ArrayList<>();
        // The proxy records each `sendReq` request and forwards every other call to the real API.
        app.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (p, m, a) -> m.getName().equals("sendReq") ? sent.add((BaseReq) a[0]) : m.invoke(real, a));
        // Cleared so the null check below proves the successful share showed no toast.
        ShadowToast.reset();
        click(invite);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertTrue(req.checkArgs());
        assertEquals("com.taxbank.invoice.share_to_wx_min_program", req.transaction);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        WXMiniProgramObject mp = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("MINI_PROGRAM_ORIGINAL_ID", mp.userName);
        // The share path passes the current user's id to the mini program.
        assertEquals("/pages/login/login?userId=" + uid, mp.path);
        assertEquals("邀请你体验便捷打车，注册就送优惠券", req.message.title);
        assertTrue(req.message.thumbData.length > 0);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The real API goes back; with no WeChat package installed the share cannot start.
        app.wxApi = real;
        click(invite);
        assertEquals("分享失败,请先安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // A package with that name and an arbitrary signature is installed; the share then fails
        // with a different toast.
        shadowOf(app.getPackageManager()).installPackage(wx);
        click(invite);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Two gallery images are picked at once into RCPickerView; each must be uploaded from a
     * compressed copy, not the source file. The second row must end showing its thumbnail with
     * mask and retry hidden.
     */
    @Test
    public void pickerViewShowsMultiPickedImagesCompressedAndUploaded() throws Exception {
        logIn("13900100010", "多图");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RCPickerView view = new RCPickerView(host);
        view.initUploader(new OssApi(), new OssApi());
        host.setContentView(view);
        Gallery.files.clear();
        String a = photo(host, "a.jpg", 0xff112233), b = photo(host, "b.jpg", 0xff445566);
        view.uploader.pickSource.setMultiple(true);
        view.uploader.pickSource.startSelect();
        // The request code comes from the peeked request, so the result can be handed to the
        // uploader by hand.
        int code = shadowOf(host).peekNextStartedActivityForResult().requestCode;
        Intent picked = pickInSelector(host, 0, 1);
        assertEquals(Arrays.asList(a, b), picked.getStringArrayListExtra("select_result"));
        view.uploader.onActivityResult(code, Activity.RESULT_OK, picked);
        assertEquals(2, view.pickerAdapter.getItemCount());
        waitUntil(view::isAllUploadComplete);
        for (UploadTask t : view.getTaskInfos()) {
            // The uploaded path differs from the source, because the image was compressed to a new
            // file first.
            assertNotEquals(t.getSrcPath(), t.getUploadPath());
            String url = t.getUrl();
            assertNotNull(server.object(url.substring(url.indexOf("/avatar/") + 1)));
        }
        layout(host);
        RCPickerView.PickerAdapter.ItemHolder h = (RCPickerView.PickerAdapter.ItemHolder) view.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, h.thumbView.getVisibility());
        assertEquals(View.GONE, h.maskView.getVisibility());
        assertEquals(View.GONE, h.retryView.getVisibility());
    }

    @Test
    public void pickedImageClosesBeforeTheUploaderIsSetUp() {
        // Removing an image must work even though `initUploader` was never called.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RCPickerView view = new RCPickerView(host);
        host.setContentView(view);
        view.getTaskInfos().add(new ImageItem());
        view.pickerAdapter.notifyDataSetChanged();
        layout(host);
        ((RCPickerView.PickerAdapter.ItemHolder) view.findViewHolderForAdapterPosition(0)).closeView.performClick();
        assertTrue(view.getTaskInfos().isEmpty());
    }

    @Test
    public void uploadProgressStartsAtZeroAndEndsAtHundred() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File f = new File(host.getFilesDir(), "body.bin");
        // The 5000 bytes are written in 2048-byte chunks, so progress is reported three times.
        Files.write(f.toPath(), new byte[5000]);   // chunks of 2048, 2048 and 904 bytes
        List<Integer> percents = new ArrayList<>();
        new UploadRequestBody(f, new ProgressCallback<Object>() {
            public void onStart() { }
            public void onProgress(int percent, long current, long total) { percents.add(percent); }
            public void onFinish() { }
            public void onSuccess(Object data, String raw, String msg) { }
            public void onError(int code, String url, String msg) { }
        }, new Handler(Looper.getMainLooper())).writeTo(new Buffer());
        idle();
        // Percents are truncated: 2048/5000 is 40.96 and gives 40, 4096/5000 is 81.92 and gives
        // 81, and 5000/5000 gives 100.
        assertEquals(Arrays.asList(40, 81, 100), percents);

        ImagePicker picker = new ImagePicker(host, new OssApi());
        int[] shown = {-1};
        picker.setListener(new ImagePicker.PickerListener() {
            public void onItems(boolean removeAll, List<ImageItem> items) { }
            public void onItem(boolean state, ImageItem item) { }
            public void onItemResult(boolean success, ImageItem item) { }
            public void onProgress(String id, int progress) { shown[0] = progress; }
        });
        picker.onStart(new ImageItem());
        // ImagePicker reports progress 0 as soon as an item starts.
        assertEquals(0, shown[0]);
    }

    /**
     * One upload runs alone first; then four are queued, only two run at once and the fourth
     * waits, a fifth is cancelled while waiting. An item without an upload path fails at once.
     */
    @Test
    public void uploadsRunTwoAtOnceReportProgressAndCancelDropsWaitingTask() throws Exception {
        logIn("13900100011", "并发");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UploadManager m = new UploadManager(new OssApi());
        List<String> done = new ArrayList<>(), progress = new ArrayList<>();
        m.setListener(new UploadQueue.UploadListener() {
            public void onStart(UploadTask t) { }
            public void onProgress(UploadTask t) { progress.add(t.id); }
            public void onSuccess(UploadTask t) { done.add(t.id); }
            public void onFailure(UploadTask t) { done.add("failed " + t.id); }
        });
        ImageItem[] items = new ImageItem[5];
        for (int i = 0; i < items.length; i++) {
            items[i] = new ImageItem();
            items[i].setUploadPath(photo(host, "u" + i + ".jpg", 0xff000000 + i));
        }
        m.enqueue(items[0]);
        waitUntil(() -> done.size() == 1);
        assertEquals(items[0].id, done.get(0));
        assertTrue(progress.contains(items[0].id));
        assertEquals(100, items[0].getProgress());

        m.enqueue(items[1]);
        m.enqueue(items[2]);
        m.enqueue(items[3]);
        // Two ids are uploading, so the third queued item waits in STATE_PRE.
        assertEquals(2, m.uploadingIds.size());
        assertEquals(UploadTask.STATE_PRE, items[3].getState());
        m.enqueue(items[4]);
        m.cancelTask(items[4].id);
        assertEquals(UploadTask.STATE_CANCEL, items[4].getState());
        // Four results: item 0 plus items 1 to 3; the cancelled item 4 never reports.
        waitUntil(() -> done.size() == 4);
        assertTrue(done.containsAll(Arrays.asList(items[1].id, items[2].id, items[3].id)));
        assertNull(items[4].getUrl());

        // No upload path is set, and the failure is reported during `enqueue` itself.
        ImageItem none = new ImageItem();
        m.enqueue(none);
        assertEquals("failed " + none.id, done.get(done.size() - 1));
    }
}
