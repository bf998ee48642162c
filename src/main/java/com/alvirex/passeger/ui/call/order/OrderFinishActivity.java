/*
 * Shows the driver, company and car of an order carried in the launch intent and switches between
 * an in-car layout and an end-of-trip layout according to the order's status. onCreate sets the
 * layout and registers the page with CurrentPageManager. initData binds the launch intent, and
 * onNewIntent rebinds from any later intent. onDestroy clears the manager slot. Every back path
 * opens MainActivity and finishes this page.
 */
package com.alvirex.passeger.ui.call.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.BannerEnum;
import com.alvirex.model.UserInfo;
import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.widget.CustomBannerLayout;

import app.passenger.core.order.state.CurrentPageManager;
import app.passenger.core.order.state.OrderStatus;

/**
 * 行程完成页面
 */

public class OrderFinishActivity extends BaseActivity {
    /**
     * Extra key for the order. OrderInActivity uses a different key, so each page must be launched
     * through its own start method.
     */
    public static final String EXTRA_ORDER_INFO = "ORDERINFO";

    /**
     * Reassigned on every bind. It is null when the bound intent carries no order.
     */
    public OrderInfo orderInfo;
    /**
     * NEW_TASK lets a non-activity context, such as a service, launch the page.
     */
    public static void start(final Context context, final OrderInfo orderInfo){
        Intent intent = new Intent(context, OrderFinishActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        context.startActivity(intent);
    }
    @BindView(R.id.mainpage_ly_banner)
    public CustomBannerLayout mLyBanner;
    @BindView(R.id.order_img_avatar)
    public SimpleDraweeView mImgAvatar;
    @BindView(R.id.order_tv_name)
    public TextView mTvName;
    @BindView(R.id.order_tv_company_name)
    public TextView mTvCompanyName;
    @BindView(R.id.order_tv_car_number)
    public TextView mTvCarNumber;
    @BindView(R.id.order_tv_in_tip)
    public TextView mTvInTip;
    @BindView(R.id.order_tv_desc)
    public TextView mTvDesc;
    @BindView(R.id.order_ly_end_info)
    public LinearLayout mLyEndInfo;
    @BindView(R.id.order_tv_callcar_time)
    public TextView mTvCallcarTime;
    @BindView(R.id.order_tv_start_address)
    public TextView mTvStartAddress;
    @BindView(R.id.order_tv_end_address)
    public TextView mTvEndAddress;
    @BindView(R.id.order_end_tip)
    public TextView mEndTip;

    /**
     * The toolbar icon, the back key and the toolbar back view all share this method, so all three
     * land on the main page.
     */
    private void backToMain() {
        MainActivity.start(context);
        finish();
    }

    @Override
    public void initData() {
        // This title stays only when the order is missing or its status is neither INCAR nor END;
        // bindOrderInfo overwrites it in those two cases.
        setMainTitle("行驶中");
        bindOrderInfo(getIntent());

        // The banner loads regardless of the order, even when bindOrderInfo returned early.
        mLyBanner.loadBanners(BannerEnum.GOING.name());
    }

    private void bindOrderInfo(Intent intent) {
        // With no order in the intent, the method returns before touching any view, so the views
        // keep their layout defaults or earlier values.
        this.orderInfo = (OrderInfo) intent.getSerializableExtra(EXTRA_ORDER_INFO);
        if(orderInfo == null){
            return;
        }
        UserInfo driverUserDTO = orderInfo.getDriverUser();
        if(driverUserDTO != null){
            mImgAvatar.setImageURI(driverUserDTO.getAvatar());
            mTvName.setText(driverUserDTO.getXname());
        }

        if(orderInfo.getCompanyDTO() != null){
            mTvCompanyName.setText(orderInfo.getCompanyDTO().getName());
        }
        if(orderInfo.getCar() != null) {
            mTvCarNumber.setText(orderInfo.getCar().getNumber());
        }

        // Any status other than INCAR or END changes neither the title nor any view's visibility.
        if(orderInfo.getOrderStatus() == OrderStatus.INCAR.getState()){
            setMainTitle("行驶中");

            mEndTip.setVisibility(View.GONE);
            mLyEndInfo.setVisibility(View.GONE);
        }else if(orderInfo.getOrderStatus() == OrderStatus.END.getState()){
            setMainTitle("行程结束");

            mEndTip.setVisibility(View.VISIBLE);
            mLyEndInfo.setVisibility(View.VISIBLE);
            mTvInTip.setVisibility(View.GONE);
            mTvDesc.setText("行程结束");

            // createAt is formatted as epoch milliseconds at minute precision, yielding text of
            // the form yyyy-MM-dd HH:mm.
            mTvCallcarTime.setText(TimeUtils.millis2String(orderInfo.getCreateAt(),"yyyy-MM-dd HH:mm"));
            mTvStartAddress.setText(orderInfo.getStartPoint());
            mTvEndAddress.setText(orderInfo.getEndPoint());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_order_finish);

        // This slot lets other code reach the live finish page; onDestroy releases it.
        CurrentPageManager.getInstance().orderFinishPage = this;
    }

    @Override
    public void onLeftIconClickListener(View view) {
        backToMain();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backToMain();
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        backToMain();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance that has already taken the slot from being
        // cleared by an older one being destroyed.
        if(CurrentPageManager.getInstance().orderFinishPage == this){
            CurrentPageManager.getInstance().orderFinishPage = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent passed in is bound directly; getIntent() still returns the original one.
        bindOrderInfo(intent);
    }
}
