/*
 * Binds CityInfo rows into the item_text layout, showing each city name and reporting taps through
 * the loader's itemCallback with that item and its position.
 */
package com.alvirex.passeger.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alvirex.passeger.R;

import f.b.a.a.c.item.BaseItem;
import lib.base.android.app.list.loader.DataLoader;
import lib.passenger.app.data.city.model.CityInfo;

public class CityLoader extends DataLoader<CityLoader.CityHolderView, CityInfo> {


    @Override
    public void bind(final CityHolderView holder, final CityInfo item, final int position) {
        holder.tvName.setText(item.getCity());
        // The listener keeps the item and position given at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no callback has been set.
                if (itemCallback != null) {
                    itemCallback.onItemClick(v, item, position);
                }
            }
        });
    }

    /**
     * Row holder whose tvName is filled by the generated binding from item_tv_name.
     */
    public static class CityHolderView extends BaseItem {
        @BindView(R.id.item_tv_name)
        public TextView tvName;

        @Override
        public int getLayoutId() {
            return R.layout.item_text;
        }
    }
}
