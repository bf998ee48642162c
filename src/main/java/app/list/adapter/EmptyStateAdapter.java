/*
 * Abstract adapter with the same header and empty-row counting as BaseRecyclerAdapter. Subclasses
 * supply the header, the item holders, the data count and the binding. Row count and view type
 * come from getHeaderView and loadState. The empty row shows getEmptyMessage, which setEmptyInfo
 * text can replace. There is no grid span handling, and setLoadState only stores the state.
 */
package app.list.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;
import com.blankj.utilcode.utils.Utils;

public abstract class EmptyStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int emptyLayoutId;
    public int loadState = STATE_NORMAL;

    public static final int VIEW_TYPE_EMPTY = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_HEADER = 3;

    public static final int STATE_EMPTY = 1;
    public static final int STATE_NORMAL = 2;

    public int emptyIconRes;
    public String emptyText;
    public String emptyButtonText;

    public EmptyStateAdapter() {
    }

    public abstract View getHeaderView();

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup, int type);

    public abstract CharSequence getEmptyMessage();

    public abstract int getDataCount();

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

    @Override
    public int getItemViewType(int position) {
        if (getHeaderView() != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (getLoadState() == STATE_EMPTY) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Only records the state, so the caller must notify the adapter to redraw.
     */
    public void setLoadState(int loadState) {

        this.loadState = loadState;

    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view,
                    parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == VIEW_TYPE_HEADER) {
            return createHeaderViewHolder(parent, viewType);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bindItem is called after this branch for every holder, including the empty row and the
        // header, with the raw adapter position. Subclasses must check the holder type and
        // subtract the header themselves.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            emptyHolder.emptyText.setText(getEmptyMessage());
            bindEmptyView(emptyHolder);
        }
        bindItem(holder, position);
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void bindEmptyView(EmptyViewHolder holder) {
        // The button, the icon and the message override are all applied only when emptyText is
        // non-empty. The button also needs non-empty button text.
        if (!TextUtils.isEmpty(emptyText)) {
            if (!TextUtils.isEmpty(emptyButtonText)) {
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.actionButton.setText(emptyButtonText);
            }
            // The icon is loaded from emptyIconRes with no zero check, so setEmptyInfo must give a
            // real drawable whenever text is set.
            Drawable drawable = ResourcesCompat
                    .getDrawable(Utils.getContext().getResources(), emptyIconRes, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.emptyText.setCompoundDrawables(null, drawable, null, null);
            holder.emptyText.setText(emptyText);
        }
    }

    public void setEmptyInfo(EmptyInfo info) {
        if (info != null) {
            emptyButtonText = info.buttonText;
            emptyIconRes = info.iconRes;
            emptyText = info.text;
        }
    }

    /**
     * A non-static inner class, so each empty holder refers to its adapter.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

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
     * Holder for the empty row's icon, text and button text, passed to setEmptyInfo.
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
