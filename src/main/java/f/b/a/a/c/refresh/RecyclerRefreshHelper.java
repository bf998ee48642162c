/*
 * Drives a paged RecyclerView inside a SmartRefreshLayout, wiring pull-to-refresh to reload and
 * load-more to the next page. A PageLoader fetches each page and reports back through onDataLoaded
 * or onLoadFailed. These update the MultiTypeAdapter's items, end the refresh or load-more
 * animation and toggle the empty placeholder. pageIndex is the shared state: reload resets it to
 * 0, each accepted page increments it, and results for any other page are dropped.
 */
package f.b.a.a.c.refresh;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.list.multitype.MultiTypeAdapter;
import app.common.core.ui.list.callback.ItemCallback;
import lib.base.android.app.list.loader.DataLoader;
import app.live.util.ToastUtils;
import app.live.util.ViewUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：辅助recyclerview处理列表数据
 */
public class RecyclerRefreshHelper {

  public String tag;
  public Context context;
  public PageLoader loader;
  public MultiTypeAdapter adapter;
  public SmartRefreshLayout refreshLayout;
  public ViewGroup rootView;
  public View emptyView;
  public RecyclerView recyclerView;
  public DataLoader dataSource;
  public ItemCallback itemCallback;

  public RecyclerRefreshHelper(Context context, ViewGroup contentView) {

    this.context = context;
    // With attachToRoot true, inflate returns contentView itself, so rootView is the passed
    // container and the lookups below search it.
    this.rootView = (ViewGroup) LayoutInflater.from(context)
        .inflate(R.layout.sb_recyclerview_refresh, contentView, true);
    refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.sb_refresh_layout);
    recyclerView = (RecyclerView) contentView.findViewById(R.id.sb_recyclerview);
    emptyView = contentView.findViewById(R.id.sb_empty_ly);

    LinearLayoutManager manager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(manager);

    adapter = new MultiTypeAdapter();
    // The empty view is taken out of the layout and handed to the adapter, which shows it when
    // onDataLoaded finds the list empty.
    ViewUtils.removeFromParent(emptyView);
    adapter.setPlaceholderView(emptyView);

    recyclerView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        refreshing = false;
        if (loader != null) {
          loader.loadPage(pageIndex);
        }
      }
    });
  }

  public void bindLoader(PageLoader pageLoader) {
    this.loader = pageLoader;
    // getDataSource is read only here. A null result leaves the adapter without a loader and makes
    // setItemCallback do nothing.
    this.dataSource = loader.getDataSource();
    if (null != dataSource) {
      dataSource.setAdapter(adapter);
      adapter.setLoader(dataSource);
      dataSource.setItemCallback(itemCallback);
    }
  }

  public void notifyDataChanged() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Index of the next page to request, which equals the number of pages accepted since the last
   * reload.
   */
  public int pageIndex;
  public boolean refreshing = true;

  public String cursor = "0";

  public void reload(){
    this.pageIndex = 0;
    this.refreshing = true;
    if (loader != null) {
      loader.loadPage(pageIndex);
    }
  }

  public void addHeader(View header) {
    if (adapter != null) {
      adapter.setHeader(header);
    }
  }

  public void addFooter(View footer) {
    if (adapter != null) {
      adapter.setFooter(footer);
    }
  }

  //-------------------- methods for loading data --------------

  public void setRefreshEnabled(boolean enabled) {
    if (refreshLayout != null) {
      refreshLayout.setEnabled(enabled);
    }
  }

  public void setItemCallback(ItemCallback callback) {
    if (dataSource != null) {
      dataSource.setItemCallback(callback);
    }
  }

  public void onDataLoadedWithFlag(int startPage, List data, int totalCount) {
    // Any nonzero totalCount counts as more data. For example, totalCount 0 ends paging even when
    // data is non-empty.
    onDataLoaded(startPage, data, totalCount!=0);
  }

  /**
   * 重置数据
   */
  public void setData(List data) {
    // Passes page 0, so it takes effect only while pageIndex is 0, such as right after reload.
    onDataLoaded(0, data, false);
  }

  public void onDataLoaded(int startPage, List data, boolean hasMore) {
    if (refreshLayout == null) {
      return;
    }
    // Example: after reload, page 0 arrives and pageIndex becomes 1. A late second reply for page
    // 0 then fails this check and is ignored.
    if (startPage != pageIndex) {
      // 防止可能出现的多页加载数据时的数据混乱
      return;
    }
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      return;
    }
    if (context instanceof BaseActivity) {
      ((BaseActivity) context).hideLoading();
    }

    List list = adapter.getItems();
    // The first page replaces the list and re-enables load-more after an earlier no-more-data
    // state.
    if (pageIndex == 0) {
      list.clear();
      refreshLayout.finishRefresh();
      refreshLayout.setNoMoreData(false);
    }

    pageIndex++;
    if (data != null) {
      list.addAll(data);
    }
    if (hasMore && data != null && !data.isEmpty()) {
      refreshLayout.finishLoadMore();
    } else {
      refreshLayout.finishLoadMoreWithNoMoreData();
    }
    adapter.setPlaceholder(list.isEmpty());
    adapter.notifyDataSetChanged();
  }

  public void onLoadFailed(String msg) {
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      return;
    }
    if (context instanceof BaseActivity) {
      ((BaseActivity) context).hideLoading();
    }
    // Stops both animations because the failed request may have been either kind. pageIndex is
    // unchanged, so the next load-more asks for the same page again.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.show(msg);
    }
  }

  /**
   * Returns the adapter's own list, which onDataLoaded clears and appends to.
   */
  public List getData() {
    return adapter.getItems();
  }

  public void setEmptyView(View view) {
    if (adapter != null) {
      adapter.setPlaceholderView(view);
    }
  }

  /**
   * 填充类为 <code>cls<code/>的对象 <code>repeat<code/>个
   */
  public void fillPlaceholders(int repeat,Class cls) {
    List list = new ArrayList();
    // A class that cannot be instantiated has its stack trace printed and is skipped, so the list
    // may hold fewer than repeat items.
    for(int i=0;i<repeat;i++) {
      try {
        list.add(cls.newInstance());
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
        e.printStackTrace();
      }
    }
    setData(list);
  }
}
