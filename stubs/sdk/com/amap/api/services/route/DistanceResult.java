/*
 * Stand-in for the AMap search SDK class com.amap.api.services.route.DistanceResult. Distance
 * measuring is AMap's servers, which can't be had here (see DistanceSearch).
 */
package com.amap.api.services.route;

import java.util.List;

public class DistanceResult {

    private final List<DistanceItem> distanceResults;

    DistanceResult(List<DistanceItem> distanceResults) {
        this.distanceResults = distanceResults;
    }

    /** One item per origin, in the query's order. */
    public List<DistanceItem> getDistanceResults() {
        return distanceResults;
    }
}
