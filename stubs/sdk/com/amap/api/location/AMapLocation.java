/*
 * Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation, one location fix.
 * Location is a device and the address lookup is AMap's servers, neither of which can be had here:
 * AMapLocationClient fills it from the "amap.location" system property and the nearest place of the
 * stand-in's place table (com.amap.standin.PlaceTable).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** Error code of a fix that could not be had (no position is set). */
    static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private int errorCode;
    private String city = "";
    private String cityCode = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 marks a valid fix. */
    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** Name of the place at the fix (the table's nearest place). */
    public String getPoiName() {
        return poiName;
    }

    void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
