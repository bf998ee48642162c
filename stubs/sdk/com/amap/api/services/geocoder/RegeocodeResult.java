/*
 * Stand-in for the AMap search SDK class com.amap.api.services.geocoder.RegeocodeResult, the answer
 * to a reverse geocode. Geocoding is AMap's servers, which can't be had here (see GeocodeSearch).
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
