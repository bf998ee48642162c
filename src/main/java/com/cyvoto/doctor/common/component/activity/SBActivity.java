/*
 * Base for list pages driven by RecyclerRefreshHelper. onCreate sets the layout via
 * setContentLayout, whose initData call builds the helper on a container, runs setupViews, binds
 * this activity as page loader and item callback, and reloads unless loading was deferred. Item
 * click handlers are empty defaults.
 */
package com.cyvoto.doctor.common.component.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.base.BaseActivity;

import app.common.core.ui.list.callback.ItemCallback;
import f.b.a.a.c.refresh.PageLoader;
import f.b.a.a.c.refresh.RecyclerRefreshHelper;

public abstract class SBActivity<T> extends BaseActivity implements PageLoader, ItemCallback<T> {

    public ViewGroup container;
    public RecyclerRefreshHelper stateManager;

    public boolean deferred = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 布局
        setContentLayout(getLayoutId());

    }

    /**
     * 调用后初始化时不自动加载
     */
    public void deferLoad() {
        // Takes effect only if called before initData, which runs inside onCreate, for example in
        // a subclass before calling super.onCreate.
        deferred = true;
    }

    @Override
    public void initData() {
        container = findViewById(getContainerId());
        // Falls back to rootView, the content group made by setContentLayout, when the layout has
        // no view with getContainerId.
        if (container == null) {
            container = (ViewGroup) rootView;
        }

        stateManager = new RecyclerRefreshHelper(this, container);
        setupViews();
        stateManager.bindLoader(this);
        stateManager.setItemCallback(this);
        if (!deferred) {
            stateManager.reload();
        }
    }

    public int getContainerId() {
        return R.id.sb_root;
    }

    public abstract void setupViews();

    public int getLayoutId() {
        return R.layout.activity_sb;
    }

    @Override
    public void onItemChildClick(int childId, View childView, T model, int position) {

    }

    @Override
    public void onItemClick(View view, T model, int position) {

    }

    @Override
    public void onItemLongClick(View view, T model, int position) {

    }
}
