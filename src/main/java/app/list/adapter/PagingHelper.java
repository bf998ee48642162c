/*
 * Connects a SmartRefreshLayout to a page index and a BaseRecyclerAdapter. Pull-to-refresh resets
 * the index to 0, while load-more keeps it, and both ask the PageLoadListener for pageIndex. The
 * host fetches that page and passes the requested key back through onPageLoaded or onPageData.
 * There, responses for another page are dropped, page 0 clears the list, the footer state and the
 * adapter's empty state are updated, and the adapter is notified.
 */
package app.list.adapter;

import android.support.annotation.NonNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PagingHelper {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public PageLoadListener listener;
    public BaseRecyclerAdapter adapter;

    public String pageKey = "0";
    public boolean refreshing = true;
    /**
     * Index of the next page to request. It is reset to 0 on refresh and incremented after each
     * accepted page.
     */
    public int pageIndex = 0;

    public PagingHelper(Context context, RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout, BaseRecyclerAdapter adapter) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;

        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PagingHelper.this.onRefresh();
            }
        });

        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the current pageIndex without changing it. The index only
                // advances when that page's data arrives.
                PagingHelper.this.refreshing = false;
                if (listener != null) {
                    listener.onPageRequested(pageIndex);
                }
            }
        });
    }

    public void onRefresh() {
        pageIndex = 0;
        refreshing = true;
        if (listener != null) {
            listener.onPageRequested(pageIndex);
        }
    }

    public void setListener(PageLoadListener listener) {
        this.listener = listener;
    }

    public void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Any non-zero hasNext counts as more pages.
     */
    public void onPageLoaded(int pageKey, List items, List data, int hasNext) {
        onPageData(pageKey, items, data, hasNext != 0);
    }

    /**
     * Forces key 0, so the data is always accepted and replaces the list. hasMore is false, so the
     * footer shows that no more data exists.
     */
    public void onFirstPageLoaded(List items, List data) {
        pageIndex = 0;
        onPageData(0, items, data, false);
    }

    /**
     * Appends a loaded page to the items; a response whose page key differs from the current one is ignored.
     */
    public void onPageData(int responseKey, List items, List data, boolean hasMore) {
        if (refreshLayout == null) return;

        // Example: page 2 is requested, then the user refreshes before it returns. pageIndex is
        // now 0, so the late page-2 response is ignored.
        if (responseKey != pageIndex) {
            //ignore current response data.
            return;
        }

        // when reload
        if (pageIndex == 0) {
            // items is the list shown by the adapter and is cleared in place, so the caller must
            // pass the adapter's own list.
            items.clear();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }

        if (data != null) {
            items.addAll(data);
        }

        // After page 0 is accepted, pageIndex becomes 1, so the next load-more requests 1.
        pageIndex++;

        if (hasMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // The empty state depends on the total list size after the append, not on the page just
        // loaded.
        if (items.size() > 0) {
            adapter.setLoadState(BaseRecyclerAdapter.STATE_NORMAL);
        } else {
            adapter.setLoadState(BaseRecyclerAdapter.STATE_EMPTY);
        }

        adapter.notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host to fetch the page with the given index.
     */
    public interface PageLoadListener {

        void onPageRequested(int pageKey);
    }
}
