/*
 * Runs the splash screen and decides where the app goes next. onCreate binds the views, then reads
 * the privacy-agreement flag "app_user_private_protocol" from CacheStore. If the flag is unset it
 * shows the privacy dialog, and agreeing sets the flag and starts the countdown; otherwise the
 * countdown starts at once. initData then picks API environment 0, fetches the app config
 * asynchronously, may show a random flash banner with a skip button, and handles a launch URI. The
 * timer, skip button, banner and URI all lead to navigateAfterSplash, which does nothing until the
 * flag is set. It cancels the timer and opens either the main screen or login.
 */
package com.alvirex.passeger.ui.start;

import android.support.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.ServiceSettings;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.AppConfigInfo;
import com.alvirex.model.BannerInfo;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.common.CommonWebViewActivity;
import com.alvirex.passeger.ui.login.LoginActivity;
import com.alvirex.passeger.ui.main.MainActivity;

import app.net.http.TypedCallback;
import app.common.biz.data.config.ApiEnvironment;
import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.AppConfigManager;
import app.core.biz.data.common.UserManager;
import app.api.UserApi;
import app.widget.statusbar.StatusBarHelper;
import app.util.ListUtils;
import app.util.AppHelper;
import app.binding.DialogFactory;
import app.storage.cache.CacheStore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动页
 */

public class StartActivity extends BaseActivity {

    /**
     * Set by handleLaunchUri when the launch URI's start segment has opened the next screen. While
     * true, the countdown ending does not navigate.
     */
    public boolean fromDeepLink;
    /**
     * This is the default of 3000 ms. startCountdown shortens it to 2000 ms when the stored config
     * has flash banners.
     */
    public int splashDuration = 3 * 1000;

    @BindView(R.id.img)
    public SimpleDraweeView mImgCover;
    @BindView(R.id.ly_txserver)
    public LinearLayout mLyServer;
    @BindView(R.id.txserver0)
    public TextView mTvServer0;
    @BindView(R.id.txserver1)
    public TextView mTvServer1;
    @BindView(R.id.txserver2)
    public TextView mTvServer2;
    @BindView(R.id.txserver)
    public TextView mTvServer;
    @BindView(R.id.txip)
    public TextView mIp;                        //IP地址
    @BindView(R.id.version_time)
    public TextView mVersionTime;

    @BindView(R.id.tv_count)
    public CustomTextView mTvJump;
    @BindView(R.id.txdownload)
    public TextView mTvDownLoad;
    @BindView(R.id.txpb)
    public ProgressBar mPb;

    public BannerInfo flashBanner;
    public CountDownTimer countDownTimer;
    public UserApi configApi;
    public String pendingTarget;

    private void startCountdown() {
        // onCreate starts the countdown before initData fetches the config, so this check sees
        // only a config already held by AppConfigManager. When agreeing to the privacy dialog
        // starts the countdown later, a config fetched in the meantime can count.
        AppConfigInfo config = AppConfigManager.getInstance().getConfig();
        if (config != null && !ListUtils.isNullOrEmpty(config.getPASSENGER_FLASH())) {
            splashDuration = 2 * 1000;
        }
        // 添加延时，执行下一个事件
        countDownTimer = new CountDownTimer(splashDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                // An activity already finishing has left through another path, so the timer only
                // cancels itself.
                if (isFinishing()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    return;
                }
                // 跳过深链启动的启动页切换，避免覆盖跳转指令
                if (fromDeepLink) {
                    return;
                }

                navigateAfterSplash();
            }
        }.start();
    }


    /**
     * This returns null when the file is missing, when decodeFile fails, or when decoding throws.
     */
    private Bitmap decodeLocalImage(String localPath) {
        try {
            if (new File(localPath).exists()) {
                return BitmapFactory.decodeFile(localPath);
            }
        } catch (Exception ignored) {
            // ignore
        }
        return null;
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so its one button is the only
     * way out. That button navigates, then opens this app's system settings page and finishes.
     */
    private void showPermissionDialog(String str) {

        Dialog dialog = DialogFactory.showAlertWithOptions(this, "应用需要权限", str, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                navigateAfterSplash();

                Uri packgeURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packgeURI);
                StartActivity.this.startActivity(intent);
                StartActivity.this.finish();

            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A successful fetch is stored for later reads by startCountdown and showFlashBanner. A failed
     * fetch leaves the previous config in place.
     */
    private void loadAppConfig() {
        configApi.loadAppConfig(new TypedCallback<AppConfigInfo>() {
            @Override
            public void onSuccess(AppConfigInfo data, String rawData, String msg) {
                AppConfigManager.getInstance().setConfig(data);
            }

            @Override
            public void onError(int errorCode, String rawData, String errorMsg) {
                // 配置拉取失败不影响跳转流程
            }
        });
    }

    /**
     * URIs with no path segment or no query are ignored and fromDeepLink stays false. Pairs
     * without a value are dropped, and only the text between the first and second '=' is kept. For
     * example, "a=1&b&c=2=3" gives {a:1, c:2}. Before the privacy protocol is agreed the URI is
     * ignored too, and the countdown that agreeing starts navigates.
     */
    private void handleLaunchUri() {
        Uri data = getIntent().getData();
        if (data != null && CacheStore.get("app_user_private_protocol", false)) {
            List<String> pathSegments = data.getPathSegments();
            if (pathSegments == null || pathSegments.isEmpty() || data.getQuery() == null) {
                return;
            }
            String queryStr = data.getQuery();
            String[] params = queryStr.split("&");
            Map<String, String> map = new HashMap<>();
            for (String s : params) {
                String[] split = s.split("=");
                if (split.length > 1) {
                    map.put(split[0], split[1]);
                }
            }

            // Only an exact, lowercase "startactivity" segment acts, and the first match ends the
            // loop.
            for (int i = 0; i < pathSegments.size(); i++) {
                String s = pathSegments.get(i);
                String isinvitated = map.get("isinvitated");
                if (TextUtils.equals(s, "startactivity")) {
                    fromDeepLink = true;
                    // This check only needs a user object. navigateAfterSplash also requires an id
                    // and a token.
                    if (UserManager.getInstance().getUserInfo() != null) {
                        MainActivity.start(this);
                        finish();
                    } else {
                        // With no user, navigateAfterSplash opens login, provided the privacy flag
                        // is set, which was checked above.
                        navigateAfterSplash();
                        finish();
                    }
                    break;
                }

            }

        }

    }

    /**
     * Always selects environment 0 and hides the server-info panel, whatever the build.
     */
    private void hideServerInfo() {

        getApplicationInfo();

        ApiEnvironment.switchEnvironment(0);

        mLyServer.setVisibility(View.GONE);
    }

    private void showFlashBanner() {
        AppConfigInfo config = AppConfigManager.getInstance().getConfig();
        if (config == null || ListUtils.isNullOrEmpty(config.getPASSENGER_FLASH())) {
            return;
        }
        // One banner is picked by an index from AppHelper.randomInt. Its icon is loaded by URI,
        // and the skip view is shown only when a banner exists.
        flashBanner = config.getPASSENGER_FLASH().get(AppHelper.randomInt(config.getPASSENGER_FLASH().size() - 1));
        mImgCover.setImageURI(flashBanner.getIcon());
        mTvJump.setVisibility(View.VISIBLE);
        mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A banner with no goto type makes the image click do nothing. Otherwise the
                // banner is cached under "LOCAL_UN_HANDLE_BANNER" before leaving the splash.
                if (flashBanner != null && !TextUtils.isEmpty(flashBanner.getGotoType())) {
                    CacheStore.put("LOCAL_UN_HANDLE_BANNER", flashBanner);
                    navigateAfterSplash();
                }
            }
        });
        // mTvJump is the tv_count view, so skipping here and through onViewClicked both lead to
        // navigateAfterSplash.
        mTvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateAfterSplash();
            }
        });
    }

    /**
     * Reached from the timer, skip view, banner, deep link and permission dialog. Cancelling the
     * timer keeps its onFinish from navigating again. The main screen needs a user with both id
     * and token; otherwise login opens. Before the privacy protocol is agreed it does nothing;
     * otherwise it always finishes.
     */
    private void navigateAfterSplash() {
        // While the privacy dialog is still unanswered, the banner, skip button and timer cannot
        // leave the screen.
        if (!CacheStore.get("app_user_private_protocol", false)) {
            return;
        }
        // 登录状态判断
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A stored user with an id but a null token goes to login.
        if (userInfo != null && userInfo.getId() != null && userInfo.getToken() != null) {
            goToMain();
        } else {
            goToLogin();
        }
        // finish runs on both branches, so the splash never stays behind the next screen.
        finish();
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void goToMain() {
        MainActivity.start(context);
    }

    @Override
    public void initData() {
        // The environment is switched before loadAppConfig sends its request in the next step.
        hideServerInfo();
        loadAppConfig();
        showFlashBanner();
        // This runs last, so a deep link that opens a screen overrides the banner and the
        // countdown already set up.
        handleLaunchUri();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar transparent and asks for light-mode icons.
        StatusBarHelper.setColor(this, Color.TRANSPARENT, Color.WHITE);
        StatusBarHelper.setLightMode(this, true, true);

        setContentView(R.layout.activity_start);
        // Binding must come before initData, which reads mLyServer, mImgCover and mTvJump.
        ButterKnife.bind(this);

        setMainTitle(R.string.app_name);
        hideToolbar();
        configApi = new UserApi();

        // When the key is missing, the default false shows the privacy dialog.
        Boolean isChecked = CacheStore.get("app_user_private_protocol", false);
        if (!isChecked) {
            showPrivacyProtocol(context);
        } else {
            startCountdown();
        }
        // initData runs even before agreement. Its navigation paths stay inert until the flag is
        // stored.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed screen, e.g. one recreated on rotation, must not navigate as well.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.tv_count)
    public void onViewClicked() {
        navigateAfterSplash();
    }

    /**
     * 等比缩放图片，使其铺满目标宽高
     */
    public static Bitmap scaleBitmapCenterCrop(Context context, Bitmap source, int destWidth, int destHeight) {
        if (null == source) {
            return null;
        }
        float scale;
        int scaleWidth = 0;
        int scaleHeight = 0;
        float scaleWidthFactor = destWidth * 1.0f / source.getWidth(); // 宽度缩放率
        float scaleHeightFactor = destHeight * 1.0f / source.getHeight(); // 高度缩放率

        // 以较大的缩放率为基准进行比例缩放
        if (scaleWidthFactor > scaleHeightFactor) {
            scale = scaleWidthFactor;
            scaleWidth = (int) (source.getWidth() * scale);
            scaleHeight = (int) (source.getHeight() * scale);
        } else if (scaleWidthFactor <= scaleHeightFactor) {
            scale = scaleHeightFactor;
            scaleWidth = (int) (source.getWidth() * scale);
            scaleHeight = (int) (source.getHeight() * scale);
        }

        // The bitmap is scaled but not cropped. One side matches the target and the other is at
        // least as large, apart from int truncation.
        return Bitmap.createScaledBitmap(source, scaleWidth, scaleHeight, true);
    }

    /**
     * 显示隐私协议
     */
    public void showPrivacyProtocol(Context context) {
        // Span offsets follow the concatenation order of protocolText. For example, with a welcome string
        // of 10 chars and an agreement string of 6, the first link covers 10 to 16.
        Boolean isChecked = CacheStore.get("app_user_private_protocol", false);
        if (isChecked) {
            return;
        }
        // Each piece is read separately because the span offsets below are built from their
        // lengths.
        String protocl_welcome_app = context.getResources().getString(R.string.protocol_welcome_app);
        String protocol_user_agreement = context.getResources().getString(R.string.protocol_user_agreement);
        String protocol_with = context.getResources().getString(R.string.protocol_with);
        String protocol_privacy_policy = context.getResources().getString(R.string.protocol_privacy_policy);
        String protocol_help_understanding_app = context.getResources().getString(R.string.protocol_help_understanding_app);
        String protocol_your_agree_protocol = context.getResources().getString(R.string.protocol_your_agree_protocol);
        // The inline literal sits between the help text and the final agreement string, so the
        // map-provider link offsets depend on its exact characters.
        String protocolText = protocl_welcome_app + protocol_user_agreement + protocol_with + protocol_privacy_policy + protocol_help_understanding_app + "     我们使用 高德地图SDK 用于导航精准定位需要获取MAC、IMEI敏感权限高德地图 SDK 隐私协议。您可以通过关闭定位权限拒绝接受此 SDK 定位服务。\n" + protocol_your_agree_protocol;
        SpannableString spannableString = new SpannableString(protocolText);
        // The first link covers the user-agreement string and opens ApiHost.USER_AGREEMENT_URL in
        // the in-app web view.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CommonWebViewActivity.startWithParams(StartActivity.this.context, ApiHost.USER_AGREEMENT_URL, null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.common_bg_blue));
                ds.setUnderlineText(false); // 无下划线
            }
        }, protocl_welcome_app.length(), protocl_welcome_app.length() + protocol_user_agreement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The second link starts after the welcome, agreement and "with" strings and covers the
        // privacy-policy string.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CommonWebViewActivity.startWithParams(StartActivity.this.context, ApiHost.PRIVACY_POLICY_URL, null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.common_bg_blue));
                ds.setUnderlineText(false); // 无下划线
            }
        }, protocl_welcome_app.length() + protocol_user_agreement.length() + protocol_with.length(),
                protocl_welcome_app.length() + protocol_user_agreement.length() + protocol_with.length() + protocol_privacy_policy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // 42 and 13 are character offsets into the inline literal in protocolText. Editing that literal or
        // any string before it moves this link.
        int amapLinkStart = protocl_welcome_app.length() + protocol_user_agreement.length() + protocol_with.length() +
                protocol_privacy_policy.length() + protocol_help_understanding_app.length() + 42;
        int amapLinkEnd = amapLinkStart + 13;
        // This link opens the map provider's privacy page in the same in-app web view.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CommonWebViewActivity.startWithParams(StartActivity.this.context, "https://lbs.amap.com/pages/privacy/", null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.common_bg_blue));
                ds.setUnderlineText(false); // 无下划线
            }
        }, amapLinkStart, amapLinkEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        DialogFactory.showCancelableConfirm(this.context, false,
                context.getResources().getString(R.string.protocol_welcome_title),
                spannableString,
                context.getString(R.string.disagree),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining stores no flag, so the dialog appears again on the next
                        // launch.
                        finish();
                    }
                },
                context.getString(R.string.agree_and_authorize), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before startCountdown, so the timer's onFinish is not
                        // blocked by navigateAfterSplash's guard.
                        CacheStore.put("app_user_private_protocol", true);
                        startCountdown();
                        dialog.dismiss();
                        // These calls tell the AMap SDK that its privacy terms were shown and
                        // accepted, which its services need before they can run.
                        ServiceSettings.updatePrivacyShow(StartActivity.this.context, true, true);
                        ServiceSettings.updatePrivacyAgree(StartActivity.this.context, true);
                    }
                });
    }


}
