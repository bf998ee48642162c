/*
 * Waiting screen shown after a taxi is requested. It reads the OrderInfo from the intent and
 * counts down to the order's overdue time on every chronometer tick. Its one button cancels the
 * pending order, or, once the wait has run out, sends a new call with the same route over the
 * driver socket. Socket replies arrive through socketListener, which is added in initData and
 * removed in onDestroy, and an OrderFinishEvent closes the screen. CurrentPageManager points at
 * this instance while it is alive, and onNewIntent reloads the order whenever an existing instance
 * receives a new intent.
 */
package com.alvirex.passeger.ui.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.api.socketio.model.CallTaxiInfo;
import com.blankj.utilcode.utils.LogUtils;
import com.alvirex.model.BannerEnum;
import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.CustomBannerLayout;

import app.driver.socket.DriverSocket;
import app.driver.socket.event.EmptyOrderListener;
import app.driver.socket.event.OrderEventDispatcher;
import app.socket.request.SocketRequestApi;

import app.passenger.core.order.state.CurrentPageManager;
import app.passenger.core.order.state.OrderFinishEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallTaxiActivity extends BaseActivity {

    public static final String orderInfoKey = "ORDERINFO";

    @BindView(R.id.common_ly_banner)
    public CustomBannerLayout mLyBanner;
    @BindView(R.id.chronometer)
    public Chronometer mChronometer;
    @BindView(R.id.wait_tv_desc) public TextView mTvDesc;
    @BindView(R.id.wait_img_icon) public ImageView mImgIcon;
    @BindView(R.id.wait_tv_commit)  public TextView mTvCommit;

    public OrderInfo orderInfo;
    public SocketRequestApi orderService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_call_taxi);
        // onDestroy clears this only if it still points at this instance, so a newer screen that
        // registered itself later is not wiped out.
        CurrentPageManager.getInstance().currentPage = this;
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener so the dispatcher stops calling into a destroyed activity.
        OrderEventDispatcher.getInstance().removeListener(socketListener);
        if(CurrentPageManager.getInstance().currentPage == this){
            CurrentPageManager.getInstance().currentPage = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Stays true from handleIntent until the countdown runs out, and decides whether the button
     * cancels or calls again.
     */
    public boolean calling = false;

    /**
     * Runs for the launch intent from initData and for later intents from onNewIntent. calling is
     * set to true first, and updateCountdown then sets it back to false at once if the order is
     * already overdue.
     */
    private void handleIntent(Intent intent) {
        orderInfo = (OrderInfo) intent.getSerializableExtra(orderInfoKey);
        calling = true;
        mTvCommit.setText("取消行程");
        hideLoading();
        // Updates the display straight away instead of waiting for the first tick.
        updateCountdown();

        mChronometer.start();
        // Each call replaces the previous tick listener, so only one countdown update runs per
        // tick.
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                refreshCountdown(CallTaxiActivity.this);
            }
        });
    }

    public static void refreshCountdown(CallTaxiActivity activity) {
        activity.updateCountdown();
    }

    /**
     * Computes whole seconds until overdueAt using integer division. For example, 95,000 ms left
     * gives 95 seconds, shown as "01:35". 900 ms left gives 0, which counts as timed out, and a
     * null order gives -1, which takes the same timeout path.
     */
    private void updateCountdown() {
        long seconds = -1;
        if (orderInfo != null) {
            seconds = (orderInfo.getOverdueAt() - System.currentTimeMillis()) / 1000;
        }
        LogUtils.e("--------------lllll " + isFinishing());
        if (seconds <= 0) {
            // 超时未接单
            mImgIcon.setImageResource(R.mipmap.pic_zd);
            mTvCommit.setText("重新叫车");
            mTvDesc.setText("暂时没有空闲的出租车\n请稍后再试");
            // Stopping the chronometer ends the ticks, so the timeout state stays on screen until
            // the user acts.
            mChronometer.stop();
            mChronometer.setText("");
            calling = false;
        } else {
            mTvDesc.setText("等待司机接单");
            mImgIcon.setImageResource(R.mipmap.pic_time);
            mChronometer.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    public void initData() {
        setMainTitle("叫车");

        mLyBanner.loadBanners(BannerEnum.WATING.name());

        orderService = DriverSocket.getInstance().getRequestApi();
        // Registered before handleIntent, so the listener is already in place before any button
        // action can send a request.
        OrderEventDispatcher.getInstance().addListener(socketListener);

        handleIntent(getIntent());
    }

    @OnClick(R.id.wait_tv_commit)
    public void onViewClicked() {
        // Both branches read orderInfo, so they depend on the intent having carried an order.
        if (calling) {
            showLoading();
            orderService.cancelOrder(orderInfo.getId());
        } else {

            CallTaxiInfo callTaxiInfo = new CallTaxiInfo();
            callTaxiInfo.setCityId(orderInfo.getCityId());
            callTaxiInfo.setStartPoint(orderInfo.getStartPoint());
            // Adding "" turns the numeric coordinates into strings, because the CallTaxiInfo
            // setters receive string values here.
            callTaxiInfo.setStartPointLatitude(orderInfo.getStartPointLatitude() + "");
            callTaxiInfo.setStartPointLongitude(orderInfo.getStartPointLongitude() + "");
            callTaxiInfo.setMileage(orderInfo.getMileage());
            callTaxiInfo.setEndPoint(orderInfo.getEndPoint());
            callTaxiInfo.setEndPointLatitude(orderInfo.getEndPointLatitude() + "");
            callTaxiInfo.setEndPointLongitude(orderInfo.getEndPointLongitude() + "");

            showLoading();
            orderService.callTaxi(callTaxiInfo);
        }
    }

    /**
     * Built on EmptyOrderListener and overrides only the cancel acknowledgement and network
     * errors, so every other socket event gets the base class's handling.
     */
    public EmptyOrderListener socketListener = new EmptyOrderListener(){

        @Override
        public void onCancelOrderAck(int code, String msg) {
            hideLoading();
            // Code 0 means the cancel succeeded, and the screen closes. Any other code shows the
            // server's message and leaves the order waiting.
            if (code == 0) {
                finish();
            } else {
                showToast(msg);
            }
        }

        @Override
        public void onNetWork(int errorCode, String errorMessage) {
            // super is kept so the base network-error handling still runs before the loading
            // indicator is hidden.
            super.onNetWork(errorCode, errorMessage);
            hideLoading();
        }
    };

    /**
     * Any OrderFinishEvent closes the screen. The event is not checked against this order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderFinishEvent event) {
        finish();
    }

    public static void start(Context context, OrderInfo info) {
        Intent intent = new Intent(context, CallTaxiActivity.class);
        // NEW_TASK lets start() be called with a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(orderInfoKey, info);
        context.startActivity(intent);
    }

}
