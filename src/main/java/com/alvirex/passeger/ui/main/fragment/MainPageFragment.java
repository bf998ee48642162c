/*
 * Runs the passenger home screen: a map whose center picks the pickup point, start and destination
 * fields, and a call-taxi button. Dragging the map fires onCameraChange and onCameraChangeFinish,
 * which reverse-geocode the new center into startInfo. Picks made on the address search screen
 * arrive as DestinationEvent over EventBus and set startInfo or endDestination directly. Order
 * socket events flow through orderListener, which enables the button only after login and hands
 * accepted, cancelled or finished orders to CurrentPageManager. initData registers these listeners
 * and onDestroy removes them, while the shared flags startResolved and ignoreCameraChange keep
 * first-fix handling and programmatic camera moves from overwriting a chosen start.
 */
package com.alvirex.passeger.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.RouteSearch;
import com.cyvoto.live.api.socketio.model.CallTaxiInfo;
import com.blankj.utilcode.utils.LogUtils;
import com.alvirex.model.BannerEnum;
import com.alvirex.model.HisDestinationInfo;
import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.address.sreach.SreachAddressActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.ui.message.MessageActivity;
import com.alvirex.passeger.widget.CenterChoosPlaceView;
import com.alvirex.passeger.widget.CustomBannerLayout;

import app.binding.DialogFactory;
import app.passenger.core.map.DriveRouteOverlay;
import app.passenger.core.ui.base.BaseMapFragment;
import app.passenger.core.order.state.CurrentPageManager;
import app.passenger.core.order.state.OrderStatus;
import app.passenger.core.ui.event.DestinationEvent;
import app.util.AppHelper;
import app.live.util.ToastUtils;
import app.location.LocationManager;
import app.driver.socket.BaseSocketClient;
import app.driver.socket.DriverSocket;
import app.driver.socket.event.EmptyOrderListener;
import app.driver.socket.event.OrderEventDispatcher;
import app.socket.request.SocketRequestApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主页
 */
public class MainPageFragment extends BaseMapFragment implements
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        RouteSearch.OnRoutePlanSearchListener,
        LocationManager.LocationCallback {


    @BindView(R.id.mainpage_ly_banner)
    public CustomBannerLayout mLyBanner;
    @BindView(R.id.mainpage_tv_start_address)
    public TextView mTvStartAddress;//起始地
    @BindView(R.id.mainpage_tv_end_address)
    public TextView mTvEndAddress;//目的地
    @BindView(R.id.ly_opentaxi)
    public LinearLayout mLyOpentaxi;
    @BindView(R.id.tvStartPlace)
    public TextView mTvStartPlace;
    @BindView(R.id.mainpage_tv_state)
    public TextView mTvState;//当前状态
    @BindView(R.id.textureMapView)
    public TextureMapView mTextureMapView;//地图
    @BindView(R.id.centerChoosPlaceView)
    public CenterChoosPlaceView mCenterChoosPlaceView;

    /**
     * Starts as a non-null empty object so that requestAddressFromLatLng can write coordinates
     * into it at once; the call-taxi check treats a latitude of 0.0 as no start chosen.
     */
    public HisDestinationInfo startInfo = new HisDestinationInfo();//起始地址
    /**
     * Null until a destination is picked through DestinationEvent, and set back to null when a
     * trip ends in onArriveLocation.
     */
    public HisDestinationInfo endDestination;//目的地址

    /**
     * Taken from DriverSocket in initData and used only to send the call-taxi request.
     */
    public SocketRequestApi taxiManager;
    public LocationManager locationManager;

    /**
     * Becomes true on the first onLocationSuccess and is never reset, so only that first fix
     * recenters the map.
     */
    public boolean locationReceived = false; // 是否收到了第一次定位结果
    /**
     * True from the first onCameraChange of a drag until onCameraChangeFinish, so the placeholder
     * text is written once per drag rather than on every frame.
     */
    public boolean fetchingStartPoint = false; // 地图滑动后, 是否正在解析上车点

    public GeocodeSearch geocodeSearch;
    /**
     * Origin for planDriveRoute; written by requestAddressFromLatLng after a drag and by
     * setStartInfo after a pick.
     */
    public LatLonPoint startPoint;//起点
    public LatLonPoint endPoint;//终点
    public RouteSearch routeSearch;//处理有关搜索和线路规划的类,比如公交线路搜索、驾车线路规划等
    /**
     * Set by setStartInfo before a programmatic camera move. While it is set, onCameraChange does
     * nothing, and the next onCameraChangeFinish clears it and skips geocoding, so a chosen start
     * name is not replaced by the address of the map center.
     */
    public boolean ignoreCameraChange;

    /**
     * 订单事件的监听
     */
    public EmptyOrderListener orderListener = new EmptyOrderListener() {
        /**
         * 订单已被接单
         */
        @Override
        public void onAcceptOrder(int code, String msg, OrderInfo order) {
            // A code of 0 is success; any other code is ignored here and shows nothing.
            if (code == 0) {
                //跳到行程页面
                CurrentPageManager.getInstance().showOrderPage(false,
                        getContext(),
                        OrderStatus.ALREADY_RECEIVE,
                        order);
            }
        }

        /**
         * 返回推送的订单状态信息
         */
        @Override
        public void onVoiceOrderAgain(int code, String msg, OrderInfo order) {
            // On success the page state comes from the order's own status, followed by the order's
            // tips as a toast; on failure only the message is shown.
            if (code == 0) {
                OrderStatus orderStatus = OrderStatus.getEnum(order.getOrderStatus());
                CurrentPageManager.getInstance().showOrderPage(false,
                        getContext(),
                        orderStatus,
                        order);
                showToast(order.getTips());
            } else {
                showToast(msg);
            }
        }

        /**
         * 返回待处理的订单信息
         */
        @Override
        public void onCallTaxi(int code, String msg, OrderInfo order) {
            // Hides the spinner that onViewClicked showed before callTaxi, whatever the code.
            hideLoading();
            if (code == 0) {
                OrderStatus orderStatus = OrderStatus.getEnum(order.getOrderStatus());
                // Any status other than WAIT_RECEIVE means a trip already exists, so a dialog
                // offers to open it instead of showing the new order page.
                if (orderStatus != OrderStatus.WAIT_RECEIVE) {
                    // The dialog needs a Context, which is null once the fragment is detached.
                    if (getContext() == null)
                        return;
                    DialogFactory.showCancelableConfirm(getContext(), false, "",
                            "你已存在一个行程",
                            "去查看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CurrentPageManager.getInstance().openCurrentPage(getContext());
                                }
                            }
                            , "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    CurrentPageManager.getInstance().showOrderPage(
                            false,
                            getContext(),
                            orderStatus,
                            order);
                }
            } else {
                showToast(msg);
            }
        }

        /**
         * 收到通知时回到主界面
         */
        @Override
        public void onExit(int code, String msg) {
            // Only code 2 acts. Other activities above MainActivity are finished because of
            // FLAG_ACTIVITY_CLEAR_TOP, and the extra tells MainActivity which jump to make.
            if (code == 2) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("MAIN_JUMP_TYPE", 101);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        }

        /**
         * 订单已取消
         */
        @Override
        public void onCancelOrder(int code, String msg, OrderInfo orderInfo) {
            super.onCancelOrder(code, msg, orderInfo);
            if (code == 0) {
                // Unlike most handlers here, this passes true as the first argument and uses the
                // activity; the state label is then refreshed because the current order has
                // changed.
                CurrentPageManager.getInstance().showOrderPage(true, getActivity(), OrderStatus.CENCEL, orderInfo);
                updateTaxiState();
            }
        }

        /**
         * 返回结束行程
         */
        @Override
        public void onArriveLocation(int code, String msg, OrderInfo orderInfo) {
            super.onArriveLocation(code, msg, orderInfo);
            if (code == 0) {
                // Clears the destination and startResolved so that the next trip starts empty and
                // applyFirstLocation may set the start again; the state label is hidden because no
                // trip is in progress.
                mTvEndAddress.setText("");
                endDestination = null;
                startResolved = false;
                mTvState.setVisibility(View.GONE);
                CurrentPageManager.getInstance().showOrderPage(false,
                        getContext(),
                        OrderStatus.END,
                        orderInfo);
            }
        }

        /**
         * 刷新订单界面
         */
        @Override
        public void onLogin(int code, String msg, OrderInfo orderInfo) {
            super.onLogin(code, msg, orderInfo);
            if (code == 0) {
                OrderStatus orderStatus = OrderStatus.getEnum(orderInfo.getOrderStatus());
                CurrentPageManager.getInstance().showOrderPage(true,
                        getContext(),
                        orderStatus,
                        orderInfo);
            }

            // Runs whatever the code, so a failed login still refreshes the state label.
            updateTaxiState();
        }

        /**
         * 乘客已上车
         */
        @Override
        public void onInCar(int code, String msg, OrderInfo orderInfo) {
            super.onInCar(code, msg, orderInfo);
            if (code == 0) {
                CurrentPageManager.getInstance().showOrderPage(
                        false,
                        getActivity(),
                        OrderStatus.INCAR,
                        orderInfo);

            }
        }

        @Override
        public void onCancelOrderAck(int code, String msg) {
            super.onCancelOrderAck(code, msg);
            if (code == 0) {
                // A confirmed cancel drops the page manager's current order state.
                CurrentPageManager.getInstance().reset();
            }
        }

        @Override
        public void onSocketStateChanged(BaseSocketClient.SocketState state) {
            // Leaves early when views are not bound, since the button background below would
            // otherwise be set on a null view.
            if (mTvState == null) return;
            if (state == BaseSocketClient.SocketState.SOCKET_STATE_DISCONNECT) {
                LogUtils.e("已断开");
            } else if (state == BaseSocketClient.SocketState.SOCKET_STATE_CONNECTING) {
                LogUtils.e("连接中");
            } else if (state == BaseSocketClient.SocketState.SOCKET_STATE_CONNECTED) {
                LogUtils.e("已连接");
            } else if (state == BaseSocketClient.SocketState.SOCKET_STATE_LOGINING) {
                LogUtils.e("登陆中");
            } else if (state == BaseSocketClient.SocketState.SOCKET_STATE_LOGINED) {
                LogUtils.e("已登陆");
            }
            // 只有登陆后才能叫车
            if (state != BaseSocketClient.SocketState.SOCKET_STATE_LOGINED) {
                // canCallTaxi gates onViewClicked; the gray or blue background shows whether a tap
                // will send a request.
                canCallTaxi = false;
                mLyOpentaxi.setBackgroundResource(R.drawable.btn_round_gray_bg);
            } else {
                canCallTaxi = true;
                mLyOpentaxi.setBackgroundResource(R.drawable.btn_round_blue_bg);
            }
        }

        @Override
        public void onNetWork(int code, String msg) {
            super.onNetWork(code, msg);
            // Hides any spinner left by a call-taxi request whose reply will not come back through
            // onCallTaxi.
            hideLoading();
        }
    };


    public static MainPageFragment newInstance() {
        return new MainPageFragment();
    }

    private void moveToLastLocation() {
        //移动中心点位自己的位置
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        // No last fix leaves the camera where it is.
        if (location != null) {
            moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    /**
     * 隐藏中心选点视图并规划路线
     */
    private void hideCenterPlaceView() {
        mCenterChoosPlaceView.setVisibility(View.GONE);
        planDriveRoute();
    }

    /**
     * Takes only the first usable fix, and only while no start is set. startResolved stops later
     * fixes from overwriting a start that was picked or dragged to, once a first fix was taken
     * here or by the page itself. The POI name serves as both name and
     * address.
     */
    public void applyFirstLocation(AMapLocation amapLocation) {
        if (amapLocation != null
                && mTvStartAddress != null && !startResolved) { // 如果没有获取完位置
            startResolved = true;
            mTvStartAddress.setText(amapLocation.getPoiName());
            startInfo = new HisDestinationInfo();
            startInfo.setCityCode(amapLocation.getCityCode());
            startInfo.setLongitude(amapLocation.getLongitude());
            startInfo.setLatitude(amapLocation.getLatitude());
            startInfo.setName(amapLocation.getPoiName());
            startInfo.setAddress(amapLocation.getPoiName());
        }
    }


    @Override
    public void initData() {
        // Subscribes onOrderEvent for address picks; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Must precede every use of aMap below.
        initMapView();
        getToolbar().setMainTitle(getString(R.string.app_name));
        getToolbar().getLeftText().setVisibility(View.GONE);
        getToolbar().setMainTitleRightDrawable(R.mipmap.topbar_msg);
        showToolbar();
        mLyBanner.loadBanners(BannerEnum.HOME.name());

        //叫车连接的初始化
        taxiManager = DriverSocket.getInstance().getRequestApi();
        OrderEventDispatcher.getInstance().addListener(orderListener);
        // The socket may have logged in before this page existed: start from its current state.
        orderListener.onSocketStateChanged(DriverSocket.getInstance().state);

        // The same LocationManager instance is read again in onDestroy to remove the callback.
        locationManager = LocationManager.getInstance();
        updateTaxiState();

        try {
            // If the constructor throws, the exception is only printed and the next line runs with
            // whatever geocodeSearch holds.
            geocodeSearch = new GeocodeSearch(getContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
        //设置地理编译监听
        geocodeSearch.setOnGeocodeSearchListener(this);

        try {
            routeSearch = new RouteSearch(getContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }

        //设置规划路径监听
        routeSearch.setOnRoutePlanSearchListener(this);

        //设置地图的比例尺大小
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 将自定义的 myLocationStyle 对象添加到地图上
        myLocationStyle.myLocationType(6);
        aMap.setMyLocationStyle(myLocationStyle);
//设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
        aMap.setMyLocationEnabled(false);

        //移动中心点位自己的位置
        moveToLastLocation();
        // Registered after the initial recenter; the first fix delivered here recenters the map
        // again through onLocationSuccess.
        locationManager.setCallback(this);

        // 地图视角变化监听
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public TextureMapView getMapView() {
        // Supplies the bound map view to the base class, which drives its lifecycle.
        return mTextureMapView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The map is created from the saved state before the base class handles onActivityCreated.
        initMap(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Moves started by setStartInfo must not show the placeholder or mark a fetch.
        if (ignoreCameraChange) return;
        // Only the first callback of a drag writes the placeholder.
        if (!fetchingStartPoint)
            mTvStartAddress.setText("上车点:正在获取上车点");
        fetchingStartPoint = true;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // End of a programmatic move: clears the flag and returns so the picked start keeps its
        // name.
        if (ignoreCameraChange) {
            ignoreCameraChange = false;
            return;
        }
        // The looked-up address arrives asynchronously in onRegeocodeSearched.
        requestAddressFromLatLng(cameraPosition.target);
        fetchingStartPoint = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters everything registered in initData, so later order events and location fixes
        // do not reach destroyed views.
        OrderEventDispatcher.getInstance().removeListener(orderListener);
        EventBus.getDefault().unregister(this);
        // Clears the shared LocationManager callback so fixes stop reaching this page.
        locationManager.setCallback(null);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onDriveRoutePlanSearched(DriveRoutePlanResult result, int errorCode) {
        // Clears every overlay, markers included, before any new route is drawn.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final DriveRouteOverlay drivingRouteOverlay;
                    // Draws only the first path of the result, index 0.
                    drivingRouteOverlay = new DriveRouteOverlay(
                            getContext(), aMap, result, 0);
                    drivingRouteOverlay.setNodeIconVisible(true);
                    drivingRouteOverlay.setColorfulLine(true);
                    // Removes before adding, so calling this sequence again does not leave
                    // duplicate lines.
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
            // A failure is shown as its bare numeric error code.
            ToastUtils.show(errorCode + "");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The current order may have changed while the page was hidden.
        updateTaxiState();
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        MessageActivity.start(getContext());
    }

    @OnClick(R.id.mainpage_tv_state)
    public void onToOrder() {
        CurrentPageManager.getInstance().openCurrentPage(getContext());
    }

    @OnClick({R.id.ly_opentaxi, R.id.mainpage_ly_start_address, R.id.mainpage_ly_end_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_opentaxi://叫车
                // Taps are ignored silently until the socket reports SOCKET_STATE_LOGINED.
                if (!canCallTaxi) return;
                CallTaxiInfo callTaxiInfo = new CallTaxiInfo();
                // Latitude 0.0 is the sentinel for an empty startInfo that has not yet been
                // geocoded or picked.
                if (startInfo == null || (startInfo.getLatitude() == 0.0)) {
                    ToastUtils.show("请选择上车地点");
                    return;
                }
                // The start fields come from startInfo, filled by geocoding, location or a pick.
                callTaxiInfo.setCityId(startInfo.getCityCode());
                callTaxiInfo.setStartPoint(startInfo.getName());
                callTaxiInfo.setStartPointLatitude(startInfo.getLatitude() + "");
                callTaxiInfo.setStartPointLongitude(startInfo.getLongitude() + "");
                // The destination is optional; without one, its fields and the mileage are left
                // unset.
                if (endDestination != null && endDestination.getLatitude() != 0.0) {
                    callTaxiInfo.setEndPoint(endDestination.getName());
                    callTaxiInfo.setEndPointLatitude(endDestination.getLatitude() + "");
                    callTaxiInfo.setEndPointLongitude(endDestination.getLongitude() + "");
                    //计算两个点之间的直线距离
                    double distanceDouble =
                            AppHelper.calculateDistance(new LatLng(startInfo.getLatitude(), startInfo.getLongitude())
                                    , new LatLng(endDestination.getLatitude(), endDestination.getLongitude()));
                    // The distance is rounded to a whole number and divided by 1000. For example,
                    // 2345.6 becomes 2346, which is sent as "2.346".
                    float distance = Math.round((float) Math.abs(distanceDouble));
                    callTaxiInfo.setMileage(distance / 1000f + "");
                }
                showLoading();
                // The reply comes through onCallTaxi (or onNetWork when not logged in), which hides the loading.
                taxiManager.callTaxi(callTaxiInfo);
                break;
            case R.id.mainpage_ly_start_address:
                // The chosen address comes back later as a DestinationEvent handled by
                // onOrderEvent.
                SreachAddressActivity.start(getContext(), HisDestinationFragment.TYPE_START);
                break;
            case R.id.mainpage_ly_end_address:
                SreachAddressActivity.start(getContext(), HisDestinationFragment.TYPE_DESTINATION);
                break;
        }
    }

    /**
     * Written only by onSocketStateChanged; false until the socket reports a login.
     */
    public boolean canCallTaxi;

    @OnClick({R.id.iv_location, R.id.iv_choos_place})
    public void onViewClickedlocation(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                // Recentering fires the camera callbacks, so the new center is geocoded as the
                // start.
                moveToLastLocation();
                break;
        }
    }

    /**
     * Set by the first fix, by any start pick and by setStartInfo; cleared only when a trip ends.
     */
    public boolean startResolved;

    public void updateTaxiState() {
        // The label shows while a current order exists, and tapping it opens that order through
        // onToOrder.
        mTvState.setVisibility(CurrentPageManager.getInstance().hasCurrentOrder(getContext()) ? View.VISIBLE : View.GONE);
    }


    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wraps the page layout with the header holding the toolbar that initData configures.
        return wrapWithHeader(container, R.layout.fragment_mainpage);
    }

    // 地址选择事件的监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(DestinationEvent event) {
        final HisDestinationInfo info = event.info;
        // Events without an address are dropped.
        if (info == null) return;
        // TYPE_DESTINATION sets only endDestination. TYPE_OTHER sets the start without moving the
        // map, and TYPE_START also recenters it through setStartInfo.
        if (event.type == HisDestinationFragment.TYPE_DESTINATION) {
            endDestination = info;
            mTvEndAddress.setText(info.getName());
        } else if (event.type == HisDestinationFragment.TYPE_OTHER) {
            mTvStartAddress.setText(info.getName());
            startInfo = info;

            // Marks the start as chosen so applyFirstLocation will not replace it.
            startResolved = true;
        }
        if (event.type == HisDestinationFragment.TYPE_START && info != null) {
            startInfo = info;
            // setStartInfo flags ignoreCameraChange before moving, so the recenter does not
            // geocode over the picked name.
            setStartInfo(info);
        }

    }

    @Override
    public void onLocationSuccess(AMapLocation location) {
        // Only the first fix acts; later fixes leave both the camera and the text alone.
        if (!locationReceived) { // 第一次定位时把地图中心移到自己的位置
            locationReceived = true;
            // The first fix is taken: later ones leave the start, or the point dragged to, alone.
            startResolved = true;
            // This move does not set ignoreCameraChange, so the camera callbacks still geocode the
            // new center and may replace the POI name written below.
            moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));

            mTvStartAddress.setText(location.getPoiName());
        }
    }

    @Override
    public void onLocationError(AMapLocation loc) {

    }

    @Override
    public void onEmptyState() {

    }


    /**
     * Plain numbered groups, since named ones and Matcher.group(String) need API 26: 1 province,
     * 2 city, 3 county, 4 town, 5 village.
     */
    public static List<Map<String, String>> parseAddress(String address) {
        //只支持省市县（区）/乡（镇）
        String shengRegex =
                "([^省]+自治区|.*?省|.*?行政区|.*?市)";
        //末级判断加个？设置非贪婪匹配
        String shiRegex = "([^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)";
        // The county and township groups are optional, so for short addresses they are absent and
        // come back as null.
        String xianRegex = "([^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?";
        String xiangRegex = "([^区]+区|.+镇|.+街道)?";
        String cunRegex = "(.*)";
        // Concatenation yields exactly five capturing groups, numbered in this order.
        String regex = shengRegex + shiRegex + xianRegex + xiangRegex + cunRegex;

        // find repeats over the input, and each match adds one row.
        Matcher m = Pattern.compile(regex).matcher(address);
        String province = null, city = null, county = null, town = null, village = null;
        List<Map<String, String>> table = new ArrayList<Map<String, String>>();
        Map<String, String> row = null;
        while (m.find()) {
            row = new LinkedHashMap<>();
            province = m.group(1);
            // A null group, one that did not take part in the match, is stored as an empty string,
            // so every row has all five keys.
            row.put("province", province == null ? "" : province.trim());

            city = m.group(2);
            row.put("city", city == null ? "" : city.trim());

            county = m.group(3);
            row.put("county", county == null ? "" : county.trim());

            town = m.group(4);
            row.put("town", town == null ? "" : town.trim());

            village = m.group(5);
            row.put("village", village == null ? "" : village.trim());
            table.add(row);
        }
        // Returns an empty list when nothing matches.
        return table;
    }

    public void setStartInfo(HisDestinationInfo startInfo) {
        // Set before moveCameraTo so that the camera callbacks from this move are skipped.
        this.ignoreCameraChange = true;
        this.startInfo = startInfo;
        startResolved = true;
        // Also updates the route origin used by planDriveRoute.
        startPoint = new LatLonPoint(startInfo.getLatitude(), startInfo.getLongitude());
        moveCameraTo(new LatLng(startInfo.getLatitude(), startInfo.getLongitude()));
        mTvStartAddress.setText(startInfo.getName());
    }

    public void planDriveRoute() {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Seconds since the epoch plus 5. For example, 1000000000000 ms becomes 1000000005, which
        // is then cast to int for the query.
        long departureTime = System.currentTimeMillis() / 1000 + 5;
        RouteSearch.DrivePlanQuery planQuery = new RouteSearch.DrivePlanQuery(fromAndTo,
                (int) departureTime, // 预计出发时间
                5 * 60,
                48
        );
        // Asynchronous; the result arrives in onDriveRoutePlanSearched.
        routeSearch.calculateDrivePlanAsyn(planQuery);
    }

    private void requestAddressFromLatLng(LatLng latLng) {
        // Coordinates are written into the existing startInfo at once; name, address and city code
        // follow only when the geocode succeeds.
        startInfo.setLatitude(latLng.latitude);
        startInfo.setLongitude(latLng.longitude);
        // 开始逆地理编码
        startPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Uses a search radius of 100 and the AMap coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(
                startPoint,
                100.f,
                GeocodeSearch.AMAP);
        // 异步调用
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Nothing changes unless the search succeeded and a formatted address is present, so the
        // placeholder text may stay on failure.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null
                && result.getRegeocodeAddress().getFormatAddress() != null) {
            final String addressFormat = result.getRegeocodeAddress().getFormatAddress();
            Log.e("--->", "逆地理编码回调  得到的地址：" + addressFormat);
            List<Map<String, String>> address = parseAddress(addressFormat);
            String val = addressFormat;
            // Prefers the trailing "village" part from parseAddress when it is non-empty, and
            // otherwise uses the full formatted address; the same text becomes both name and
            // address.
            if (address != null && !address.isEmpty() && !TextUtils.isEmpty(address.get(0).get("village")))
                val = address.get(0).get("village");
            startInfo.setAddress(val);
            startInfo.setName(val);
            startInfo.setCityCode(result.getRegeocodeAddress().getCityCode());
            mTvStartAddress.setText(val);
        }
    }
}
