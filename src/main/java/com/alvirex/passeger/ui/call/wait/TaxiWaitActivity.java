/*
 * Shows the passenger an accepted order while the driver comes to pick them up. The order arrives
 * as an intent extra. initData fills the driver, car and company views, puts pickup and driver
 * markers on the map and frames them both. It then joins the shared order event dispatcher: driver
 * GPS pushes move the car marker and start an async driving-distance query, whose answer sets the
 * arrival tip. Cancel replies close the page or show the server message. When the map is ready, a
 * driver-to-pickup route is requested and drawn in onDriveRoutePlanSearched. An order finish event
 * on the event bus closes the page.
 */
package com.alvirex.passeger.ui.call.wait;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.RouteSearch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.AppConfigInfo;
import com.alvirex.model.UserInfo;
import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.base.BaseMapActivity;
import com.alvirex.passeger.ui.main.MainActivity;

import app.live.util.ImageLoader;
import app.live.util.ToastUtils;
import app.driver.socket.DriverSocket;
import app.driver.socket.event.EmptyOrderListener;
import app.driver.socket.event.OrderEventDispatcher;
import app.socket.request.SocketRequestApi;
import app.core.biz.data.common.AppConfigManager;
import app.binding.DialogFactory;
import app.passenger.core.order.state.CurrentPageManager;
import app.passenger.core.map.DriveRouteOverlay;
import app.passenger.core.order.state.OrderFinishEvent;
import permission.util.PermissionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 已接单的页面
 */

public class TaxiWaitActivity extends BaseMapActivity implements RouteSearch.OnRoutePlanSearchListener, DistanceSearch.OnDistanceSearchListener {


    /**
     * Intent extra key for the serialized OrderInfo; start writes it and initData reads it back.
     */
    public static final String ORDER_INFO = "ORDER_INFO";
    @BindView(R.id.taxi_wait_img_avatar)
    public SimpleDraweeView mImgAvatar;
    @BindView(R.id.taxi_wait_tv_name)
    public TextView mTvName;
    @BindView(R.id.taxi_wait_tv_car_number)
    public TextView mTvCarNumber;
    @BindView(R.id.taxi_wait_tv_call_phone)
    public TextView mTvCallPhone;
    @BindView(R.id.tv_company_name)
    public TextView mTvCompanyName;
    @BindView(R.id.textureMapView)
    public TextureMapView mTextureMapView;
    private RouteSearch routeSearch;
    private Marker driverMarker;
    private Marker startMarker;
    /**
     * Fixed default used until the order supplies a driver position; initData frames the map with
     * it even when no car marker is drawn.
     */
    private LatLng driverLatLng=new LatLng(22.610928, 114.049316);
    /**
     * Default pickup point, replaced in addStartMarker when the order has a nonzero start
     * latitude.
     */
    private LatLng startLatLng = new LatLng(22.604035, 114.061504);
    /**
     * Kept from onCreate so initData can pass it to initMap.
     */
    private Bundle savedInstanceState;
    private OrderInfo orderInfo;
    /**
     * Default cancel window of 180 seconds, overridden by the app config's CANCEL_ORDER_SECOND
     * when the user confirms cancellation.
     */
    private long cancelTimeoutSecond = 3 * 60;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    /**
     * Sends the cancel request; it is obtained in initData from the shared driver socket.
     */
    private SocketRequestApi orderService;




    //活动的启动方法
    public static void start(Context context, OrderInfo order) {
        Intent intent = new Intent(context, TaxiWaitActivity.class);
        // NEW_TASK lets a non-activity context start the page; CLEAR_TOP clears activities above
        // an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ORDER_INFO, order);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        //设置title文字
        setMainTitle("等待中");
        //从intent当中获取数据
        orderInfo = (OrderInfo) getIntent().getSerializableExtra(ORDER_INFO);
        //显示车牌号
        if (orderInfo.getCar() != null) {
            mTvCarNumber.setText(orderInfo.getCar().getNumber());
        }
        //显示司机信息
        if (orderInfo.getDriverUser() != null) {
            mTvName.setText(orderInfo.getDriverUser().getXname());
            //加载头像
            ImageLoader.load(orderInfo.getDriverUser().getAvatar(), mImgAvatar);
        }
        if (orderInfo.getCompanyDTO()!=null){
            mTvCompanyName.setText(orderInfo.getCompanyDTO().getName());
        }
        //显示地图
        initMap(savedInstanceState);
        //初始化地图
        setupUiSettings();
        // If construction throws, routeSearch stays null and onMapReady skips the route query.
        try {
            routeSearch = new RouteSearch(context);
            routeSearch.setOnRoutePlanSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        //设置起点的位置
        addStartMarker();
        //如果司机的经纬度不为0，加载司机的位置
        if (orderInfo != null && orderInfo.getDriverLatitude() != 0) {
            driverLatLng = new LatLng(orderInfo.getDriverLatitude(), orderInfo.getDriverLongitude());
            addDriverMarker();
        }
        //显示地图的边界
        fitBoundsWithPadding(startLatLng, driverLatLng, new Rect());
        //注册socket监听
        OrderEventDispatcher.getInstance().addListener(orderListener);
        //初始化socket操作对象
        orderService = DriverSocket.getInstance().getRequestApi();
        //创建距离搜索对象
        distanceQuery = new DistanceSearch.DistanceQuery();
        try {
            // If construction throws, distanceSearch stays null and GPS updates only move the
            // marker.
            distanceSearch = new DistanceSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        //设置取消订单的按钮
        getToolbar().setMainTitleRightText("取消订单");
    }

    private DistanceSearch.DistanceQuery distanceQuery;
    private DistanceSearch distanceSearch;

    private EmptyOrderListener orderListener = new EmptyOrderListener() {

        @Override
        public void onDriverGps(int result, String message, OrderInfo order) {
            // A result of 0 counts as success here, as in both cancel callbacks below.
            if (result == 0) {
                if (order != null && order.getDriverLatitude() != 0) {
                    if (driverMarker != null) {
                        // The old marker is destroyed before a new one is added, so one car marker
                        // is on the map at a time.
                        driverMarker.destroy();
                    }
                    driverLatLng = new LatLng(order.getDriverLatitude(), order.getDriverLongitude());
                    addDriverMarker();
                    // Without a distance search object (its creation failed) only the marker moves.
                    if (distanceSearch == null) return;
                    LatLonPoint start = new LatLonPoint(order.getDriverLatitude(), order.getDriverLongitude());
                    LatLonPoint end = new LatLonPoint(startLatLng.latitude, startLatLng.longitude);
                    List<LatLonPoint> list = new ArrayList<>();
                    list.add(start);
                    // There is a single origin, so onDistanceSearched reads its one result at
                    // index 0.
                    distanceQuery.setOrigins(list);
                    distanceQuery.setDestination(end);
                    distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
                    distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
                    // The async result is delivered to onDistanceSearched on this activity.
                    distanceSearch.setDistanceSearchListener(TaxiWaitActivity.this);
                }
            }
        }

        @Override
        public void onCancelOrder(int result, String message, OrderInfo order) {
            // Hides the loading indicator shown when the cancel was confirmed; success closes the
            // page, and failure shows the server's message.
            hideLoading();
            if (result == 0) {
                finish();
            } else {
                showToast(message);
            }
        }

        @Override
        public void onCancelOrderAck(int result, String message) {
            // Handled like onCancelOrder, so either reply ends the loading state.
            hideLoading();
            if (result == 0) {
                finish();
            } else {
                showToast(message);
            }
        }
    };

    @Override
    public void onMapReady() {
        // 司机到上车点的驾车路线，结果在 onDriveRoutePlanSearched 中画出
        if (routeSearch == null || orderInfo == null || orderInfo.getDriverLatitude() == 0) return;
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(driverLatLng.latitude, driverLatLng.longitude),
                new LatLonPoint(startLatLng.latitude, startLatLng.longitude));
        // The first time argument is the current Unix time in seconds plus 5; for example, at
        // 1,000,000,000 s it is 1,000,000,005.
        routeSearch.calculateDrivePlanAsyn(new RouteSearch.DrivePlanQuery(fromAndTo, (int) (System.currentTimeMillis() / 1000) + 5, 5 * 60, 48));
    }

    @ Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so that initData can later hand it to initMap.
        this.savedInstanceState = savedInstanceState;
        setContentLayout(R.layout.activity_taxi_wait);
        // Marks this instance as the current page; onDestroy clears the mark.
        CurrentPageManager.getInstance().currentPage = this;
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OrderEventDispatcher.getInstance().removeListener(orderListener);
        // Clears the mark only if it still points at this instance, so a page registered later is
        // left in place.
        if (CurrentPageManager.getInstance().currentPage == this) {
            CurrentPageManager.getInstance().currentPage = null;
        }
    }

    @Override
    public TextureMapView getMapView() {
        return mTextureMapView;
    }

    @OnClick(R.id.taxi_wait_tv_call_phone)
    public void onViewClicked() {
        // Calling needs a driver with a nonempty phone number; otherwise the tap does nothing.
        if (orderInfo == null) return;
        final UserInfo driver = orderInfo.getDriverUser();
        if (driver != null && !TextUtils.isEmpty(driver.getPhone())) {
            if (!hasCallPermission(this)) {
                // Asks for CALL_PHONE and returns without dialing; once permission is granted, the
                // user must tap again.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
                return;
            }

            DialogFactory.showCancelableConfirm(context, false, "", driver.getPhone(),
                    "取消", null,
                    "呼叫", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_CALL dials directly, which is why the CALL_PHONE permission
                            // is checked first.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driver.getPhone())));
                        }
                    });
        }
    }

    //检查拨打电话的权限
    private boolean hasCallPermission(Context context) {
        // Below API 16, the permission counts as granted without any runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 添加起点的位置
     */
    private void addStartMarker() {
        // A start latitude of 0 means no pickup position, so the default startLatLng stays and no
        // marker is drawn.
        if(orderInfo==null ||orderInfo.getStartPointLatitude()==0){
            return;
        }
        startLatLng = new LatLng(orderInfo.getStartPointLatitude(), orderInfo.getStartPointLongitude());
        MarkerOptions markerOpation = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dot_location)).//设计图标
                        position(startLatLng).//设计位置
                        draggable(true);
        // Also called after aMap.clear() in onDriveRoutePlanSearched, to restore the pickup
        // marker.
        startMarker = aMap.addMarker(markerOpation);
    }

    /**
     * 添加司机的位置
     */
    private void addDriverMarker() {
        MarkerOptions markerOpation = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dot_car)).//设置车的图标
                        position(driverLatLng).//设置位置
                        draggable(true);//是否可以拖动
        // Each call adds a new marker, so callers remove the previous one first.
        driverMarker = aMap.addMarker(markerOpation);
    }

    //返回主界面
    private void backToMain() {
        MainActivity.start(context);
        finish();
    }

    @ Override
    public void onBackPressed() {
        //直接返回到主界面
        super.onBackPressed();
        // After the default back handling, the main screen is started and this page is finished.
        backToMain();
    }

    public void initListeners() {

    }
    @Override
    public void onLeftIconClickListener(View v) {
        // The toolbar's left icon acts like the back key.
        backToMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            // Only the first entry is checked because the request asks for CALL_PHONE alone; an
            // interrupted request delivers empty arrays and reports nothing.
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CALL_PHONE)) {
                showToast("请到设置界面允许拨打电话操作");
            }
        }
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        DialogFactory.showConfirm(context, "提示", "确定取消订单吗？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppConfigInfo configInfo = AppConfigManager.getInstance().getConfig();
                // The config value is used only when positive; otherwise the current
                // cancelTimeoutSecond stays.
                if (configInfo != null && configInfo.getCANCEL_ORDER_SECOND() > 0) {
                    cancelTimeoutSecond = configInfo.getCANCEL_ORDER_SECOND();
                }
                // Seconds since the order's updateAt timestamp, in milliseconds. Example: 200,000
                // ms ago gives 200 s, which is at least 180, so cancellation is refused and the
                // toast shows 180 / 60 = 3 minutes.
                long time = (System.currentTimeMillis() - orderInfo.getUpdateAt()) / 1000;
                if (time>=cancelTimeoutSecond) {
                    showToast("接单已超过" + (cancelTimeoutSecond / 60) + "分钟，该订单不能取消，可联系司机结束订单");
                    dialog.dismiss();
                    return;
                }
                showLoading();
                // The loading indicator stays until onCancelOrder or onCancelOrderAck arrives.
                orderService.cancelOrder(orderInfo.getId());
                dialog.dismiss();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            StringBuilder sb = new StringBuilder();
            // Index 0 is the single origin set in onDriverGps.
            Integer distance1 = Integer.valueOf((int) (distanceResult.getDistanceResults().get(0).getDistance()));
            sb.append(distance1 / 1000);
            // Duration in seconds; e.g. 1,500 s is shown as 25分钟.
            long duration = (long) distanceResult.getDistanceResults().get(0).getDuration();

            // Example: 90,061 s gives day 1, hour 1, minute 1, second 1, shown as 1天1小时1分钟;
            // seconds are never shown.
            long day = duration / (24 * 3600);
            long hour = duration % (24 * 3600) / 3600;
            long minute = duration % 3600 / 60;
            long second = duration % 60;

            // Larger units are shown only when nonzero: days with hours and minutes, or hours with
            // minutes, or minutes alone.
            String dText = day > 0 ? day + "天" + hour + "小时" + minute + "分钟" :
                    hour > 0 ? hour + "小时" + minute + "分钟" : minute + "分钟";
            mTvTip.setText("正在来接你，预计还需要" + dText);
        }
    }

    @Override
    public void onDriveRoutePlanSearched(DriveRoutePlanResult driveRouteResult, int errorCode) {
        // Clears every overlay whatever the result, then puts the start and driver markers back.
        aMap.clear();
        addStartMarker();
        // A non-null driverMarker shows that a driver position was drawn before, so the car marker
        // is added again at driverLatLng.
        if (driverMarker != null) addDriverMarker();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Draws the first path (index 0) of the plan and zooms the map to fit it.
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            context, aMap, driveRouteResult, 0);
                    drivingRouteOverlay.setNodeIconVisible(true);
                    drivingRouteOverlay.setColorfulLine(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                    ToastUtils.show("对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！");
            }
        } else {

            // Shows the raw AMap error code as the message.
            ToastUtils.show(errorCode + "");
        }
    }

    /**
     * 收到订单结束事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(OrderFinishEvent finishEvent) {
        // Runs on the main thread for an OrderFinishEvent; the subscription is registered in
        // onCreate.
        finish();
    }
}
