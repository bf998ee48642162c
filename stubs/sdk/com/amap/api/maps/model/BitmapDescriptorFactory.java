/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptorFactory. Drawing the map is a
 * renderer (native GL), which can't be had here: the stand-in map keeps each marker's icon as its resource id
 * without drawing it.
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
