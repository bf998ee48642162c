/*
 * Base for fragments that show an AMap TextureMapView. The subclass hands over its view through
 * getMapView, then initMap creates it with the saved state and fetches aMap. initMapView then
 * applies the UI settings, and the lifecycle overrides forward resume, pause, save and destroy to
 * the view. Every map call checks for null first, so a subclass that returns no view still runs,
 * only without a map.
 */
package app.passenger.core.ui.base;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;

import app.list.adapter.BaseFragment;

/**
 * <p>描述：地图页面fragment的基类，持有TextureMapView并把生命周期转给它
 * (the fragment counterpart of BaseMapActivity).
 */
public abstract class BaseMapFragment extends BaseFragment {

    public TextureMapView mapView;
    public AMap aMap;

    /**
     * 子类提供布局里的TextureMapView
     */
    public abstract TextureMapView getMapView();

    /**
     * 创建地图: called from the subclass's onActivityCreated, before super, with the saved state.
     */
    public void initMap(Bundle savedInstanceState) {
        // If getMapView returns null, both mapView and aMap stay null, and every later map method
        // and lifecycle forward does nothing.
        mapView = getMapView();
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
        }
    }

    /**
     * 初始化地图设置. Called at the start of initData, so aMap is ready for the subclass.
     */
    public void initMapView() {
        if (aMap == null) {
            return;
        }
        // Turns off the zoom buttons, and the rotate and tilt gestures, so users cannot turn or
        // tilt the map by hand.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);//禁止手势旋转
        uiSettings.setTiltGesturesEnabled(false);//禁止倾斜
    }

    /**
     * 移动地图中心到指定点, keeping the current zoom.
     */
    public void moveCameraTo(LatLng latLng) {
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * 可不重写
     */
    public void loadData() {
    }

    /**
     * 可不重写
     */
    public void onEmptyState() {
    }

    /**
     * Each lifecycle override calls super first and then forwards to the map view created in
     * initMap. Without the forwarding, the view would not resume drawing, pause, or release its
     * resources with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the map state into the same bundle that a later initMap call hands to
        // mapView.onCreate, so the map can be restored after recreation.
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
