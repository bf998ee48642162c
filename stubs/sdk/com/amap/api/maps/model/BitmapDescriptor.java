/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptor. Drawing the map is a
 * renderer (native GL), which can't be had here: the stand-in map keeps each marker's icon as its resource id
 * without drawing it.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    int getResourceId() {
        return resourceId;
    }
}
