/*
 * Base screen for the app's activities. onCreate styles the status bar, sets a white background,
 * creates a loading dialog and adds the activity to the BaseApplication list. onDestroy reverses
 * that and drops any EventBus subscription and ButterKnife binding. setContentLayout nests the
 * page inside a shared header layout and then calls the subclass's initData, while setContentView
 * only sets the layout; both look up the toolbar, whose clicks come back here. It also hides the
 * keyboard on taps outside the focused text field.
 */
package com.cyvoto.doctor.common.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.blankj.utilcode.utils.LogUtils;

import app.list.adapter.BaseView;
import app.live.util.ToastUtils;
import app.ui.dialog.LoadingDialog;
import app.widget.statusbar.StatusBarHelper;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, CustomToolbar.OnToolbarClickListener {

    public Context context;//上下文
    /**
     * Set only by registerEventBus, so onDestroy unregisters only activities that subscribed.
     */
    public boolean eventBusRegistered;

    public CustomToolbar toolbar; //标题栏
    public LoadingDialog progressDialog;//加载框
    public Unbinder unbinder;
    /**
     * Assigned only by setContentLayout, to the group holding the inflated page; it stays null
     * when setContentView is used.
     */
    public View rootView; //根视图
    /**
     * 拦截返回键
     */
    public boolean interceptBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();
        BaseApplication.getInstance().addActivity(this);//把当前Activity放入集合中
        // 设置背景
        getWindow().setBackgroundDrawableResource(R.color.white);

        // Created for every activity, so the loading methods assume progressDialog is non-null
        // after onCreate.
        progressDialog = new LoadingDialog(this);
        context = this;

    }

    @Override
    public void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        BaseApplication.getInstance().removeActivity(this);//把当前Activity从集合中移除
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();

    }

    /**
     * 注册事件订阅，销毁时自动注销
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
        eventBusRegistered = true;
    }

    public CustomToolbar getToolbar() {
        return toolbar;
    }

    // =============================标题栏开始========================================

    /**
     * 初始标题栏
     */
    private void initToolbar() {
        // Runs after a content view is set, so the lookup and ButterKnife fields resolve against
        // the final layout; without an R.id.toolbar view, toolbar stays null and the setup below
        // is skipped.
        toolbar = findViewById(R.id.toolbar);
        unbinder = ButterKnife.bind(this); //绑定ButterKnife
        if (toolbar != null) {
            toolbar.setListener(this);//设置标题栏事件监听器
            // 替换actionbar
            setSupportActionBar(toolbar);

            //默认显示返回按钮
            toolbar.setBackVisible(true);
            toolbar.setMainTitleLeftDrawable(R.mipmap.icon_back);
        }

    }

    /**
     * 左按钮点击监听
     */
    @Override
    public void onLeftIconClickListener(View v) {
        finish();
        LogUtils.e("tag", "左按钮点击事件");
    }

    /**
     * 右按钮点击监听
     */
    @Override
    public void onRightIconClickListener(View v) {
        LogUtils.e("tag", "右按钮点击事件");
    }

    @Override
    public void onRightOtherClickListener(View v) {

    }

    /**
     * 标题监听
     */
    @Override
    public void onMainTitleClickListener(View v) {
        LogUtils.e("tag", "标题点击事件处理");
    }

    /**
     * 隐藏标题栏
     */
    public void hideToolbar() {
        // Needs a toolbar; when the layout has none, getToolbar returns null and this call fails.
        getToolbar().setVisibility(View.GONE);
    }

    /**
     * 显示标题栏
     */
    public void showToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
    }

    /**
     * 设置title
     */
    public void setMainTitle(String title) {
        toolbar.setMainTitle(title);
    }

    /**
     * 设置title
     */
    public void setMainTitle(int resId) {
        setMainTitle(getString(resId));
    }


    // =============================标题栏结束========================================

    // ======================加载框开始==========================================

    /**
     * 加载框显示
     */
    @Override
    public void showLoading() {
        // Skipped while the dialog is up or the activity is finishing, so repeated calls show one
        // dialog and none opens on a closing window.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * 加载框显示
     */
    public void showLoading(boolean cancelable) {
        // Cancelability is set only when the dialog is newly shown; a dialog that is already
        // visible keeps its earlier setting.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setCancelable(cancelable);
        }
    }

    /**
     * 加载框隐藏
     */
    @Override
    public void hideLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();

        }

    }

    /**
     * 判断加载框是否显示
     *
     * @return true:加载框显示中
     */
    public boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 加载框显示自定义文字
     */
    @Override
    public void showLoadingMessage(String msg) {
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.showMessage(msg);
        }
    }
    // ======================================加载框结束=========================================


    /**
     * 刷新完成
     */
    public void stopRefresh(CustomRefreshLayout refreshLayout) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(); //刷新完成
        }

    }

    /**
     * 初始化xml布局
     *
     * @param layoutResID 布局ID
     */
    public void setContentLayout(@LayoutRes int layoutResID) {
        // The header layout must contain root_content_view. The page is inflated without a parent
        // and appended there, then the toolbar is wired and initData runs, so initData sees views
        // from both layouts.
        super.setContentView(R.layout.layout_header);
        View view = getLayoutInflater().inflate(layoutResID, null, false);
        ViewGroup group = findViewById(R.id.root_content_view);
        group.addView(view);
        rootView = group;
        initToolbar();
        initData();

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Direct path: wires the toolbar but leaves rootView null and does not call initData.
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hide the keyboard if the focused view is a text field and the touch is
        // outside it, then dispatch normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window's views first and reach onTouchEvent only if none
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only for a focused EditText when the touch's y is not strictly inside the field's
     * vertical span in window coordinates; x is not tested. Example: top 200 and height 100 give
     * bottom 300, so y 250 keeps the keyboard and y 300 or 150 hides it.
     */
    public boolean shouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    public void showToast(CharSequence msg) {

        ToastUtils.show(msg);
    }


    @Override
    public abstract void initData();

    private void onSetupExtras() {

    }

    /**
     * 初始化通知栏
     */
    public void initStatusBar() {
        StatusBarHelper.setColor(this, Color.parseColor("#0063C0"), Color.WHITE);
        StatusBarHelper.setLightMode(this, false, false);
    }


    public void onFirstStart() {
    }


    @Override
    public void onStart() {
        super.onStart();
        // initialized lives on the instance, so onFirstStart runs on the first onStart only, not
        // on later returns to the foreground.
        if (!initialized) {
            initialized = true;
            onFirstStart();
        }
    }

    public boolean initialized = false;


    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }
}
