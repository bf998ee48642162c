/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.CameraUpdateFactory. Drawing the map is
 * a renderer (native GL), which can't be had here; the updates change the camera position that the
 * stand-in map keeps. Zoom levels follow the usual 256-pixel Web Mercator tiling.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    /**
     * In this stub zoom is always clamped to a fixed 3 to 20, unlike the AMap SDK, where the
     * limits belong to each map and can be changed with AMap.setMinZoomLevel and setMaxZoomLevel.
     */
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return new CameraPosition(c.target, clamp(zoom), c.tilt, c.bearing);
            }
        };
    }

    /** Centres the camera on the point, keeping the zoom. */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return new CameraPosition(latLng, clamp(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return position;
            }
        };
    }

    /** Centres the bounds and takes the largest zoom that shows them inside the padding. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop, final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                LatLng sw = bounds.southwest;
                LatLng ne = bounds.northeast;
                LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                double w = Math.max(1, width - paddingLeft - paddingRight);
                double h = Math.max(1, height - paddingTop - paddingBottom);
                double lngSpan = (ne.longitude - sw.longitude) / 360;
                double latSpan = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
                double zoom = MAX_ZOOM;
                if (lngSpan > 0) {
                    zoom = Math.min(zoom, log2(w / 256 / lngSpan));
                }
                if (latSpan > 0) {
                    zoom = Math.min(zoom, log2(h / 256 / latSpan));
                }
                return new CameraPosition(centre, clamp((float) zoom), c.tilt, c.bearing);
            }
        };
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
