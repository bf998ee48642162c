/*
 * Hosts the passenger home screen: a two-page pager (main page, then the user page) paired with a
 * bottom tab bar, with the pager's swipe paging turned off so pages change only through the tabs
 * or code. onCreate applies a cached text size, builds the fragments and tabs, asks for location
 * permission, opens a pending cached banner, logs into the socket for a logged-in user and may
 * show an alert dialog. onResume fetches app config when none is held, and onStart runs an update
 * check and registers this activity to receive locations, which are passed on to the main page
 * fragment. A token-invalid event clears the user and relaunches this activity with jump type 101,
 * which onNewIntent turns into a logout to the login screen.
 */
package com.alvirex.passeger.ui.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.IndexViewPager;
import com.blankj.utilcode.utils.LogUtils;
import com.alvirex.model.AppConfigInfo;
import com.alvirex.model.BannerInfo;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.login.LoginActivity;
import com.alvirex.passeger.ui.main.fragment.MainPageFragment;
import com.alvirex.passeger.ui.me.MeFragment;
import com.alvirex.passeger.widget.HomeDialog;
import com.flyco.tablayout.CommonTabLayout;

import core.app.passenger.permission.PermissionCallback;
import core.app.passenger.permission.PermissionHelper;
import app.ui.banner.action.BannerActionHandler;
import app.ui.main.bind.MainTabEntry;
import app.util.AppHelper;
import app.util.VersionUpdateChecker;
import app.binding.ApkUpdater;
import app.binding.DialogFactory;
import core.base.common.support.display.TextSizeConfig;
import app.download.ResultCode;
import app.net.http.TypedCallback;
import app.net.okhttp.ResponseCallback;
import app.api.UserApi;
import app.core.biz.data.common.AppConfigManager;
import core.base.service.data.manager.AppState;
import app.core.biz.data.common.UserManager;
import app.driver.socket.DriverSocket;
import app.location.LocationManager;
import app.storage.cache.CacheStore;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements LocationManager.LocationCallback {

    @BindView(R.id.viewpager)
    public IndexViewPager mViewPager;

    @BindView(R.id.index_tablayout)
    public CommonTabLayout mTabLayout;

    public MainPagerAdapter pagerAdapter;

    public List<Fragment> fragments;

    /**
     * Indexed in parallel with tabTitles and the fragments list (0 main page, 1 user page), so
     * each array needs at least as many entries as there are titles.
     */
    public int[] unselectedIcons = {
            R.mipmap.nav_car_off, R.mipmap.nav_me_off
    };

    public int[] selectedIcons = {
            R.mipmap.nav_car_on, R.mipmap.nav_me_on
    };

    public String[] tabTitles;
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public UserApi configLoader = new UserApi();
    /**
     * Last tab accepted by the tab listener; used to put the tab bar back when the login check
     * rejects a selection.
     */
    public int currentTabIndex = 0;
    public MainPageFragment mainPageFragment;
    public LocationManager locationManager;

    public VersionUpdateChecker updateChecker;
    /**
     * Counts back presses: 0 normally, 1 for the two seconds after a first press.
     */
    public int backPressCount;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        // NEW_TASK lets callers start this from a non-activity context; CLEAR_TOP removes
        // activities stacked above an existing instance.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        // Fetched first because onStart and onDestroy both use locationManager.
        locationManager = LocationManager.getInstance();

        // Lets the window draw the system bar backgrounds itself.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_main);

        hideToolbar();

        // The order of adds fixes the page positions that tabTitles and the icon arrays must
        // match; the list has to be filled before initData, whose adapter reads it.
        fragments = new ArrayList<>();
        mainPageFragment = MainPageFragment.newInstance();
        fragments.add(mainPageFragment);
        fragments.add(MeFragment.newInstance());

        applyTextSize();
        initData();
        checkLocationPermission();
        registerEventBus();
        this.updateChecker = new VersionUpdateChecker(context);
        // Keeps the tab bar in step when the pager changes page; the opposite direction is handled
        // by the tab listener set in initData.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setPagingEnabled(false);

        handleUnhandledBanner();
        loginSocket();
        showPassengerAlert();
    }

    private void applyTextSize() {
        // Without a cached value, TextSizeConfig keeps whatever size it already holds.
        Integer textSize = (Integer) CacheStore.get("LOCAL_TEXT_SIZE");
        if (textSize != null) {
            TextSizeConfig.textSize = textSize;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the socket that loginSocket logged into during onCreate.
        DriverSocket.release();
        if (locationManager != null) {
            locationManager.destroy();
        }
    }

    private void handleUnhandledBanner() {
        BannerInfo banner = (BannerInfo) CacheStore.get("LOCAL_UN_HANDLE_BANNER");
        if (banner != null) {
            // Removed before opening, so the same cached banner is acted on only once.
            CacheStore.remove("LOCAL_UN_HANDLE_BANNER");
            new BannerActionHandler().openBanner(this, banner);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.e("tag_onNewIntent", "onNewIntent");

        if (intent != null) {
            // -1 means no jump type: 100 logs out with type 0; 101, the value sent by onEvent on
            // an invalid token, first returns both pager and tab bar to the main page, then logs
            // out with type 1.
            int type = intent.getIntExtra("MAIN_JUMP_TYPE", -1);
            if (100 == type) {
                logout(0);

            } else if (101 == type) {
                mViewPager.setCurrentItem(0);
                mTabLayout.setCurrentTab(0);
                logout(1);
            }
        }
    }

    /**
     * Requests coarse location together with storage write access; only a location denial shows
     * the settings dialog, and a grant needs no further action here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        PermissionHelper.getInstance().request(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onDenied(String deniedPermission) {
                        if (deniedPermission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            showPermissionSettingsDialog("需要申请定位权限，请到设置界面允许定位操作，不然会影响打车位置");
                            return;
                        }
                    }

                    @Override
                    public void onGranted() {

                    }
                });
    }

    /**
     * Shown only when the cached config has a non-empty PASSENGER_ALERT. If the config has not
     * been loaded yet, nothing appears on this launch. The window layout is MATCH_PARENT for both
     * width and height.
     */
    private void showPassengerAlert() {
        AppConfigInfo configInfo = AppConfigManager.getInstance().getConfig();
        // Defaults to 0, so with no stored time the alert can show; while the current time is
        // below the stored time it is skipped, e.g. stored 5000 and now 4999 returns early.
        long nextShowTime = CacheStore.get(HomeDialog.TAG, 0L);
        if (configInfo == null || configInfo.getPASSENGER_ALERT() == null
                || configInfo.getPASSENGER_ALERT().isEmpty()
                || System.currentTimeMillis() < nextShowTime) {
            return;
        }
        Dialog dialog = new HomeDialog(context, R.style.BottomDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Checks coarse location only; if it is already granted, neither the explanation dialog nor
     * the permission request appears, so storage access is not requested on that path.
     */
    private void checkLocationPermission() {
        boolean coarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED;
        if (coarseLocation) {
            Dialog dialog = DialogFactory.showAlertWithOptions(this,
                    "应用需要定位权限",
                    "我们会收集您的地址信息。是为了在您发起网络约车时可快速定位并自动填写出发地信息，同时，我们将记录每笔网络约车订单的起讫点、行程轨迹、用于保障您的行程安全、处理用户纠纷以及满足网络约车相关法律法规的要求，也用于订单信息的展示，方便您查看、确认以及管理您的订单信息。您可以授权示例出行获取您的地理位置权限以实现；如果您拒绝，您仍可通过手动填写位置信息实现网络约车。",
                    "我知道了",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestLocationPermission();
                        }
                    });
            // With cancel and outside-touch both disabled, the button is the only way out, and it
            // always leads to the permission request.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionHelper so the callback given in
        // requestLocationPermission receives onDenied or onGranted; the request code is not
        // forwarded.
        PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * Serves the activity's fragments list by position, so the page count equals the list size
     * (two here).
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAppConfigIfMissing();
    }

    /**
     * Fetches config only when the manager holds none; a failed request stores nothing, so the
     * next onResume tries again.
     */
    private void loadAppConfigIfMissing() {
        AppConfigInfo cachedInfo = AppConfigManager.getInstance().getConfig();
        if (cachedInfo != null) {
            return;
        }
        configLoader.loadAppConfig(new TypedCallback<AppConfigInfo>() {
            @Override
            public void onSuccess(AppConfigInfo data, String api, String desc) {
                AppConfigManager.getInstance().setConfig(data);
            }

            @Override
            public void onError(int code, String api, String desc) {
            }
        });
    }

    @Override
    public void initData() {
        // Title order must match the fragments list and the icon arrays, since index i of each
        // forms tab i.
        this.tabTitles = new String[]{"首页", "我的"};

        // A limit of 2 is at least the page count minus one, so both pages stay alive when
        // switching.
        mViewPager.setOffscreenPageLimit(2);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new MainTabEntry(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }

        mTabLayout.setTextSelectColor(getResources().getColor(R.color.common_bg_blue));
        mTabLayout.setTabData(tabEntities);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // The user page needs a login: for a logged-out user on tab 0, tapping tab 1
                // resets the tab bar to 0 and leaves the pager and currentTabIndex unchanged.
                if (position == 1) {
                    if (!AppHelper.isLoggedIn(context)) {
                        mTabLayout.setCurrentTab(currentTabIndex);
                        return;
                    }
                }
                currentTabIndex = position;

                // false switches pages without the scroll animation.
                mViewPager.setCurrentItem(position, false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the automatic update check while an APK download is already running.
        if (!ApkUpdater.isDownloading) {
            this.updateChecker.autoCheckUpdate();
        }
        // Set on every start so location results reach onLocationSuccess and onLocationError.
        locationManager.setCallback(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Moves pager and tab bar together; returns without effect if the views are not bound yet.
     */
    public void selectTab(int index) {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(index, false);
        mTabLayout.setCurrentTab(index);
    }

    /**
     * No-op for a logged-out user; otherwise logs into the socket with the stored user id and
     * token.
     */
    public void loginSocket() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        UserInfo info = UserManager.getInstance().getUserInfo();
        DriverSocket.getInstance().login(info.getId(), info.getToken());
    }

    @Override
    public void onLocationSuccess(AMapLocation aMapLocation) {
        LogUtils.e("------>onLocationGetSuccess location---");
        // Hands the location to the main page fragment as its first position, guarded in case the
        // fragment field is still unset.
        if (null != mainPageFragment) {
            this.mainPageFragment.applyFirstLocation(aMapLocation);
        }
    }

    @Override
    public void onLocationError(AMapLocation aMapLocation) {
        LogUtils.e("------>onLocationGetFail location---");
    }

    /**
     * Runs on the main thread; only the token-invalid code acts, and only while a user is logged
     * in, clearing the user and relaunching this activity with jump type 101.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultCode event) {
        if (ResponseCallback.CODE_TOKEN_INVALID == event.code) {
            if (!UserManager.getInstance().isLoggedIn()) {
                return;
            }
            if (event != null && event.code == ResponseCallback.CODE_TOKEN_INVALID) {
                UserManager.getInstance().clear();
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("MAIN_JUMP_TYPE", 101);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within two seconds exit: a press at 0 s sets the count to 1 and starts the
        // timer, a press at 1.5 s calls super and ends the process, while a press at 2.5 s finds
        // the count reset to 0 and counts again as a first press.
        if (this.backPressCount == 1) {
            super.onBackPressed();
            System.exit(0);
        } else {
            // Marks the app state inactive on the first press, before the toast and timer.
            AppState.active = false;
            this.backPressCount++;
            showToast("再按一次退出");
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    backPressCount = 0;
                }
            }.start();
        }
    }

    /**
     * Shows a count badge on the given tab, offset by -8 and 4, or hides that tab's badge when
     * show is false.
     */
    private void updateTabBadge(int which, boolean show, int count) {
        if (show) {
            mTabLayout.showMsg(which, count);
            mTabLayout.setMsgMargin(which, -8, 4);
        } else {
            mTabLayout.hideMsg(which);
        }
    }

    /**
     * The confirm button opens this app's system details page through a package: URI so the user
     * can grant permissions there; the cancel button has no listener.
     */
    private void showPermissionSettingsDialog(String tip) {
        Dialog dialog = DialogFactory.showConfirm(this, "应用需要权限", tip, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri packageURI = Uri.parse("package:" + context.getPackageName());

                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
            }
        }, "取消", null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Clears the user and every cached entry, including the text size, pending banner and alert
     * time, then opens the login screen with the given type and finishes this activity.
     */
    public void logout(int type) {
        UserManager.getInstance().clear();
        CacheStore.deleteAll();

        LoginActivity.launchWithType(context, type);
        finish();
    }

}
