/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.offlinemap.OfflineMapCity, a city of the
 * offline-map list. The list comes from AMap's servers, which can't be had here; the stand-in's
 * cities come from its city table (com.amap.standin.PlaceTable).
 */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {

    private final String city;
    private final String pinyin;
    private final String code;

    OfflineMapCity(String city, String pinyin, String code) {
        this.city = city;
        this.pinyin = pinyin;
        this.code = code;
    }

    /** The city's name, e.g. 北京市. */
    public String getCity() {
        return city;
    }

    /** Full pinyin in lower case, e.g. beijing. */
    public String getPinyin() {
        return pinyin;
    }

    /** The city code, e.g. 010. */
    public String getCode() {
        return code;
    }
}
