/*
 * Binds HisDestinationInfo rows for both history and search results, filling name, address and
 * distance text, and forwards row taps to itemCallback with the item and its bound position.
 */
package com.alvirex.passeger.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alvirex.model.HisDestinationInfo;
import com.alvirex.passeger.R;

import f.b.a.a.c.item.BaseItem;
import lib.base.android.app.list.loader.DataLoader;

/**
 * Describe:历史目的地
 */
public class HisDestinationLoader extends DataLoader<HisDestinationLoader.HisDestinationHolder, HisDestinationInfo> {

    @Override
    public void bind(HisDestinationHolder holder, final HisDestinationInfo item, final int position) {
        holder.tvAddress.setText(item.getAddress());
        holder.tvName.setText(item.getName());
        // The gap text is the distance string that onPoiSearched builds with DistanceFormatter.
        holder.tvGap.setText(item.getGap());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback set, a tap does nothing.
                if (itemCallback != null) {
                    itemCallback.onItemClick(v, item, position);
                }
            }
        });

    }

    /**
     * Holder for item_history_destination; the generated binding finds its three TextViews by id.
     */
    public static class HisDestinationHolder extends BaseItem{
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_address)
        public TextView tvAddress;
        @BindView(R.id.tv_gap)
        public TextView tvGap;

        @Override
        public int getLayoutId() {
            return R.layout.item_history_destination;
        }
    }
}
