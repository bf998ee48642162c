/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Marker. Drawing the map is a
 * renderer (native GL), which can't be had here: the stand-in map keeps the markers added to it
 * without drawing it.
 */
package com.amap.api.maps.model;

import java.util.Collection;

public class Marker {

    private final Collection<Marker> map;
    private final BitmapDescriptor icon;
    private final LatLng position;

    /** Made by AMap.addMarker; map is the map's marker list. */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        this.map = map;
        this.icon = options.getIcon();
        this.position = options.getPosition();
    }

    /** Takes the marker off the map. */
    public void destroy() {
        map.remove(this);
    }
}
