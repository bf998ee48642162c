/*
 * Stand-in for the AMap search SDK class com.amap.api.services.route.DistanceItem, the distance from
 * one origin. Distance measuring is AMap's servers, which can't be had here (see DistanceSearch).
 */
package com.amap.api.services.route;

public class DistanceItem {

    private final float distance;
    private final float duration;

    DistanceItem(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }
}
