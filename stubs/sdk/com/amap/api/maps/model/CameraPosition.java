/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.CameraPosition. Drawing the map is a
 * renderer (native GL), which can't be had here: the stand-in map keeps the camera position and reports it to the camera listeners
 * without drawing it.
 */
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
