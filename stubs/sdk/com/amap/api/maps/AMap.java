/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.AMap. Drawing the map is a renderer
 * (native GL), which can't be had here: the stand-in keeps the camera position, markers, lines,
 * my-location style, UI settings and listeners without drawing them. Every camera update (from the
 * app, or from a test moving the camera as a user's drag would) reports the new position to the
 * OnCameraChangeListener, onCameraChange then onCameraChangeFinish, on the main looper as the SDK
 * does.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.standin.StandIn;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /** The SDK's start: 天安门 at zoom 10. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908722, 116.397499), 10, 0, 0);
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapLoadedListener onMapLoadedListener;
    private boolean destroyed;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        // A view not laid out yet is taken to fill the screen.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        cameraPosition = update.apply(cameraPosition, width, height);
        final CameraPosition position = cameraPosition;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** The stand-in draws nothing, so an animated move is a move. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    CameraPosition getCameraPositionInternal() {
        return cameraPosition;
    }

    void restoreCamera(CameraPosition position) {
        this.cameraPosition = position;
    }

    /** Called once the view is created: the map has "loaded". */
    void loaded() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && onMapLoadedListener != null) {
                    onMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void destroy() {
        destroyed = true;
    }
}
