/*
 * Wraps any RecyclerView adapter and, while hasMore is true, appends one last row whose view type
 * is the current viewType, shown as loading, error or no-more text. A scroll listener added on
 * attach calls the LoadMoreListener's onLoadMore, and a tap on the error row calls onRetry. The
 * state is switched through showLoading, showError, showNoMore or hideFooter. All other rows go
 * straight to the wrapped adapter at unchanged positions, since the extra row is always at the
 * end.
 */
package app.list.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;

import java.util.List;

/**
 * 使用 TYPE_HIDDEN TYPE_LOADING TYPE_ERROR TYPE_NO_MORE 几个作为特殊ViewType
 *
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values sit just below Integer.MAX_VALUE so they can share one type space with the
     * wrapped adapter, whose own view types must avoid them.
     */
    public static final int TYPE_ERROR = Integer.MAX_VALUE - 1;
    public static final int TYPE_NO_MORE = Integer.MAX_VALUE - 2;
    public static final int TYPE_LOADING = Integer.MAX_VALUE - 3;
    public static final int TYPE_HIDDEN = Integer.MAX_VALUE - 4;
    public Context context;
    public RecyclerView.Adapter adapter;

    public View loadingView;
    public View errorView;
    public View noMoreView;

    /**
     * Created once in the constructor and added to each RecyclerView this adapter is attached to.
     */
    public LoadMoreScrollListener scrollListener;

    public LoadMoreListener listener;

    // 当前显示的view的类型
    public int viewType = TYPE_LOADING;

    // 标记是否正在加载
    public boolean loading = false;

    // 是否正在显示loading类型
    public boolean hasMore = true;

    public LoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.adapter = adapter;

        scrollListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // Loads are requested in the loading and error states but not in the no-more
                // state. With no listener set, the scroll event is dropped.
                if (listener != null && hasMore && viewType != TYPE_NO_MORE) {
                    listener.onLoadMore();
                }
            }
        };
    }

    public LoadMoreAdapter setListener(LoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The error view is cached until a holder takes it (the list then gives it its own layout
     * params). A second holder of this type, e.g. during a change animation, gets a new view.
     */
    private RecyclerView.ViewHolder createErrorView() {
        if (errorView == null || errorView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            errorView = new TextView(context);
            errorView.setPadding(20, 20, 20, 20);
            errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) errorView).setText("加载失败，请重试");
            ((TextView) errorView).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, null));
            ((TextView) errorView).setGravity(Gravity.CENTER);
            // Only the error row reacts to taps; the loading and no-more rows have no click
            // handling.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
        }

        return new RecyclerView.ViewHolder(errorView) {

        };
    }

    /**
     * Cached like the error view: each holder gets a loadingView that no other holder has.
     */
    private RecyclerView.ViewHolder createLoadingView() {
        if (loadingView == null || loadingView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            loadingView = new TextView(context);
            loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingView.setPadding(20, 20, 20, 20);
            ((TextView) loadingView).setText(context.getString(R.string.ref_ing));
            ((TextView) loadingView).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, null));
            ((TextView) loadingView).setGravity(Gravity.CENTER);
        }

        // 加载loading数据页面
        return new RecyclerView.ViewHolder(loadingView) {

        };
    }

    /**
     * Built the same way as the error view, but with gray text and no click listener.
     */
    private RecyclerView.ViewHolder createNoMoreView() {
        // 没有更多数据
        if (noMoreView == null || noMoreView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            noMoreView = new TextView(context);
            noMoreView.setPadding(20, 20, 20, 20);
            noMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) noMoreView).setText(context.getString(R.string.ref_no_more));
            ((TextView) noMoreView).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_font_gray, null));
            ((TextView) noMoreView).setGravity(Gravity.CENTER);
        }
        return new RecyclerView.ViewHolder(noMoreView) {

        };
    }

    /**
     * Each state setter changes viewType and hasMore together and resets the scroll listener
     * before notifying. Only hideFooter sets hasMore to false, so TYPE_HIDDEN never reaches
     * getItemViewType.
     */
    public void hideFooter() {
        viewType = TYPE_HIDDEN;
        hasMore = false;
        scrollListener.resetLoadMore();
        // Example: with 10 wrapped items the footer was position 10 of 11 rows. hasMore is already
        // false, so getItemCount now returns 10, which is exactly the removed footer's position.
        notifyItemRemoved(getItemCount());
    }

    public void showNoMore() {
        viewType = TYPE_NO_MORE;
        loading = false;
        hasMore = true;
        scrollListener.resetLoadMore();
        // While hasMore is true the footer is the last position, so getItemCount() - 1 names it
        // and that row is redrawn with the new view type.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * load more error
     */
    public void showError() {
        viewType = TYPE_ERROR;
        loading = true;
        hasMore = true;
        scrollListener.resetLoadMore();
        notifyItemChanged(getItemCount() - 1);
    }

    public void showLoading() {
        viewType = TYPE_LOADING;
        loading = false;
        hasMore = true;
        scrollListener.resetLoadMore();
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * false shows the no-more row rather than calling hideFooter, so the footer stays in the list.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            showNoMore();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MORE) {
            return createNoMoreView();
        } else if (viewType == TYPE_LOADING) {
            return createLoadingView();
        } else if (viewType == TYPE_ERROR) {
            return createErrorView();
        } else {
            return adapter.onCreateViewHolder(parent, viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Special rows keep the text set when they were created and need no binding. Every other
        // row binds at the same position in the wrapped adapter.
        if (holder.getItemViewType() == TYPE_ERROR) {
            return;
        }
        if (!isSpecialType(holder.getItemViewType())) {
            adapter.onBindViewHolder(holder, position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position, List<Object> payloads) {
        // A non-empty payload list is a partial update and goes straight to the wrapped adapter.
        // An empty list falls to the default, which calls the two-argument onBindViewHolder above
        // and so passes through its special-row checks.
        if (payloads != null && payloads.size() != 0) {
            adapter.onBindViewHolder(holder, position, payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 wrapped items give 21 rows while hasMore is true, and 20 after hideFooter.
        return adapter.getItemCount() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // 将最后一项做特殊处理
        if (position == getItemCount() - 1 && hasMore) {
            // Example: with 5 wrapped items and hasMore true, position 5 returns the stored
            // viewType, and positions 0 to 4 are looked up in the wrapped adapter.
            return viewType;
        }
        return adapter.getItemViewType(position);
    }

    /**
     * Used by the two-argument bind to keep special rows out of the wrapped adapter.
     */
    public boolean isSpecialType(int type) {
        return type == TYPE_HIDDEN || type == TYPE_ERROR || type == TYPE_NO_MORE || type == TYPE_LOADING;
    }


    /**
     * The listener is added on attach and removed on detach, so scrolling can request loads only
     * while this adapter is set on a RecyclerView.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
    }


    // 加载更多的回调接口
    public interface LoadMoreListener {
        void onLoadMore();

        /**
         * Fires only from a tap on the error row.
         */
        void onRetry();
    }


}
