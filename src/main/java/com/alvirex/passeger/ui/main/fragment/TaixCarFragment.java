/*
 * Lets the passenger pick a pickup point on a map. When a camera move ends, the centre point is
 * reverse geocoded, and the label and destinationInfo are filled from the result. A point can also
 * come from applyDestination or from the first location fix; ignoreCameraChange stops such a
 * programmatic move from being geocoded over the chosen place. fromPoint and destinationInfo are
 * the shared state read by the route request and the start button, which posts destinationInfo on
 * the EventBus and closes the activity. initData creates the geocode and route search objects and
 * registers this fragment with them, with the camera and with the location service, so none of
 * these callbacks reach it before initData runs.
 */
package com.alvirex.passeger.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvirex.model.HisDestinationInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.CenterChoosPlaceView;

import app.live.util.ToastUtils;
import app.location.LocationManager;
import app.passenger.core.map.DriveRouteOverlay;
import app.passenger.core.ui.base.BaseMapFragment;
import app.passenger.core.ui.event.DestinationEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 打车页面
 */

public class TaixCarFragment extends BaseMapFragment implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRoutePlanSearchListener, LocationManager.LocationCallback {


    @BindView(R.id.textureMapView)
    public TextureMapView mTextureMapView;
    @BindView(R.id.centerChoosPlaceView)
    public CenterChoosPlaceView mCenterChoosPlaceView;
    @BindView(R.id.tvStartPlace)
    public TextView mTvStartPlace;
    /**
     * Shared LocationManager instance, kept so onDestroy can clear the callback it was given.
     */
    public LocationManager locationService;
    public GeocodeSearch geocodeSearch;
    public RouteSearch routeSearch;
    /**
     * Pickup point: set by reverseGeocode and applyDestination, and used as the route start.
     */
    public LatLonPoint fromPoint;
    public LatLonPoint toPoint;
    /**
     * Becomes true after the first location fix and stays true, so only that fix moves the camera.
     */
    public boolean locationReceived = false;
    /**
     * True from the first camera change of a move until it finishes, so the loading text is set
     * once per move.
     */
    public boolean pickingStartPoint = false;
    /**
     * Pickup data, filled field by field by reverse geocoding or replaced whole by
     * applyDestination.
     */
    public HisDestinationInfo destinationInfo = new HisDestinationInfo();
    /**
     * Set only by applyDestination and cleared in onCameraChangeFinish, so exactly one camera move
     * is skipped.
     */
    public boolean ignoreCameraChange;

    public static TaixCarFragment newInstance() {
        return new TaixCarFragment();
    }

    /**
     * Stores the coordinates in destinationInfo and fromPoint at once, before the address is
     * known; address, name and city code follow in onRegeocodeSearched.
     */
    private void reverseGeocode(LatLng latLng) {
        //保存经纬度
        destinationInfo.setLatitude(latLng.latitude);
        destinationInfo.setLongitude(latLng.longitude);
        //通过经纬度得到点对象
        fromPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        //初始化逆地理编码对象
        RegeocodeQuery query = new RegeocodeQuery(fromPoint, 100, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);//执行异步查询请求
    }

    /**
     * 移动地图至当前位置
     */
    private void moveToCurrentLocation() {
        // Does nothing when no location has been recorded yet.
        AMapLocation lastLocation = LocationManager.getInstance().getLastLocation();
        if (lastLocation != null) {
            moveCameraTo(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }
    }

    /**
     * Hides the centre picker, then requests a drive route from fromPoint to toPoint; the result
     * arrives in onDriveRoutePlanSearched.
     */
    private void hidePickerAndPlanRoute() {
        mCenterChoosPlaceView.setVisibility(View.GONE);
        requestDriveRoute();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own context rather than the given inflater, without
        // attaching to the container.
        return LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_fast_car, container, false);
    }

    @Override
    public void initData() {
        locationService = LocationManager.getInstance();
        initMapView();
        try {
            geocodeSearch = new GeocodeSearch(getContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
        geocodeSearch.setOnGeocodeSearchListener(this);
        try {
            routeSearch = new RouteSearch(this.getContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
        routeSearch.setOnRoutePlanSearchListener(this);
        // Zoom level 17 is set before the first move to the current location.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        final MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(6);
        aMap.setMyLocationStyle(style);
        // The built-in location layer stays off; the position arrives through the LocationManager
        // callback instead.
        aMap.setMyLocationEnabled(false);
        moveToCurrentLocation();
        locationService.setCallback(this);
        /**
         * 获取用户的地址信息
         */
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public TextureMapView getMapView() {
        return mTextureMapView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initMap(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // A move started by applyDestination is skipped here, and the flag stays set until
        // onCameraChangeFinish.
        if (ignoreCameraChange) {
            return;
        }
        // onCameraChange fires repeatedly during a drag; testing the flag before setting it writes
        // the loading text only on the first call.
        if (!pickingStartPoint) {
            mTvStartPlace.setText("上车点:" + "正在获取上车点");
        }
        pickingStartPoint = true;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (ignoreCameraChange) {
            // Clearing the flag here lets the next user drag be geocoded again.
            ignoreCameraChange = false;
            return;
        }
        // The camera target, the map centre, becomes the new pickup point.
        reverseGeocode(cameraPosition.target);
        pickingStartPoint = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the shared LocationManager so later fixes are no longer delivered to this
        // fragment.
        locationService.setCallback(null);
    }

    @Override
    public void onDriveRoutePlanSearched(DriveRoutePlanResult result, int errorCode) {
        // Overlays are cleared before the result is checked, so the old route disappears even when
        // the new search fails.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path (index 0) is drawn, and zoomToSpan fits the camera to
                    // it.
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            getContext(), aMap, result, 0);

                    drivingRouteOverlay.setNodeIconVisible(true); //设置节点marker是否显示
                    drivingRouteOverlay.setThroughPointIconVisible(true);
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.addRouteMarkers();//设置路线marker点
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！");
            }
        } else {
            // Any non-success code is shown as the bare number.
            ToastUtils.show("" + errorCode);
        }
    }


    /**
     * Non-success codes are ignored, so the label keeps its "正在获取上车点" text.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // address starts as the formatted address text. It is replaced
                // by the trailing village part when that part is non-empty.
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                Log.e("--->", "逆地理编码回调  得到的地址：" + address);
                // For 甲省乙市戊镇己村 the town is 戊镇 and only 己村 is kept. When no province-level part is
                // found, the list is empty and the whole formatted address stays.
                List<Map<String, String>> out = parseAddressComponents(address);
                if (out != null && !out.isEmpty() && !TextUtils.isEmpty(out.get(0).get("village"))) {
                    address = out.get(0).get("village");
                }
                // Address and name get the same text; the city code comes straight from the
                // geocoder.
                destinationInfo.setAddress(address);
                destinationInfo.setName(address);
                destinationInfo.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
                mTvStartPlace.setText("上车点:" + address);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @OnClick({R.id.iv_location, R.id.fast_car_tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location://定位
                moveToCurrentLocation();
                break;

            case R.id.fast_car_tv_start://打车
                // A latitude of exactly 0 counts as no pickup point chosen, and nothing is posted.
                if (destinationInfo != null && destinationInfo.getLatitude() != 0) {
                    // The event is posted before the activity finishes; its receiver lies outside
                    // this fragment.
                    EventBus.getDefault().post(new DestinationEvent(HisDestinationFragment.TYPE_OTHER, destinationInfo));
                    getActivity().finish();
                }
                break;
        }
    }

    @OnClick(R.id.textureMapView)
    public void onViewClicked() {
    }


    /**
     * 发送路径查询请求
     */
    public void requestDriveRoute() {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        long currentTimeMillis = System.currentTimeMillis();
        // The first time is the current time in whole seconds plus 5 (1,000,500 ms gives 1,000 + 5
        // = 1,005); 5 * 60 = 300 and 48 are passed as the last two arguments.
        RouteSearch.DrivePlanQuery drivePlanQuery = new RouteSearch.DrivePlanQuery(fromAndTo, (int) (currentTimeMillis / 1000) + 5, 5 * 60, 48);
        routeSearch.calculateDrivePlanAsyn(drivePlanQuery);
    }

    public void applyDestination(HisDestinationInfo destinationInfo) {
        // Set before the move so the resulting camera callbacks skip reverse geocoding, which
        // would overwrite the given destination with the address under the map centre.
        ignoreCameraChange = true;
        this.destinationInfo = destinationInfo;
        // fromPoint is set directly because no geocode runs for this move.
        fromPoint = new LatLonPoint(destinationInfo.getLatitude(), destinationInfo.getLongitude());
        moveCameraTo(new LatLng(destinationInfo.getLatitude(), destinationInfo.getLongitude()));
        mTvStartPlace.setText("上车点:" + destinationInfo.getName());

    }

    @Override
    public void onLocationSuccess(AMapLocation aMapLocation) {
        if (!locationReceived) {
            moveCameraTo(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            // The label shows the POI name alone, without the 上车点 prefix used elsewhere.
            mTvStartPlace.setText(aMapLocation.getPoiName());
            locationReceived = true;
        }
    }

    @Override
    public void onLocationError(AMapLocation aMapLocation) {

    }

    @Override
    public void loadData() {

    }

    /**
     * Splits an address into province, city, optional county, optional town, and the rest as
     * village. A missing group becomes "". Example: "甲省乙市丙区丁路1号" gives 甲省, 乙市, 丙区, "", 丁路1号. The
     * list is empty when no province-level part (省, 自治区, 行政区, 市) is found. The groups are
     * numbered, since named ones need API 26.
     */
    public static List<Map<String, String>> parseAddressComponents(String address) {
        // Alternatives are tried left to right, and the reluctant .*? takes the shortest prefix
        // ending in 省 or 市. The county group's greedy .+区 runs to the last 区, so 甲省乙市丙区丁区戊路 gives
        // county 丙区丁区 and village 戊路.
        Pattern pattern = Pattern.compile(
                "([^省]+自治区|.*?省|.*?行政区|.*?市)" +
                        "([^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)" +
                        "([^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?" +
                        "([^区]+区|.+镇|.+街道)?" +
                        "(.*)");
        // address must not be null; onRegeocodeSearched checks this before calling.
        Matcher matcher = pattern.matcher(address);
        // 处理匹配结果
        List<Map<String, String>> out = new ArrayList<>();
        // Group 5 takes the rest of the line, so a one-line address yields at most one row.
        while (matcher.find()) {
            // LinkedHashMap keeps the keys in order, from province to village.
            Map<String, String> row = new LinkedHashMap<>();
            String province = matcher.group(1);
            row.put("province", province == null ? "" : province.trim());
            String city = matcher.group(2);
            row.put("city", city == null ? "" : city.trim());
            // Optional groups 3 and 4 are null when they take no part in the match.
            String county = matcher.group(3);
            row.put("county", county == null ? "" : county.trim());
            String town = matcher.group(4);
            row.put("town", town == null ? "" : town.trim());
            String village = matcher.group(5);
            row.put("village", village == null ? "" : village.trim());
            out.add(row);
        }
        return out;
    }

}
