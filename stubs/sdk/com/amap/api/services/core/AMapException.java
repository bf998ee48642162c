/*
 * Stand-in for the AMap search SDK class com.amap.api.services.core.AMapException. Search,
 * geocoding, route and distance are AMap's servers, which can't be had here; the stand-in answers
 * from its place table and reports its result codes with these constants.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The code every successful answer carries. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    /** A query that lacks a required value (a missing point, say). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
