/*
 * Signs a user in with a phone number and SMS code, or with WeChat authorization, then routes them
 * by the user the server returns. Phone login needs both fields filled and the protocol box
 * ticked. WeChat login sends an auth request through the app's WeChat API, and the resulting code
 * comes back as a WechatAuthEvent over EventBus, which is registered in onCreate and unregistered
 * in onDestroy. Both paths end in login, which sends incomplete accounts to
 * EditInformationActivity and saves complete ones before opening the main screen. A timer of about
 * one minute holds the code button disabled after a code is sent.
 */
package com.alvirex.passeger.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.ClearEditText;
import com.blankj.utilcode.utils.AppUtils;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.BdApplication;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.common.CommonWebViewActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.api.UserApi;
import app.binding.DialogFactory;
import app.storage.cache.CacheStore;
import app.event.WechatAuthEvent;
import app.live.util.ViewUtils;
import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.AppConfigManager;
import app.core.biz.data.common.UserManager;
import app.net.http.TypedCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * Cache key for a phone number that initData reads to prefill the phone field.
     */
    public static final String SP_KEY_PHONE = "PHONE_KEY";
    public static final String SIGN_IN_TYPE = "SIGNIN";
    public static final String USER_SIGN_TYPE = "USERSIGN";
    /**
     * The phone login type sent to loginByPhone, set beside WECHAT_APP_KEY for the WeChat path.
     */
    public static final String CODE_TYPE = "CODE";
    public static final String EXTRA_PASSWORD = "PASSWORD";
    public static final String EXTRA_TYPE = "TYPE";
    /**
     * Makes initData show an alert that only its button can close.
     */
    public static final int TYPE_EXPIRED = 1;
    public static final String WECHAT_APP_KEY = "WECHATAPP";
    @BindView(R.id.login_et_phone)
    public ClearEditText mEtPhone;
    @BindView(R.id.login_et_code)
    public ClearEditText mEtCode;
    @BindView(R.id.information_tv_code)
    public TextView mTvSendcode;
    @BindView(R.id.login_tv_login)
    public TextView mTvLogin;
    @BindView(R.id.login_tv_wx)
    public TextView mTvWx;
    @BindView(R.id.register_ic_check)
    public ImageView mImgCheck;
    @BindView(R.id.login_tv_forgot_pwd)
    public TextView mTvForgotPwd;
    public UserApi userApi;
    /**
     * Starts false for each new screen and is flipped by the checkbox; only the phone login checks
     * it, not the WeChat path.
     */
    public boolean agreedProtocol = false;
    public int mType;
    public int countdown = 60;
    /**
     * Works like the timer in EditInformationActivity: a 60000 ms run with 1000 ms ticks, label
     * decremented on each tick and reset to 60 at the end.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(1000 * countdown, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countdown--;
            mTvSendcode.setText("验证码(" + countdown + ")");
        }

        @Override
        public void onFinish() {
            countdown = 60;
            mTvSendcode.setText("重新获取验证码");
            mTvSendcode.setEnabled(true);
        }
    };

    @Override
    public void initData() {
        setMainTitle("登录");
        hideToolbar();
        userApi = new UserApi();
        // Any value other than TYPE_EXPIRED, including the default 0, shows no alert.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        String phone = (String) CacheStore.get(SP_KEY_PHONE);
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }

        if (mType == TYPE_EXPIRED) {
            final Dialog dialog = DialogFactory.showAlertWithOptions(context, "提示", "你的用户信息已过期,请重新登录", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // With both set, back and taps outside do nothing, so the user must press the button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops ticks from writing to the code label after the screen is gone.
        countdownTimer.cancel();
    }

    public boolean checkProtocolAgreed() {
        if (!agreedProtocol) {
            showToast("请先同意协议政策");
            return false;
        }
        return true;
    }


    public static void launch(Context context) {
        launchWithType(context,0);
    }
    public static void launchWithType(Context context,int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_TYPE,type);
        context.startActivity(intent);
    }

    @OnClick(R.id.register_ic_check)
    public void onRegisterIcClick() {
        // The flag and the icon change together, so the icon always shows whether login is
        // allowed.
        agreedProtocol = !agreedProtocol;
        if (agreedProtocol) {
            mImgCheck.setImageResource(R.mipmap.checkbox_b_on);
        } else {
            mImgCheck.setImageResource(R.mipmap.checkbox_b_off);
        }
    }

    @OnClick({R.id.login_tv_login, R.id.login_tv_wx, R.id.login_tv_forgot_pwd, R.id.login_tv_register, R.id.information_tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_tv_forgot_pwd:
                break;
            case R.id.login_tv_wx:
                // Checks that the WeChat package is installed before building the request.
                if (!AppUtils.isInstallApp(context,"com.tencent.mm")){
                    showToast("未安装微信");
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "";
                // The reply arrives later as a WechatAuthEvent handled by onWechatAuth, not in
                // this method.
                BdApplication.getInstance().getWxApi().sendReq(req);
                break;
            case R.id.information_tv_code:
                String phone = ViewUtils.getTrimmedText(mEtPhone, "请输入手机号");
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                // Asks for a code of type USER_SIGN_TYPE; the countdown only starts once the
                // server accepts.
                requestSmsCode(phone, USER_SIGN_TYPE);
                break;
            case R.id.login_tv_login:
                phone = ViewUtils.getTrimmedText(mEtPhone, "请输入手机号");
                String code = ViewUtils.getTrimmedText(mEtCode, "请输入验证码");
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    return;
                }
                // Empty fields are checked before the protocol box, so they are reported first.
                if (!checkProtocolAgreed()) {
                    return;
                }
                login(phone, code, CODE_TYPE);
                break;
        }
    }

    @OnClick(R.id.register_tv_protocal)
    public void onProtocalClick() {
        AppConfigManager.getInstance().loadProtocol();
        CommonWebViewActivity.startWithParams(context, ApiHost.PROTOCOL_URL,null);
    }



    //    发送验证码
    private void requestSmsCode(String phone, String type) {
        showLoading();
        userApi.sendPhoneCode(phone, type, new TypedCallback<String>() {
            @Override
            public void onSuccess(String data, String msg, String formatMsg) {
                hideLoading();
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
        mTvSendcode.setText("正在获取验证码");
        mTvSendcode.setEnabled(false);
        showToast("获取验证码成功");
        countdownTimer.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatAuth(WechatAuthEvent event) {
        // Runs on the main thread. It passes a null mobile and the WeChat code with
        // WECHAT_APP_KEY, without checking the protocol box.
        login(null, event.code, WECHAT_APP_KEY);
    }

    /**
     * 登录
     */
    private void login(String mobile, String code, String type) {
        showLoading();
        userApi.loginByPhone(mobile, code, type, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String msg, String formatMsg) {
                hideLoading();
                // A response that arrives while the screen is finishing is dropped after the
                // loading is hidden.
                if (isFinishing()) {
                    return;
                }
                // Without user data there is no account to go on with, so this screen stays.
                if (data == null) {
                    showToast(formatMsg);
                    return;
                }
                // An empty id sends the user to the profile screen with phone and code rows; an id
                // with an empty name sends them to it in default mode. For example, id "" leads to
                // phone binding, id "7" with name "" leads to naming, and both set saves and opens
                // the main screen.
                if (data != null && TextUtils.isEmpty(data.getId())) {
                    EditInformationActivity.launch(context, data, EditInformationActivity.TYPE_PHONE_VISIBLE);
                } else {
                    if (TextUtils.isEmpty(data.getName())) {
                        EditInformationActivity.launch(context, data, EditInformationActivity.TYPE_DEFAULT);
                    } else {
                        // Complete accounts are saved here. EditInformationActivity saves the
                        // others: a new account after it registers, a no-name one as it sends
                        // its name.
                        UserManager.getInstance().saveUser(data);
                        showToast("登录成功");
                        MainActivity.start(context);
                    }
                }
                // Reached in all three routing cases, so back does not return to the login screen.
                finish();
            }

            @Override
            public void onError(int code, String msg, String formatMsg) {
                hideLoading();
                // On error the screen stays open with the entered values so the user can retry.
                showToast(formatMsg);
            }
        });
    }

}
