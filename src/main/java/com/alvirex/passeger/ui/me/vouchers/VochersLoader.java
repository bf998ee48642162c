/*
 * Fills one voucher list row with its amount, type, name, validity date and status button. Each
 * bind first applies the grey style at 0.7 alpha, then switches to the red, fully opaque style
 * when the status is 2. The button always shows the status text, and tapping it opens the QR
 * detail screen only for status 2. Because both styles are set on every call, a row's look depends
 * only on the voucher it is given, not on what it showed before.
 */
package com.alvirex.passeger.ui.me.vouchers;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.TimeUtils;
import com.alvirex.model.VouchersInfo;
import com.alvirex.passeger.R;

import f.b.a.a.c.item.BaseItem;
import lib.base.android.app.list.loader.DataLoader;

public class VochersLoader extends DataLoader<VochersLoader.VochersViewHolder, VouchersInfo> {

    @Override
    public void bind(VochersViewHolder holder, final VouchersInfo info, int position) {
        holder.mTvCash.setText("￥" + info.getUnitAmount());
        holder.mTvTitle.setText(info.getCouponRuleDTO().getTypeStr());
        holder.mTvName.setText(info.getCouponRuleDTO().getName());
        // effectiveAt is in milliseconds and only the day part is shown; the time of day is
        // dropped.
        holder.mTvTime.setText("有效期:" + TimeUtils.millis2String(info.getEffectiveAt(),"yyyy-MM-dd"));


        // These are the defaults for every status other than 2.
        holder.mLyContent.setBackgroundResource(R.mipmap.pic_coupon_g);
        holder.mTvOk.setBackgroundResource(R.drawable.bg_round_gray_white);
        holder.mLyContent.setAlpha(0.7f);
        holder.mTvOk.setText(info.getStatusStr());
        if (info.getStatus() == 2) {
            holder.mLyContent.setAlpha(1f);
            holder.mLyContent.setBackgroundResource(R.mipmap.pic_coupon_r);
            holder.mTvOk.setBackgroundResource(R.drawable.bg_round_yellow);

        }
        // The status is checked again when tapped, so a voucher that is not status 2 shows its
        // status but opens nothing.
        holder.mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getStatus() == 2) {
                    VocherCodeDetailActivity.start(holder.itemView.getContext(), info);
                }
            }
        });

    }

    /**
     * The row holder. Butter Knife fills its fields from item_vocher, the layout returned by
     * getLayoutId.
     */
    public static class VochersViewHolder extends BaseItem {
        @BindView(R.id.tv_cash)
        public TextView mTvCash;
        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_time)
        public TextView mTvTime;
        @BindView(R.id.tv_ok)
        public TextView mTvOk;
        @BindView(R.id.ly_content)
        public RelativeLayout mLyContent;

        @Override
        public int getLayoutId() {
            return R.layout.item_vocher;
        }

        @OnClick(R.id.tv_back)
        public void onClick() {

        }
    }
}
