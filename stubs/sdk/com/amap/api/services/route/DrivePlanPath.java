/*
 * Stand-in for the AMap search SDK class com.amap.api.services.route.DrivePlanPath, one planned
 * drive. Route planning is AMap's servers, which can't be had here (see RouteSearch).
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePlanPath {

    private final List<DrivePlanStep> steps;

    DrivePlanPath(List<DrivePlanStep> steps) {
        this.steps = steps;
    }

    public List<DrivePlanStep> getSteps() {
        return steps;
    }
}
