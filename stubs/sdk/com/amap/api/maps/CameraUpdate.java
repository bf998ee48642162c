/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.CameraUpdate, a change of the camera.
 * Drawing the map is a renderer (native GL), which can't be had here; the stand-in map applies the
 * change to the camera position it keeps.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after the change, for a map view of width x height pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
