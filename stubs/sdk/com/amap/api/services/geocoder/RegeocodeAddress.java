/*
 * Stand-in for the AMap search SDK class com.amap.api.services.geocoder.RegeocodeAddress, the
 * address found for a point. Geocoding is AMap's servers, which can't be had here (see
 * GeocodeSearch).
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String cityCode;

    RegeocodeAddress(String formatAddress, String cityCode) {
        this.formatAddress = formatAddress;
        this.cityCode = cityCode;
    }

    /** Province, city, district and street (and the place's name when it lies within the radius). */
    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCityCode() {
        return cityCode;
    }
}
