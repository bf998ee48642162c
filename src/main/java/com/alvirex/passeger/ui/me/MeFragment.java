/*
 * Shows the current user's name, avatar and a five-entry menu, and opens the screen for a tapped
 * entry or the agreement and privacy pages. initData builds the menu from parallel title and icon
 * arrays whose order must match MeMenuItem: clicks turn a view id into an enum by position, and
 * the coupon text finds its item by ordinal. On each resume the cached user from UserManager is
 * drawn and a server fetch starts; a successful fetch saves the user back to UserManager and
 * redraws. Views are bound in onCreateView and unbound in onDestroyView through unbinder2.
 */
package com.alvirex.passeger.ui.me;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.call.order.list.OrderListActivity;
import com.alvirex.passeger.ui.common.CommonWebViewActivity;
import com.alvirex.passeger.ui.me.setting.FeedBackActivity;
import com.alvirex.passeger.ui.me.setting.SettingActivity;
import com.alvirex.passeger.ui.me.vouchers.MeVouchersActivity;
import com.alvirex.passeger.ui.message.MessageActivity;

import app.list.adapter.BaseFragment;
import app.net.http.TypedCallback;
import app.net.okhttp.ResponseCallback;
import app.live.util.ImageLoader;
import app.common.core.base.widget.loader.MenuViewLoader;
import app.api.UserApi;
import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.UserManager;
import app.util.VersionUpdateChecker;
import permission.util.PermissionUtils;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Binding made in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder2;
    @BindView(R.id.me_sd_avatar)
    public SimpleDraweeView mImgAvatar;
    @BindView(R.id.me_ly_item)
    public LinearLayout mLyItem;
    @BindView(R.id.me_tv_name)
    public TextView mTvName;
    /**
     * 菜单按钮的 view loader
     */
    public MenuViewLoader menuView;
    /**
     * Cached user; while it is null, no fetch is made and the header is not redrawn.
     */
    public UserInfo userInfo;

    public UserApi userApi;

    public VersionUpdateChecker updateChecker;

    /**
     * Order matters: ordinal i is menu entry i, matching titleResIds, iconResIds and the view id
     * that onClick receives.
     */
    public enum MeMenuItem {
        ITEM_ME_VOUCHERS, // 优惠券
        ITEM_CALL_CAR_HISTORY, // 打车历史
        ITEM_MESSAGE, // 消息
        ITEM_FEEDBACK, // 意见反馈
        ITEM_SETTING, // 设置
    }

    /**
     * 初始化刷新用户信息
     */
    private void refreshUserViews() {
        // With no user nothing is drawn, so the previous name, avatar and coupon text stay.
        if (userInfo != null) {
            mTvName.setText(userInfo.getName());
            ImageLoader.load(userInfo.getAvatar(), mImgAvatar);
            // A count of 3 shows as 3张可用; a zero or negative count clears the text.
            if (userInfo.getCouponCount() > 0) {
                // The coupon text shows the count only when it is above zero.
                menuView.items[MeMenuItem.ITEM_ME_VOUCHERS.ordinal()].setRightText(userInfo.getCouponCount() + "张可用");
            } else {
                menuView.items[MeMenuItem.ITEM_ME_VOUCHERS.ordinal()].setRightText("");
            }

        }
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return wrapWithHeader(container, R.layout.fragment_me);
    }

    @Override
    public void initData() {
        updateChecker = new VersionUpdateChecker(getContext());
        userApi = new UserApi();
        menuView = new MenuViewLoader();
        // Entry i takes title i and icon i; both arrays need as many entries as MeMenuItem has
        // constants.
        menuView.titleResIds = new int[]{
                R.string.me_vouchers,
                R.string.me_call_car_history,
                R.string.me_message,
                R.string.me_feedback,
                R.string.me_setting
        };

        menuView.iconResIds = new int[]{
                R.mipmap.me_6,
                R.mipmap.me_1,
                R.mipmap.me_3,
                R.mipmap.xxxhdpi_me_5,
                R.mipmap.me_4


        };
        menuView.showTopLine = true;

        // The item count comes from titleResIds (5), and this fragment is the click listener for
        // every entry.
        menuView.build(getActivity(), mLyItem, menuView.titleResIds.length, this);
        // 除最后一项外显示分割线
        for (int i = 0; i < menuView.items.length - 1; i++) {
            // With 5 items, lines go on indices 0 to 3 and the last entry has none.
            menuView.items[i].setLineVisible(true);
        }
    }

    public void requestUserInfo() {
        // 用户信息为空，直接返回
        if (userInfo == null) {
            return;
        }
        // The callback replaces the field and the stored user only with a non-null result, but
        // redraws either way.
        userApi.loadCurrentUser(new TypedCallback<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo, String iRet, String sMsg) {
                if (userInfo != null) {
                    MeFragment.this.userInfo = userInfo;
                    UserManager.getInstance().saveUser(userInfo);
                }
                refreshUserViews();
            }

            @Override
            public void onError(int iRet, String sMsg, String sResponse) {
                // This userInfo is the fragment field; an error toast shows only while a cached
                // user exists and the code is not the token-invalid code.
                if (userInfo != null) {
                    if (iRet != ResponseCallback.CODE_TOKEN_INVALID) {
                        showToast(sResponse);
                    }
                }
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The view id indexes MeMenuItem.values(), so each entry's id must be its position from 0
        // to 4; any other id throws ArrayIndexOutOfBoundsException.
        MeMenuItem menuItem = MeMenuItem.values()[v.getId()];
        switch (menuItem) {
            //优惠券
            case ITEM_ME_VOUCHERS:
                MeVouchersActivity.start(getContext(), 0);
                break;
            //打车历史
            case ITEM_CALL_CAR_HISTORY:
                OrderListActivity.start(getContext());
                break;
            //消息
            case ITEM_MESSAGE:
                MessageActivity.start(getContext());
                break;
            //意见反馈
            case ITEM_FEEDBACK:
                FeedBackActivity.start(getContext());
                break;
            //设置
            case ITEM_SETTING:
                SettingActivity.start(getContext());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the superclass has built the view, so the @BindView fields resolve against
        // it.
        unbinder2 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder2.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A toast sends the user to settings when the grant results fail PermissionUtils' check.
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            showToast("请到设置界面允许拨打电话操作");
        }
    }

    private boolean hasCallPhonePermission(Context context) {
        // Below API 16 the permission counts as granted, with no runtime check.
        if (Build.VERSION.SDK_INT < 16 || ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cached user each time the fragment resumes and draws it at once; the fetch's
        // callback redraws when it returns.
        userInfo = UserManager.getInstance().getUserInfo();
        requestUserInfo();
        refreshUserViews();
    }

    @OnClick({R.id.tv_xieyi, R.id.tv_yingshi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xieyi://用户协议
                // Both links open the shared web view with a URL from ApiHost and null as the
                // third argument.
                CommonWebViewActivity.startWithParams(getContext(), ApiHost.AGREEMENT_URL, null);
                break;
            case R.id.tv_yingshi://隐私政策
                CommonWebViewActivity.startWithParams(getContext(), ApiHost.PRIVACY_URL, null);
                break;
        }
    }
}
