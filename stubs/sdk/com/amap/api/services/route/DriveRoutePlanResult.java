/*
 * Stand-in for the AMap search SDK class com.amap.api.services.route.DriveRoutePlanResult, the
 * answer to a future-time drive plan. Route planning is AMap's servers, which can't be had here
 * (see RouteSearch).
 */
package com.amap.api.services.route;

import java.util.List;

public class DriveRoutePlanResult {

    private final List<DrivePlanPath> paths;

    DriveRoutePlanResult(List<DrivePlanPath> paths) {
        this.paths = paths;
    }

    public List<DrivePlanPath> getPaths() {
        return paths;
    }
}
