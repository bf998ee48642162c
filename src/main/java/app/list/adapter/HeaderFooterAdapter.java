/*
 * Wraps a BaseListAdapter and adds an optional header row before its items and an optional footer
 * row after them, each present only while its view is non-null. Positions are mapped to the inner
 * adapter by subtracting one when a header exists. Header and footer rows wrap the given views
 * directly and are never bound.
 */
package app.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public BaseListAdapter adapter;

    public View headerView;
    public View footerView;

    public HeaderFooterAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {

        // Example: a header, a footer and 5 inner items give 7 rows, with the header at 0, the
        // items at 1 to 5 and the footer at 6.
        int size = adapter.getItemCount();
        if (hasHeader()) {
            size++;
        }
        if (hasFooter()) {
            size++;
        }
        return size;
    }


    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return ViewType.HEADER.ordinal();
        }
        // The footer sits just past the last inner item, one position further on when a header is
        // shown.
        if (hasFooter() && position == adapter.getItemCount() + (hasHeader() ? 1 : 0)) {
            return ViewType.FOOTER.ordinal();
        }
        // Every data row reports NORMAL, so the inner adapter's getLayoutRes always receives
        // NORMAL's ordinal, whatever the item.
        return ViewType.NORMAL.ordinal();
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public void setFooter(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.HEADER.ordinal()) {
            return new RecyclerView.ViewHolder(headerView) {

            };
        }
        if (viewType == ViewType.FOOTER.ordinal()) {
            return new RecyclerView.ViewHolder(footerView) {

            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasHeader() && position == 0) {
            return;
        }

        if (hasFooter() && position == adapter.getItemCount() + (hasHeader() ? 1 : 0)) {
            return;
        }
        // Example: with a header, list position 3 binds inner item 2.
        int adapterPosition = headerView != null ? position - 1 : position;
        adapter.onBindViewHolder((CommonViewHolder) holder, adapterPosition);

    }

    public void setHeader(View headerView) {
        this.headerView = headerView;
    }

    public enum ViewType {
        HEADER, FOOTER, NORMAL
    }


}
