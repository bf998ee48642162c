/*
 * Stand-in for the AMap 3D map SDK class com.amap.api.maps.offlinemap.OfflineMapManager. The
 * offline-map city list and its downloads are AMap's servers, which can't be had here; the list is
 * the stand-in's city table (com.amap.standin.PlaceTable) and nothing is downloaded.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;

import com.amap.standin.PlaceTable;

import java.util.ArrayList;

public class OfflineMapManager {

    /** Download progress listener; the stand-in downloads nothing, so it is never called. */
    public interface OfflineMapDownloadListener {
    }

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        ArrayList<OfflineMapCity> cities = new ArrayList<>();
        for (PlaceTable.City city : PlaceTable.CITIES) {
            cities.add(new OfflineMapCity(city.name, city.pinyin, city.cityCode));
        }
        return cities;
    }
}
