/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.AMapOptions. Drawing the map is a
 * renderer (native GL), which can't be had here; the stand-in map only keeps its settings.
 */
package com.amap.api.maps;

public class AMapOptions {

    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
}
