/*
 * Scroll listener that calls onLoadMore once when the list comes to rest with the last item
 * visible. It caches the layout manager on each scroll-state change and reads the first and last
 * visible positions from it. A new call is allowed only after the first visible position has moved
 * since the last trigger, or after resetLoadMore.
 */
package app.list.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The first visible position seen at the previous check. It is compared with the current one
     * to rearm loading.
     */
    public int lastFirstVisibleItem; //上次滑动到的第一个条目的的索引
    public int firstVisibleItem;   // 第一个可见的item的位置
    public int lastVisibleItem; // 最后一个可见的item的位置

    //是否已调用加载更多, 默认是
    public boolean loadMoreCalled = true;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    public int[] lastPositions;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            staggeredLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            //取得lastPositions数组
            lastPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
        }

        int visibleItemCount = recyclerView.getChildCount(); // 屏幕的条目数量
        if (linearLayoutManager != null) {
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        } else if (staggeredLayoutManager != null) {
            // For a staggered grid only the first span's first and last positions are used.
            firstVisibleItem = staggeredLayoutManager.findFirstVisibleItemPositions(null)[0];
            lastVisibleItem = lastPositions[0];
        }
        // position changed since last time: reset load-more flag
        if (firstVisibleItem > lastFirstVisibleItem) {
            loadMoreCalled = false;
            lastFirstVisibleItem = firstVisibleItem;
        } else if (firstVisibleItem < lastFirstVisibleItem) {
            lastFirstVisibleItem = firstVisibleItem;
            loadMoreCalled = false;
        }
        //当最后一个可见条目是最后一项时,并且屏幕是静止状态
        if (!loadMoreCalled && visibleItemCount > 0
                && recyclerView.getLayoutManager().getItemCount() - 1 == lastVisibleItem
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            //进行加载更多
            loadMoreCalled = true;
            onLoadMore();
        }
    }

    /**
     * Lets the host allow another load without scrolling, for example after a failed page.
     */
    public void resetLoadMore() {
        loadMoreCalled = false;
    }
}
