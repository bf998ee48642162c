/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.MyLocationStyle. Drawing the map is a
 * renderer (native GL), which can't be had here: the stand-in map keeps the my-location style set on it
 * without drawing it.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
