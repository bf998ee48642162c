/*
 * Shows one call-car order: initData reads the order id from the launch intent and requests it,
 * and the success callback hands the result to showOrder, which fills the driver, company, car,
 * time and address views and keeps it in orderInfo. Orders with a voice file show a voice row
 * instead of the address block. Tapping that row plays the file with an animated icon until the
 * completion listener restores the static one. The player is released in onDestroy.
 */
package com.alvirex.passeger.ui.call.order.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.CarInfo;
import com.alvirex.model.CompanyInfo;
import com.alvirex.model.UserInfo;
import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.R;

import app.api.OrderApi;
import app.net.http.TypedCallback;
import app.live.util.ImageLoader;
import app.util.AudioPlayer;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra key shared by start, which writes the id, and initData, which reads it back.
     */
    public static final String ORDER_ID_EXTRA="ORDERID";
    @BindView(R.id.order_tv_start_address)
    public TextView mTvStartAddress;
    @BindView(R.id.order_tv_end_address)
    public TextView mTvEndAddress;
    @BindView(R.id.order_tv_callcar_time)
    public TextView mTvCallcarTime;
    @BindView(R.id.order_tv_name)
    public TextView mTvName;
    @BindView(R.id.order_img_avatar)
    public SimpleDraweeView mImgAvatar;
    @BindView(R.id.order_detail_img_voice)
    public ImageView mImgVoice;
    @BindView(R.id.order_tv_company_name)
    public TextView mTvCompanyName;
    @BindView(R.id.order_tv_car_number)
    public TextView mTvCarNumber;
    @BindView(R.id.order_detail_ly_address)
    public LinearLayout mLyAddress;
    @BindView(R.id.order_detail_ly_voice)
    public LinearLayout mLyVoice;

    public AudioPlayer  voicePlayer;

    public String orderId;

    /**
     * Null until a successful load passes a non-null order to showOrder; onClick checks it so taps
     * before then do nothing.
     */
    public OrderInfo orderInfo;

    public OrderApi requester = new OrderApi();
    @Override
    public void initData() {
        voicePlayer=AudioPlayer.getInstance();
        setMainTitle("行程详情");

        orderId=getIntent().getStringExtra(ORDER_ID_EXTRA);
        requestOrder();
        // Runs when playback ends and replaces the animated drawable set in onClick with the
        // static first frame, so the icon stops animating.
        voicePlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mImgVoice.setImageResource(R.mipmap.icon_playsound_1);
            }
        });

    }

    @OnClick(R.id.order_detail_ly_voice)
    public void onClick() {
        if (orderInfo!=null&& !TextUtils.isEmpty(orderInfo.getVoiceFile())){
            voicePlayer.play(orderInfo.getVoiceFile());
            mImgVoice.setImageResource(R.drawable.voice_anim);
            // The drawable must be set first so getDrawable returns it, and the cast relies on
            // R.drawable.voice_anim being an animation drawable.
            AnimationDrawable anim = (AnimationDrawable) mImgVoice.getDrawable();
            anim.start();
        }
    }

    private void requestOrder() {
        requester.loadOrderDetail(orderId, new TypedCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data, String rawData, String msg) {
                showOrder(data);
            }

            @Override
            public void onError(int code, String rawData, String msg) {
                showToast(msg);
            }
        });
    }

    private void showOrder(OrderInfo order) {
        // A null payload leaves both the screen and orderInfo unchanged.
        if (order==null)
            return;
        orderInfo=order;
        UserInfo driverUser = order.getDriverUser();
        // Driver, company and car are each optional; a missing one leaves its views at the
        // layout's default text.
        if (driverUser!=null){
            ImageLoader.load(driverUser.getAvatar(), mImgAvatar);
            mTvName.setText(driverUser.getXname());
        }

        CompanyInfo companyDTO = order.getCompanyDTO();
        if (companyDTO!=null){
            mTvCompanyName.setText(companyDTO.getName());
        }

        CarInfo car = order.getCar();
        if (car!=null){
            mTvCarNumber.setText(car.getNumber());
        }

        mTvCallcarTime.setText(TimeUtils.millis2String(order.getCreateAt(), "yyyy-MM-dd HH:mm"));

        mTvStartAddress.setText(order.getStartPoint());

        // The placeholder label is set first and replaced only when the end point is non-empty, so
        // both null and empty end points show the placeholder.
        mTvEndAddress.setText("乘客指定目的地");
        if (!TextUtils.isEmpty(order.getEndPoint())){
            mTvEndAddress.setText(order.getEndPoint());
        }

        // Starts from the address block and flips to the voice row when a voice file exists, so
        // after this method the two are never visible together.
        mLyAddress.setVisibility(View.VISIBLE);
        mLyVoice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(order.getVoiceFile())){
            mLyAddress.setVisibility(View.GONE);
            mLyVoice.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_detail);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData never assigned the player.
        if (voicePlayer!=null)
            voicePlayer.release();
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID_EXTRA,orderId);
        context.startActivity(intent);
    }
}
