/*
 * List screen base. onCreate sets the recycler-and-refresh layout through setContentLayout, which
 * calls initData. initData finds the list and refresh views, lets the subclass run initViews, then
 * hands createAdapter's adapter to a PagingHelper that reports page loads to this activity.
 */
package com.cyvoto.doctor.common.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyvoto.doctor.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.list.adapter.BaseRecyclerAdapter;
import app.list.adapter.PagingHelper;

/**
 *  描述: 列表加刷新页面基类
 */

public abstract class BaseRefreshActivity extends BaseActivity implements PagingHelper.PageLoadListener {

    /**
     * Static, so one setting applies to every instance; when true, initData starts the first
     * refresh immediately.
     */
    public static boolean autoRefresh;
    public PagingHelper refreshHelper;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(getLayoutId());
    }

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.common_recyclerview);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        initViews();

        BaseRecyclerAdapter adapter = createAdapter();
        refreshHelper = new PagingHelper(context, recyclerView, refreshLayout, adapter);
        refreshHelper.setListener(this);
        if(autoRefresh){
            refreshHelper.onRefresh();
        }
    }


    public abstract void initViews();

    /**
     * 列表适配器
     */
    public abstract BaseRecyclerAdapter createAdapter();

    /**
     * 设置布局资源文件，布局中refreshLayout，recyclerview id不能改
     */
    public int getLayoutId() {
        // Overrides must keep the ids common_recyclerview and refresh_layout, which initData looks
        // up.
        return R.layout.common_recyclerview_refresh;
    }
}
