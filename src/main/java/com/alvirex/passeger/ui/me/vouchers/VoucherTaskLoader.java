/*
 * Fills one voucher task row with its type, name, amount and description. The invite button is
 * shown only when the task type is "INVITER". Tapping it builds a share with fixed title and
 * content. When a user is cached, it also adds a mini-program path holding that user's id. It then
 * decodes the invite icon and passes the share and icon to the WeChat share helper. An IOException
 * from the helper ends in a failure toast.
 */
package com.alvirex.passeger.ui.me.vouchers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alvirex.model.ShareInfo;
import com.alvirex.model.VoucherTaskInfo;
import com.alvirex.passeger.R;

import f.b.a.a.c.item.BaseItem;
import lib.base.android.app.list.loader.DataLoader;
import app.core.biz.data.common.UserManager;
import app.live.util.ToastUtils;
import app.util.WeChatShare;

import java.io.IOException;

public class VoucherTaskLoader extends DataLoader<VoucherTaskLoader.VoucherTaskViewHolder, VoucherTaskInfo> {

    @Override
    public void bind(VoucherTaskViewHolder holder, final VoucherTaskInfo info, int position) {
        holder.tvTitle.setText(info.getTypeStr());
        holder.tvName.setText(info.getName());
        holder.tvCash.setText("￥" + info.getUnitAmount());
        holder.tvDesc.setText(info.getTypeDesc());


        // Hidden first, then shown only for invite tasks, so a row never keeps visibility left
        // over from an earlier bind.
        holder.tvInvate.setVisibility(View.GONE);
        if ("INVITER".equals(info.getType())) {
            holder.tvInvate.setVisibility(View.VISIBLE);
        }


        holder.tvInvate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is checked again inside the click handler, so a hidden button for
                // another task type has no effect.
                if ("INVITER".equals(info.getType())) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle("邀请你体验便捷打车，注册就送优惠券");
                    shareInfo.setContent("邀请你体验便捷打车，注册就送优惠券");
                    shareInfo.setUrl("https://www.taxi-app.example/");
                    shareInfo.setUserName("MINI_PROGRAM_ORIGINAL_ID");
                    // Without a cached user the path is left unset; with user id 42 it becomes
                    // "/pages/login/login?userId=42".
                    if (UserManager.getInstance().getUserInfo()!=null)
                    shareInfo.setPath("/pages/login/login?userId="+UserManager.getInstance().getUserInfo().getId()) ;
                    // The icon is decoded from resources again on each tap rather than kept
                    // between taps.
                    Bitmap icon =BitmapFactory.decodeResource(holder.itemView.getResources(), R.mipmap.icon_invater);
                    // An IOException from the share is logged and reported to the user.
                    try {
                        WeChatShare.shareMiniProgram(shareInfo,icon);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show("分享失败");
                    }
                }
            }
        });
    }

    /**
     * The row holder. Butter Knife fills its fields from item_vouchertask, the layout returned by
     * getLayoutId.
     */
    public static class VoucherTaskViewHolder extends BaseItem {

        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.tv_cash)
        public TextView tvCash;
        @BindView(R.id.tv_invate)
        public TextView tvInvate;

        @Override
        public int getLayoutId() {
            return R.layout.item_vouchertask;
        }

    }
}
