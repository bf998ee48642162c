/*
 * Renders one row of the order list into an OrderViewHolder. bind writes the creation time, a
 * status label, the start and end addresses, and a click listener that forwards the row's order
 * and position to itemCallback. OrderViewHolder binds the four text views of
 * R.layout.item_callcar.
 */
package com.alvirex.passeger.ui.call.order.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.TimeUtils;
import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.R;
import app.passenger.core.order.state.OrderStatus;

import f.b.a.a.c.item.BaseItem;
import lib.base.android.app.list.loader.DataLoader;

public class OrderLoader extends DataLoader<OrderLoader.OrderViewHolder,OrderInfo> {
    @Override
    public void bind(OrderViewHolder holder, final OrderInfo info, final int position) {
        holder.mTvTiem.setText(TimeUtils.millis2String(info.getCreateAt(), "yyyy-MM-dd HH:mm"));

        // Only END and CENCEL get their own labels; every other status value falls through to the
        // in-progress label.
        if (info.getOrderStatus()==OrderStatus.END.getState())
            holder.mTvState.setText("已完成");
        else if (info.getOrderStatus()==OrderStatus.CENCEL.getState())
            holder.mTvState.setText("已取消");
        else
            holder.mTvState.setText("进行中");

        holder.mTvStartAddress.setText(info.getStartPoint());
        // Text and visibility are set on every bind, so values from an order bound earlier to this
        // holder do not carry over; a voice order hides the end address and replaces the start
        // address with a fixed label.
        holder.mTvEndAddress.setText("乘客指定目的地");
        if (!TextUtils.isEmpty(info.getEndPoint())){
            holder.mTvEndAddress.setText(info.getEndPoint());
        }
        holder.mTvEndAddress.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getVoiceFile())){
            holder.mTvEndAddress.setVisibility(View.GONE);
            holder.mTvStartAddress.setText("电话叫车订单");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no itemCallback set, taps on the row are ignored.
                if (itemCallback != null) {
                    itemCallback.onItemClick(v, info, position);
                }
            }
        });
    }


    public static class OrderViewHolder extends BaseItem {
        @BindView(R.id.item_order_tv_start_address)
        public TextView mTvStartAddress;
        @BindView(R.id.item_order_tv_end_address)
        public TextView mTvEndAddress;
        @BindView(R.id.item_order_tv_tiem)
        public TextView mTvTiem;
        @BindView(R.id.item_order_tv_state)
        public TextView mTvState;

        @Override
        public int getLayoutId() {
            return R.layout.item_callcar;
        }
    }
}
