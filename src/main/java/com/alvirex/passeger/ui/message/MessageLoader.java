/*
 * Binds each MessageInfo to a row of the message list. Each row shows the title, the push time as
 * year-month-day hour:minute, and an unread marker only when readStatus is 0. Clicks are forwarded
 * with the item and its position to itemCallback, when one is set. MessageViewHolder supplies the
 * row layout and its three bound text views.
 */
package com.alvirex.passeger.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.TimeUtils;
import com.alvirex.model.message.MessageInfo;
import com.alvirex.passeger.R;

import lib.base.android.app.list.loader.DataLoader;
import f.b.a.a.c.item.BaseItem;

public class MessageLoader extends DataLoader<MessageLoader.MessageViewHolder, MessageInfo> {

    @Override
    public void bind(MessageViewHolder holder, final MessageInfo info, final int position) {
        holder.mTvTitle.setText(info.getTitle());
        holder.mTvTime.setText(TimeUtils.millis2String(info.getPushAt(), "yyyy-MM-dd HH:mm"));
        // The marker is reset to GONE before the check, so a holder reused from an unread row does
        // not keep showing it.
        holder.mTvState.setVisibility(View.GONE);
        if (info.getReadStatus() == 0) holder.mTvState.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, clicks on the row are ignored.
                if (itemCallback != null) {
                    itemCallback.onItemClick(view, info, position);
                }
            }
        });
    }

    /**
     * This holds the item_message views. Its field IDs must exist in that layout for binding to
     * succeed.
     */
    public static class MessageViewHolder extends BaseItem {
        @BindView(R.id.message_tv_title)
        public TextView mTvTitle;
        @BindView(R.id.message_tv_state)
        public TextView mTvState;
        @BindView(R.id.message_tv_time)
        public TextView mTvTime;

        @Override
        public int getLayoutId() {
            return R.layout.item_message;
        }
    }
}
