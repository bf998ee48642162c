/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.MarkerOptions. Drawing the map is a
 * renderer (native GL), which can't be had here: the stand-in map keeps the markers added to it
 * without drawing it.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    private BitmapDescriptor icon;
    private LatLng position;
    private boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    LatLng getPosition() {
        return position;
    }
}
