/*
 * Base class for screens that show an AMap TextureMapView. A subclass supplies the view through
 * getMapView and calls initMap. From then on, the activity's onResume, onPause,
 * onSaveInstanceState and onDestroy are forwarded to the map view, and onMapReady runs once the
 * map has finished loading. The camera helpers move to a single point or fit two points, and they
 * do nothing while no map exists.
 */
package com.alvirex.passeger.ui.base;

import android.graphics.Rect;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.cyvoto.doctor.common.base.BaseActivity;

/**
 * <p>描述：地图界面的基类，初始化地图及基本设置等
 */
public abstract class BaseMapActivity extends BaseActivity {

    /**
     * Both fields are assigned only in initMap and stay null until it runs with a non-null view.
     */
    public TextureMapView mapView;
    public AMap aMap;

    /**
     * 初始化地图相关，规定子类必须实现，TextureMapView
     */
    public abstract TextureMapView getMapView();

    /**
     * 初始化地图
     */
    public void initMap(Bundle savedInstanceState) {
        // 获取地图控件引用
        mapView = getMapView();
        // If the subclass returns no map view, aMap stays null. The lifecycle forwards and the
        // getMap() helpers then do nothing.
        if (mapView != null) {
            aMap = mapView.getMap();
            // Subclasses are told the map is usable through this load callback, not when initMap
            // returns.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    onMapReady();
                }
            });

            // 在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
            mapView.onCreate(savedInstanceState);
        }

    }

    /**
     * Called from the map-loaded listener that initMap registers.
     */
    public abstract void onMapReady();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Overlays are cleared first, and the map view is destroyed afterwards.
        clearMap();
        if (mapView != null) {
            // 在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，保存地图当前的状态
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Returns null until initMap has run with a view.
     */
    public AMap getMap() {
        return aMap;
    }

    /**
     * 可不重写
     */
    public void clearMap() {
        if (getMap() != null) {
            getMap().clear();
        }
    }

    public void setupUiSettings() {
        // Uses aMap without a null check, so it must only be called after initMap has created the
        // map.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);//logo位置
        uiSettings.setRotateGesturesEnabled(false);//禁止手势旋转
        uiSettings.setTiltGesturesEnabled(false);//禁止倾斜
    }

    public void moveToLocation(LatLng location) {
        if (getMap() != null) {
            // The zoom level is fixed at 17, whatever the current zoom is.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 17);
            getMap().animateCamera(cameraUpdate);
        }
    }

    public void fitBounds(LatLng location1, LatLng location2) {
        // Fits both points with no extra padding on any side.
        fitBoundsWithPadding(location1, location2, new Rect(0, 0, 0, 0));
    }

    public void fitBoundsWithPadding(LatLng location1, LatLng location2, Rect rect) {
        // The bounds are built from the two points, so the order of the arguments does not change
        // the result.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(location1);  //LatLng包含的点位
        builder.include(location2);
        LatLngBounds latLngBounds = builder.build();
        if (getMap() != null) {
            // AMap's newLatLngBoundsRect takes its padding as left, right, top, bottom, which is
            // why the Rect fields are passed in that order rather than in Rect's own order.
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newLatLngBoundsRect(latLngBounds, rect.left, rect.right, rect.top, rect.bottom);
            getMap().animateCamera(cameraUpdate);
        }
    }

}
