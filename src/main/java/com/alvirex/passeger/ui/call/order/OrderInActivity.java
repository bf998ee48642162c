/*
 * Tracks a trip in progress on a map. The page shows the driver, company and car from the order in
 * the launch intent. When the order has a driver position, it marks that position and moves the
 * camera there. Once the map is ready, it searches a driving route from the driver to the
 * destination. Driver GPS events from OrderEventDispatcher move the car marker and camera and
 * start a driving-distance search, whose result shows the remaining time in mTvTip. A cancel event
 * of type 0 or an OrderFinishEvent closes the page. The call button dials the driver after a
 * permission check and a confirm dialog.
 */
package com.alvirex.passeger.ui.call.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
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
import com.alvirex.model.BannerEnum;
import com.alvirex.model.UserInfo;
import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.base.BaseMapActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.widget.CustomBannerLayout;

import app.driver.socket.event.EmptyOrderListener;
import app.driver.socket.event.OrderEventDispatcher;
import app.live.util.ImageLoader;
import app.live.util.ToastUtils;
import app.binding.DialogFactory;
import app.passenger.core.map.DriveRouteOverlay;
import app.passenger.core.order.state.CurrentPageManager;
import app.passenger.core.order.state.OrderFinishEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行程中页面
 */

public class OrderInActivity extends BaseMapActivity implements RouteSearch.OnRoutePlanSearchListener, DistanceSearch.OnDistanceSearchListener {
    /**
     * This key differs from OrderFinishActivity's extra key, so each page must be launched through
     * its own start method.
     */
    public static final String EXTRA_ORDER_INFO = "ORDER_INFO";
    @BindView(R.id.textureMapView)
    public TextureMapView mTextureMapView;
    @BindView(R.id.mainpage_ly_banner)
    public CustomBannerLayout mLyBanner;

    @BindView(R.id.taxi_wait_img_avatar)
    public SimpleDraweeView mImgAvatar;
    @BindView(R.id.taxi_wait_tv_name)
    public TextView mTvName;
    @BindView(R.id.taxi_wait_tv_call_phone)
    public TextView mTvCallPhone;
    @BindView(R.id.tv_company_name)
    public TextView mTvCompanyName;
    @BindView(R.id.taxi_wait_tv_car_number)
    public TextView mTvCarNumber;


    /**
     * Stored in onCreate so that initData can pass it to initMap.
     */
    public Bundle savedInstanceState;
    public OrderInfo orderInfo;
    /**
     * These start values apply until the order supplies coordinates. Throughout this class, a
     * latitude of 0 is treated as "no position".
     */
    public LatLng driverLatLng = new LatLng(22.610928, 114.049316);
    public LatLng startLatLng = new LatLng(22.604035, 114.061504);
    public Marker startMarker;
    public Marker driverMarker;

    public static void start(final Context context, final OrderInfo orderInfo) {
        Intent intent = new Intent(context, OrderInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        context.startActivity(intent);
    }

    /**
     * Below JELLY_BEAN the check is skipped and treated as granted; from JELLY_BEAN on, the
     * runtime permission state decides.
     */
    private boolean checkCallPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || ContextCompat.checkSelfPermission(context, Manifest.permission
                .CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void initData() {
        setMainTitle("行程中");
        this.orderInfo = (OrderInfo) getIntent().getSerializableExtra(EXTRA_ORDER_INFO);

        mLyBanner.loadBanners(BannerEnum.GOING.name());

        if(orderInfo.getCar() != null) {
            mTvCarNumber.setText(orderInfo.getCar().getNumber());
        }
        // Query and search object are built once and reused for every driver update in
        // onDriverGps.
        distanceQuery = new DistanceSearch.DistanceQuery();
        try {
            distanceSearch = new DistanceSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        if(orderInfo.getDriverUser() != null) {
            mTvName.setText(orderInfo.getDriverUser().getXname());
            ImageLoader.load(orderInfo.getDriverUser().getAvatar(), mImgAvatar);
        }
        if(orderInfo.getCompanyDTO() != null){
            mTvCompanyName.setText(orderInfo.getCompanyDTO().getName());
        }

        // Map setup comes before the marker and camera steps below, because those steps draw on
        // the map.
        initMap(savedInstanceState);

        setupUiSettings();

        try {
            // If construction throws, routeSearch stays null and searchRouteResult returns without
            // searching.
            routeSearch = new RouteSearch(context);
            routeSearch.setOnRoutePlanSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // When the order has no driver position, no car marker exists until the first usable GPS
        // event.
        if(orderInfo != null && orderInfo.getDriverLatitude() != 0){
            driverLatLng = new LatLng(orderInfo.getDriverLatitude(), orderInfo.getDriverLongitude());
            addDriverMarker();

            getMap().animateCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(driverLatLng, 15, 30,
                            30)));
        }

        // The listener is removed in onDestroy, so events stop reaching a destroyed page.
        OrderEventDispatcher.getInstance().addListener(orderListener);
    }


    /**
     * Adds a new marker on every call. Callers must destroy the previous one, as onDriverGps
     * does, or cars pile up.
     */
    private void addDriverMarker() {
        // Each call creates a new marker at whatever driverLatLng holds at that moment.
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dot_car))
                .position(driverLatLng)
                .draggable(true);
        driverMarker = aMap.addMarker(markerOptions);
    }

    private void addStartMarker() {
        // The start marker is added only when the order has a nonzero start latitude; otherwise
        // startLatLng keeps its previous value.
        if(orderInfo != null && orderInfo.getStartPointLatitude() != 0){
            startLatLng = new LatLng(orderInfo.getStartPointLatitude(), orderInfo.getStartPointLongitude());

            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dot_location))
                    .position(startLatLng)
                    .draggable(true);
            startMarker = aMap.addMarker(markerOptions);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentLayout(R.layout.activity_order_in);

        // EventBus registration is what lets onOrderFinishEvent receive OrderFinishEvent.
        CurrentPageManager.getInstance().orderInPage = this;
        registerEventBus();
    }
    
    /**
     * The toolbar icon and the back key share this method, so both open the main page and close
     * this one.
     */
    private void goBack() {
        MainActivity.start(context);
        finish();
    }

    @Override
    public void onLeftIconClickListener(View view) {
        goBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    public DistanceSearch.DistanceQuery distanceQuery;
    public DistanceSearch distanceSearch;
    public RouteSearch routeSearch;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;

    @Override
    public void onMapReady() {
        // The route starts from driverLatLng as it stands when the map becomes ready, which is the
        // default value if the order carried no driver position.
        searchRouteResult();
    }

    public void searchRouteResult() {
        // 司机当前位置到目的地的驾车路线，结果在 onDriveRoutePlanSearched 中画出
        if (routeSearch == null || orderInfo == null || orderInfo.getEndPointLatitude() == 0) return;
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(driverLatLng.latitude, driverLatLng.longitude),
                new LatLonPoint(orderInfo.getEndPointLatitude(), orderInfo.getEndPointLongitude()));
        // The query gets the current epoch time in seconds plus 5, then 5 * 60 = 300 and 48 as its
        // remaining time arguments.
        routeSearch.calculateDrivePlanAsyn(new RouteSearch.DrivePlanQuery(fromAndTo, (int) (System.currentTimeMillis() / 1000) + 5, 5 * 60, 48));
    }

    /**
     * 距离返回结果回调
     */
    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) { //返回成功
            // Only the first result is read, which matches the single origin set in onDriverGps.
            // Integer division truncates the distance, so for example 12345 m becomes "12".
            String distance = "" + Integer.valueOf((int) distanceResult.getDistanceResults().get(0)
                    .getDistance()) / 1000;
            long duration = (long) distanceResult.getDistanceResults().get(0)
                    .getDuration();
            // Example: 3725 s gives day 0, hour 1, minute 2, second 5, so the text is "1小时2分钟".
            // 90061 s gives "1天1小时1分钟". Seconds never appear in the text.
            long day = duration / (24 * 60 * 60);
            long hour = (duration % (24 * 60 * 60)) / (60 * 60);
            long minute = (duration % (60 * 60)) / 60;
            long second = duration % 60;
            String durationStr = "";
            if (day > 0) {
                durationStr = day + "天" + hour + "小时" + minute + "分钟";
            } else if (hour > 0) {
                durationStr = hour + "小时" + minute + "分钟";
            } else {
                durationStr = minute + "分钟";
            }
            this.mTvTip.setText("前往目的地，预计还需要"+durationStr);
        }
    }

    @Override
    public void onDriveRoutePlanSearched(DriveRoutePlanResult result, int errorCode) {
        // Removes every overlay before the result is checked, then puts the car marker back.
        aMap.clear();//清理地图上的所有覆盖物
        // The clear left driverMarker pointing at a removed marker. Re-adding replaces it with a
        // fresh marker at driverLatLng, but only if a car had been drawn before.
        if (driverMarker != null) addDriverMarker();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // Only path index 0 is drawn. Removing it first keeps a repeated search from
                // stacking a second overlay.
                if (result.getPaths().size() > 0) {
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(context, aMap, result, 0);
                    drivingRouteOverlay.setNodeIconVisible(true);//设置节点marker是否显示
                    drivingRouteOverlay.setThroughPointIconVisible(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！");
            }
        } else {
            // For a failed search, the raw error code is shown as the toast text.
            ToastUtils.show("" + errorCode);
        }
    }

    @Override
    public TextureMapView getMapView() {
        return mTextureMapView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both releases run after super.onDestroy. The slot is cleared only while it still points
        // at this instance, so a newer page keeps its registration.
        OrderEventDispatcher.getInstance().removeListener(orderListener);
        if(CurrentPageManager.getInstance().orderInPage == this){
            CurrentPageManager.getInstance().orderInPage = null;
        }
    }

    /**
     * Only cancel and driver-GPS events act; the voice-order event is ignored.
     */
    public EmptyOrderListener orderListener = new EmptyOrderListener() {
        @Override
        public void onVoiceOrderAgain(int code, String message, OrderInfo orderInfo) {

        }

        @Override
        public void onCancelOrder(int type, String msg, OrderInfo orderInfo) {
            hideLoading();
            // Type 0 closes the page. Any other type keeps the page open and shows the message
            // from the event.
            if (type == 0) {
                finish();
            }else{
                showToast(msg);
            }
        }

        @Override
        public void onDriverGps(int code, String message, OrderInfo orderInfo) {
            // Events with a nonzero code, no order or a zero driver latitude change nothing.
            if(code == 0 && orderInfo != null && orderInfo.getDriverLatitude() != 0){
                if(driverMarker != null){
                    // The old car is destroyed first, so only one car marker remains after
                    // addDriverMarker.
                    driverMarker.destroy();
                }

                driverLatLng = new LatLng(orderInfo.getDriverLatitude(), orderInfo.getDriverLongitude());
                addDriverMarker();

                getMap().animateCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(driverLatLng, 15, 30,
                                30)));

                // The parameter orderInfo shadows the field. The driver position comes from the
                // event, the destination from this page's order. Without a distance search object
                // (its creation failed) only the marker moves.
                if(OrderInActivity.this.orderInfo != null && distanceSearch != null) {
                    LatLonPoint latLngPoint = new LatLonPoint(orderInfo.getDriverLatitude(),
                            orderInfo.getDriverLongitude());
                    LatLonPoint endLatLngPoint = new LatLonPoint(OrderInActivity.this.orderInfo.getEndPointLatitude(),
                            OrderInActivity.this.orderInfo.getEndPointLongitude());
                    List<LatLonPoint> latLonPoints = new ArrayList<>();
                    latLonPoints.add(latLngPoint);
                    // A new single-point origin list replaces the previous one each time, so the
                    // shared query always asks from the latest driver position.
                    distanceQuery.setOrigins(latLonPoints);
                    distanceQuery.setDestination(endLatLngPoint);
                    /**
                     * 设置测量方式，支持直线和驾车
                     */
                    distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
                    //开始算路
                    distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
                    distanceSearch.setDistanceSearchListener(OrderInActivity.this);
                }
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderFinishEvent(OrderFinishEvent event) {
        // Delivered on the main thread, so the page can be finished from here directly.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast appears only when at least one requested permission was denied.
        if (!permission.util.PermissionUtils.verifyPermissions(grantResults)) {
            // Only CALL_PHONE is ever requested here, alone, so the first entry is the one to
            // check; an interrupted request delivers empty arrays and reports nothing.
            if(permissions.length > 0 && permissions[0].equals(Manifest.permission.CALL_PHONE)){
                showToast("请到设置界面允许拨打电话操作");
            }
        }
    }

    @OnClick(R.id.taxi_wait_tv_call_phone)
    public void onViewClicked() {
        // Without an order, a driver or a phone number, the tap does nothing.
        if(orderInfo == null){
            return;
        }

        final UserInfo driver = orderInfo.getDriverUser();
        if(driver == null || TextUtils.isEmpty(driver.getPhone())){
            return;
        }
        if (!checkCallPermission(this)) {
            // After the user grants the permission, the call is not placed automatically; the user
            // must tap the button again.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
        } else {
            // The dialog shows the driver's phone. Only the "呼叫" button has a listener; "取消" is
            // given none.
            DialogFactory.showCancelableConfirm(context, false, "", driver.getPhone(), "取消", null, "呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // ACTION_CALL dials without further user input, which is why CALL_PHONE is
                    // checked before this point.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driver.getPhone())));
                }
            });
        }
    }
}
