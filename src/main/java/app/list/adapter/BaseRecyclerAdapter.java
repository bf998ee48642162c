/*
 * RecyclerView adapter with an optional header row at position 0. In STATE_NORMAL it shows one row
 * per item; in STATE_EMPTY it replaces all item rows with a single empty-state row. Item holders
 * are built by reflection from viewHolderClass, and bindItem receives positions with the header
 * offset removed. When the RecyclerView uses a GridLayoutManager, the empty state collapses the
 * span count to 1 and remembers the earlier count so STATE_NORMAL can restore it. The parentView
 * captured in onCreateViewHolder is the only link to that layout manager.
 */
package app.list.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.adapter.ItemClickListener;

import com.cyvoto.doctor.common.R;
import com.blankj.utilcode.utils.Utils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_EMPTY = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_HEADER = 3;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_NORMAL = 2;

    public List<T> items = new ArrayList<>();
    public ItemClickListener<T> itemClickListener;
    /**
     * Starts in the normal state, so rows come from the item list until STATE_EMPTY is set.
     */
    public int loadState = STATE_NORMAL;
    public int itemLayoutId;
    public View headerView;

    /**
     * Null until the first onCreateViewHolder, so span count changes made before then are skipped.
     */
    public ViewGroup parentView;
    public Class<K> viewHolderClass;
    /**
     * -1 means no span count has been saved yet.
     */
    public int savedSpanCount = -1;
    public int emptyIconRes;
    public String emptyText;
    public String emptyButtonText;

    /**
     * 如果使用了spanSize要给spanCount 赋值。
     */
    public int getSpanCount() {
        // Gives 1 when there is no parent yet, no RecyclerView, or a non-grid layout manager.
        if (parentView == null) {
            return 1;
        }
        if (parentView instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) parentView).getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                return ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof LinearLayoutManager) {
                return 1;
            }
        }
        return 1;
    }

    public BaseRecyclerAdapter(List<T> list, Class<K> viewHolderClass, int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        this.viewHolderClass = viewHolderClass;
        items = list;
    }

    public BaseRecyclerAdapter() {
    }

    public void setHeaderView(View header) {
        headerView = header;
    }

    public View getHeaderView() {
        return headerView;
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup, int type) {
        if (getHeaderView() != null) {
            return new RecyclerView.ViewHolder(getHeaderView()) {
            };
        }
        return null;
    }

    @Override
    public int getItemCount() {
        //当没有添加头布局时
        if (getHeaderView() == null) {
            if (getLoadState() == STATE_NORMAL) {
                return getDataCount();
            } else {
                return 1;
            }
        } else {
            if (getLoadState() == STATE_NORMAL) {
                return getDataCount() + 1;
            } else {
                return 2;
            }
        }
    }

    public abstract void bindItem(K holder, int position);

    @Override
    public int getItemViewType(int position) {
        // The header always takes position 0, so with a header in the empty state the empty row
        // sits at position 1.
        if (getHeaderView() != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (getLoadState() == STATE_EMPTY) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parentView = parent;
        // An empty row in a grid would take only one cell, so the span count is dropped to 1 and
        // the old count is kept in savedSpanCount.
        if (viewType == VIEW_TYPE_EMPTY) {
            int spanCount = getSpanCount();
            if (spanCount != 1) {
                savedSpanCount = spanCount;
                setSpanCount(1);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view,
                    parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == VIEW_TYPE_HEADER) {
            return createHeaderViewHolder(parent, viewType);
        } else {
            try {
                // Item views are inflated from itemLayoutId.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(itemLayoutId, parent, false);
                // Takes the first public constructor that has either one View parameter or a
                // second View parameter. The two-parameter form matches a non-static inner class,
                // whose hidden first parameter receives this adapter. The test is
                // isAssignableFrom(View.class), so the parameter must be View or a supertype of
                // it.
                Constructor[] constructors = viewHolderClass.getConstructors();
                for (int i = 0; i < constructors.length; i++) {
                    Class[] paramTypes = constructors[i].getParameterTypes();
                    //非内部类
                    if (paramTypes.length == 1 && paramTypes[0].isAssignableFrom(View.class)) {
                        return (RecyclerView.ViewHolder) constructors[i].newInstance(view);
                    } else if (paramTypes.length == 2 && paramTypes[1].isAssignableFrom(View.class)) {
                        return (RecyclerView.ViewHolder) constructors[i].newInstance(this, view);
                    }
                }
            } catch (Exception e) {
                // Any reflection failure, including exceptions thrown inside the holder's
                // constructor, is rethrown with the holder class name.
                throw new IllegalArgumentException("cannot build " + viewHolderClass.getName(), e);
            }
            // Reached only when no constructor matched either shape.
            throw new IllegalArgumentException("no public (View) constructor in " + viewHolderClass.getName());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type decides the binding: the empty row first, then item holders, and
        // otherwise the header at position 0.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            emptyHolder.emptyText.setText(emptyText);
            bindEmptyViewHolder(emptyHolder);
            // A null emptyText hides the text view instead of showing it blank.
            emptyHolder.emptyText.setVisibility(emptyText == null ? View.GONE : View.VISIBLE);
        } else if (viewHolderClass.isInstance(holder)) {
            //为普通条目赋值时，要知道当前条目是否有头布局，有头布局要-1
            int realPosition = getHeaderView() == null ? position : position - 1;
            bindItem((K) holder, realPosition);
        } else if (position == 0) {
            onBindHeaderView(holder);
        }
    }

    /**
     * Empty hook that a subclass overrides to fill the header holder.
     */
    public void onBindHeaderView(RecyclerView.ViewHolder holder) {

    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 请手动调用更新Spancount视图
     */
    public void setSpanCount(int spanCount) {
        // Only a GridLayoutManager is changed. Other layout managers keep their layout.
        if (parentView == null) { return; }
        if (parentView instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) parentView).getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
            }
        }
    }

    /**
     * Stores the state and, once a parent is known, adjusts the grid span count. Example: a 3-span
     * grid set to STATE_EMPTY saves 3 and switches to 1; STATE_NORMAL then restores 3.
     * savedSpanCount is kept after the restore. No notify call is made here, so the caller must
     * refresh the list.
     */
    public void setLoadState(int loadState) {

        this.loadState = loadState;

        if (parentView == null) {
            return;
        }
        if (loadState == STATE_NORMAL) {
            if (savedSpanCount != -1) {
                setSpanCount(savedSpanCount);
            }
        } else {
            int spanCount = getSpanCount();
            if (spanCount != 1) {
                savedSpanCount = spanCount;
                setSpanCount(1);
            }
        }
    }

    public int getLoadState() {
        return loadState;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the views of item_empty_view: the message text, the button container and the button.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView emptyText;
        public FrameLayout buttonLayout;
        public TextView actionButton;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyText = (TextView) itemView.findViewById(R.id.tv_empty);
            buttonLayout = (FrameLayout) itemView.findViewById(R.id.layout_btn);
            actionButton = (TextView) itemView.findViewById(R.id.btn_create);
        }
    }

    /**
     * A null info is ignored and the earlier values stay in place.
     */
    public void setEmptyInfo(EmptyInfo info) {
        if (info != null) {
            emptyButtonText = info.buttonText;
            emptyIconRes = info.iconRes;
            emptyText = info.text;
        }
    }

    public void bindEmptyViewHolder(EmptyViewHolder holder) {
        // An icon of 0 means no icon. Bounds are set from the drawable's minimum size because
        // setCompoundDrawables uses the bounds already on the drawable.
        if (emptyIconRes != 0) {
            Drawable drawable = ResourcesCompat
                    .getDrawable(Utils.getContext().getResources(), emptyIconRes, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.emptyText.setCompoundDrawables(null, drawable, null, null);
        }
        // The button is shown only when button text exists. This method never hides it again.
        if (emptyButtonText != null) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.actionButton.setText(emptyButtonText);
        }
    }

    /**
     * Plain holder for the empty row's icon resource, message and button text, applied through
     * setEmptyInfo.
     */
    public static class EmptyInfo {

        public int iconRes;
        public String text;
        public String buttonText;

        public EmptyInfo(int iconRes, String text, String buttonText) {
            this.iconRes = iconRes;
            this.text = text;
            this.buttonText = buttonText;
        }
    }
}
