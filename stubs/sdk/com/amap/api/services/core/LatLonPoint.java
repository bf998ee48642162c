/*
 * Stand-in for the AMap search SDK class com.amap.api.services.core.LatLonPoint, the point type of
 * the search queries. The searches are AMap's servers, which can't be had here (see
 * com.amap.standin.PlaceTable).
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
