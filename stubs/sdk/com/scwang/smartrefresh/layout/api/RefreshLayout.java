/*
 * Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout (the
 * library is not served by any registry). Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    boolean autoRefresh();

    boolean autoLoadMore();
}
