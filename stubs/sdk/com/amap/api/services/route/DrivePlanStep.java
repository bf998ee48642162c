/*
 * Stand-in for the AMap search SDK class com.amap.api.services.route.DrivePlanStep, one stretch of a
 * planned drive. Route planning is AMap's servers, which can't be had here (see RouteSearch).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePlanStep {

    private final List<LatLonPoint> polyline;

    DrivePlanStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    /** The stretch's line, from its start to its end. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
