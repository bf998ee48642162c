/*
 * Adapts a list for a RecyclerView: each row gets a CommonViewHolder inflated from the layout that
 * getLayoutRes picks for its view type, and onBindItem then fills it with the item at that
 * position.
 */
package app.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * This is the caller's own list, and both the row count and each bound item are read from it
     * on every call.
     */
    public List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        onBindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(parent, getLayoutRes(viewType));
    }


    public abstract int getLayoutRes(int viewType);

    public abstract void onBindItem(CommonViewHolder holder, T data, int position);
}
