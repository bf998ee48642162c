/*
 * A plain Serializable record of a chosen place, with public fields and accessors. The no-argument
 * constructor leaves every field at its default (null strings, 0.0 coordinates). The six-argument
 * constructor fills in all of them.
 */
package com.alvirex.model;

import java.io.Serializable;

/**
 * A picked place (history entry): name, address, coordinates, the distance text "gap" and the AMap
 * city code. Kept in CacheStore, so it is Serializable.
 */
public class HisDestinationInfo implements Serializable {
    public String name;
    public String address;
    /**
     * Raw doubles, so a real coordinate of 0.0 looks the same as an unset one.
     */
    public double latitude;
    public double longitude;
    /**
     * Has a getter but no setter, so after construction it changes only through the public field
     * itself.
     */
    public String gap;
    public String cityCode;

    public HisDestinationInfo() {
    }

    public HisDestinationInfo(String name, String address, double latitude, double longitude, String gap, String cityCode) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.gap = gap;
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getGap() {
        return gap;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
