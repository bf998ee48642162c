/*
 * Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeResult, the answer to
 * a forward geocode. Geocoding is AMap's servers, which can't be had here; the app only reverse
 * geocodes, so no forward answer is ever made and the type carries nothing.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
