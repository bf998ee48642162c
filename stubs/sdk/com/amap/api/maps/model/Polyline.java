/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Polyline. Drawing the map is a
 * renderer (native GL), which can't be had here: the stand-in map keeps the lines added to it
 * without drawing it.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Polyline {

    private final Collection<Polyline> map;
    private final List<LatLng> points;

    /** Made by AMap.addPolyline; map is the map's line list. */
    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
    }

    /** Takes the line off the map. */
    public void remove() {
        map.remove(this);
    }
}
