/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.LatLng. Drawing the map is a
 * renderer (native GL), which can't be had here: the stand-in map keeps camera targets, markers and lines
 * without drawing it.
 */
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
