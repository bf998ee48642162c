/*
 * Lets a user who has just logged in finish their profile: pick and upload an avatar, type a name
 * and, when launched with the phone type, bind a phone number with an SMS code. The caller passes
 * a UserInfo and a type in the intent, and initData reads both and shows or hides the phone and
 * code rows. The picker's upload result writes the avatar URL into the held userInfo, and commit
 * reads it from there. Commit calls registerByAuth for the phone type and updateNameAndAvatar
 * otherwise, and each success saves the returned user, opens the main screen and finishes. A
 * shared countdown timer disables the code button for about a minute after a code is sent.
 */
package com.alvirex.passeger.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.MainActivity;

import app.api.OssApi;
import app.api.UserApi;
import app.live.util.ViewUtils;
import app.core.biz.data.common.UserManager;
import app.net.http.TypedCallback;
import app.picker.ImagePicker;
import app.picker.model.ImageItem;
import app.picker.source.CropSource;

import java.util.List;

public class EditInformationActivity extends BaseActivity {

    /**
     * Intent extra keys: launch writes both and initData reads them back.
     */
    public static final String EXTRA_TYPE = "TYPE";
    public static final String EXTRA_USERINFO = "USERINFO";
    /**
     * Only TYPE_PHONE_VISIBLE changes behaviour; any other value passed to launch acts as the
     * default.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PHONE_VISIBLE = 1;
    @BindView(R.id.information_img_avatar)
    public SimpleDraweeView mImgAvatar;
    @BindView(R.id.information_ed_name)
    public EditText mEdName;
    @BindView(R.id.information_ed_phone)
    public EditText mEdPhone;
    @BindView(R.id.information_ed_code)
    public EditText mEdCode;
    @BindView(R.id.information_ly_phone)
    public LinearLayout mLyPhone;
    @BindView(R.id.information_tv_commit)
    public TextView mTvCommit;
    @BindView(R.id.information_tv_code)
    public TextView mTvCode;
    @BindView(R.id.information_ly_name)
    public LinearLayout mLyName;
    @BindView(R.id.information_ly_code)
    public LinearLayout mLyCode;
    /**
     * Created in initData, so it is null before then, which is why onActivityResult checks it.
     */
    public ImagePicker imagePicker;
    /**
     * The user passed in by the caller. Its avatar is replaced after each successful upload, and
     * its unionid, app openid and token are sent by submitInfo.
     */
    public UserInfo userInfo;
    public int mType;
    public UserApi userApi = new UserApi();
    /**
     * Seconds left on the code button. The timer length was fixed from this value when the field
     * was built, 1000 * 60 = 60000 ms with a tick every 1000 ms, so later changes to countdown
     * only affect the label.
     */
    public int countdown = 60;
    public CountDownTimer countdownTimer = new CountDownTimer(1000 * countdown, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Decremented before it is shown, so the first label reads 59 rather than 60.
            countdown--;
            mTvCode.setText("验证码(" + countdown + ")");
        }

        @Override
        public void onFinish() {
            // Reset so the next run counts down from 60 again.
            countdown = 60;
            mTvCode.setText("重新获取验证码");
            // Re-enables the button that triggerSendCode disabled, which is the only way it
            // becomes clickable again.
            mTvCode.setEnabled(true);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            // Forwarding lets the picker handle its own request code 1, set in initData, whenever
            // the crop or pick screen returns.
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initData() {
        setMainTitle("完善资料");
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USERINFO);
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
        // Both rows are hidden first and shown again only for the phone type, whatever the
        // layout's default.
        mLyPhone.setVisibility(View.GONE);
        mLyCode.setVisibility(View.GONE);
        if (mType == TYPE_PHONE_VISIBLE) {
            mLyPhone.setVisibility(View.VISIBLE);
            mLyCode.setVisibility(View.VISIBLE);
        }

        imagePicker = new ImagePicker(this, new OssApi());
        // Must match the code the picker looks for in onActivityResult.
        imagePicker.setRequestCode(1);
        imagePicker.pickSource.setMultiple(false);
        imagePicker.setSource(new CropSource("com.alvirex.passeger"));
        imagePicker.setListener(new ImagePicker.PickerListener() {
            @Override
            public void onItems(boolean allSuccess, List<ImageItem> items) {
            }

            @Override
            public void onItem(boolean success, ImageItem item) {
                item.setDeleteOnUploaded(false);
                // The loading message is posted with runOnUiThread so it is shown on the main
                // thread whichever thread calls onItem.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingMessage("正在修改");
                    }
                });
            }

            @Override
            public void onProgress(String path, int percent) {

            }

            @Override
            public void onItemResult(boolean success, ImageItem item) {
                // Hides the message shown in onItem. On failure userInfo keeps its earlier avatar,
                // so a commit still sends the old one.
                hideLoading();
                if (success) {
                    userInfo.setAvatar(item.getUrl());
                } else {
                    showToast("上传失败，请重新选择");
                }
            }
        });
    }

    /**
     * Used for accounts that already exist. The account is stored first, so that the request
     * carries its token; on success the returned user is stored and the main screen replaces this
     * one.
     */
    private void saveName(String avatar, String name) {
        showLoading();
        UserManager.getInstance().saveUser(userInfo);
        userApi.updateNameAndAvatar(avatar, name, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String msg, String formatMsg) {
                hideLoading();
                // The server's user replaces the copy saved before the request.
                UserManager.getInstance().saveUser(data);
                MainActivity.start(context);
                finish();
            }

            @Override
            public void onError(int code, String msg, String formatMsg) {
                hideLoading();
                showToast(formatMsg);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_edit_information);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownTimer.cancel();
    }

    /**
     * The UserInfo is put in as a Serializable, matching getSerializableExtra in initData.
     */
    public static void launch(Context context, UserInfo userInfo, int type) {
        Intent intent = new Intent(context, EditInformationActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_USERINFO, userInfo);
        context.startActivity(intent);
    }

    @OnClick({R.id.information_tv_code, R.id.information_tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.information_tv_code:
                // An empty trimmed result stops the click here and no request is sent.
                String phone = ViewUtils.getTrimmedText(mEdPhone, "请输入手机号");
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                // Requests a code of type "SIGNUP_BIND", unlike the type that LoginActivity sends
                // for its own code.
                requestSmsCode(phone, "SIGNUP_BIND");
                break;
            case R.id.information_tv_commit:
                String name = ViewUtils.getTrimmedText(mEdName, "请输入姓名");
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                // The phone type needs name, mobile and code all non-empty; any empty one ends the
                // click without a request.
                if (mType == TYPE_PHONE_VISIBLE) {
                    String mobile = ViewUtils.getTrimmedText(mEdPhone, "请输入手机号");
                    String code = ViewUtils.getTrimmedText(mEdCode, "请输入验证码");
                    if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                        return;
                    }
                    // The avatar is the uploaded URL if an upload succeeded, otherwise whatever
                    // the passed-in user already had.
                    submitInfo(name, userInfo.getAvatar(), mobile, code);
                } else {
                    saveName(userInfo.getAvatar(), name);
                }
                break;
        }
    }

    private void requestSmsCode(String phone, String type) {
        showLoading();
        userApi.sendPhoneCode(phone, type, new TypedCallback<String>() {
            @Override
            public void onSuccess(String data, String msg, String formatMsg) {
                hideLoading();
                // The countdown starts only after the server accepts the request, and on error the
                // button stays enabled for a retry.
                triggerSendCode();
            }

            @Override
            public void onError(int code, String msg, String formatMsg) {
                hideLoading();
                showToast(formatMsg);
            }
        });
    }

    private void triggerSendCode() {
        mTvCode.setText("正在获取验证码");
        // Disabling the button here keeps countdownTimer.start from being called again until
        // onFinish re-enables it.
        mTvCode.setEnabled(false);
        showToast("获取验证码成功");
        countdownTimer.start();
    }

    /**
     * 修改信息
     */
    private void submitInfo(String nick, String icon, String phone, String verifyCode) {
        showLoading();
        userApi.registerByAuth(nick, icon, phone, verifyCode,
                userInfo.getUnionid(), userInfo.getAppOpenid(), userInfo.getToken(), new TypedCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data, String msg, String formatMsg) {
                        hideLoading();
                        // Nothing is saved before this request; only the registered user from the
                        // response is stored.
                        UserManager.getInstance().saveUser(data);
                        MainActivity.start(context);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg, String formatMsg) {
                        hideLoading();
                        showToast(formatMsg);
                    }
                });
    }

    @OnClick(R.id.information_img_avatar)
    public void onViewClicked() {
        // The chosen image comes back through onActivityResult and then the listener set in
        // initData.
        imagePicker.pickSource.startSelect();
    }
}
