/*
 * Stand-in for the AMap location SDK interface com.amap.api.location.AMapLocationListener. Location
 * is a device, which can't be had here; AMapLocationClient reports the position set by the
 * "amap.location" system property through it.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
