/*
 * Supplies the city list for offline map picking: loadOfflineCities reads the cities the AMap
 * OfflineMapManager offers and keeps them in the shared static cityCache, and the other lookups
 * filter that list. searchCities matches a keyword against pinyin or name, buildCityList sorts by
 * pinyin and puts hot-city models in front, and getDefaultCity reads a saved city from CacheStore
 * before falling back to a list search.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import lib.passenger.app.data.city.model.CityInfo;
import app.storage.cache.CacheStore;

/**
 * 获取地图离线城市列表管理
 *
 */
public class CityListManager {

    /**
     * CacheStore key under which getDefaultCity saves the chosen default city as JSON.
     */
    public static final String DEFAULT_CITY_KEY = "def_city_key";

    //获取所有支持离线下载的城市
    public static ArrayList<CityInfo> cityCache = new ArrayList<>();

    //自定义索引字符——#
    public static char indexMarker = '#';

    //指定城市列表
    public static volatile HashSet<String> hotCities;

    static {
        // hotCities starts empty, so buildCityList adds no hot entries until setHotCities fills
        // it.
        hotCities = new HashSet<>();
    }

    public static ArrayList<CityInfo> searchCities(Context context, String keyword) {
        ArrayList<CityInfo> cities = loadOfflineCities(context);
        ArrayList<CityInfo> result = new ArrayList<>();
        for (CityInfo city : cities) {
            // A null or empty keyword keeps every city; otherwise String.contains does a
            // case-sensitive substring match, e.g. keyword "hang" keeps any city whose pinyin
            // contains "hang".
            if (TextUtils.isEmpty(keyword) || city.getPinyin().contains(keyword) || city.getCity().contains(keyword)) {
                result.add(city);
            }
        }
        return result;
    }

    public static ArrayList<CityInfo> getAllCities(Context context) {
        return searchCities(context, null);
    }

    public static CityInfo getDefaultCity(Context context) {
        if (context == null) {
            return null;
        }
        CityInfo result = null;
        String json = CacheStore.get(DEFAULT_CITY_KEY, "");
        // Any parse failure is swallowed and leaves result null, which falls through to the fresh
        // lookup.
        try {
            result = new Gson().fromJson(json, CityInfo.class);
        } catch (Exception e) {
        }

        if (result != null) {
            return result;
        }

        ArrayList<CityInfo> cityList = getAllCities(context);
        if (cityList == null) {
            return result;
        }

        for (CityInfo city : cityList) {
            // The first matching city is saved as JSON, so later calls return it from CacheStore
            // without scanning.
            if ("北京市".equals(city.getCity())) {
                CacheStore.put(DEFAULT_CITY_KEY, new Gson().toJson(city));
                return city;
            }
        }
        return null;
    }

    public static ArrayList<CityInfo> getCityListWithHot(Context context) {
        return buildCityList(context, null);
    }

    public static ArrayList<CityInfo> buildCityList(Context context, String keyword) {
        ArrayList<CityInfo> cityList = new ArrayList<>();

        ArrayList<CityInfo> result = searchCities(context, keyword);
        // The sort works on the fresh result list, so cityCache keeps its own order.
        Collections.sort(result, new Comparator<CityInfo>() {

            @Override
            public int compare(CityInfo lhs, CityInfo rhs) {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });

        // Hot cities come first as separate models from CityInfo.createHotCityModel, in pinyin
        // order; the same cities appear again in the full list that follows.
        if (hotCities != null && hotCities.size() > 0) {
            for (CityInfo city : result) {
                if (hotCities.contains(city.getCity())) {
                    cityList.add(CityInfo.createHotCityModel(city));
                }
            }
        }

        for (CityInfo city : result) {
            try {
                cityList.add(city);
            } catch (Exception e) {

            }
        }
        return cityList;
    }

    public static ArrayList<CityInfo> buildSortedCityList(Context context, String keyword) {
        ArrayList<CityInfo> cityList = new ArrayList<>();

        ArrayList<CityInfo> result = searchCities(context, keyword);
        Collections.sort(result, new Comparator<CityInfo>() {

            @Override
            public int compare(CityInfo lhs, CityInfo rhs) {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });

        for (CityInfo city : result) {
            try {
                cityList.add(city);
            } catch (Exception e) {

            }
        }
        return cityList;
    }

    /**
     * A null or empty set adds seven built-in names to whatever hotCities already holds, without
     * clearing it; a non-empty set replaces the contents.
     */
    public static void setHotCities(HashSet<String> cities) {
        if (cities == null || cities.size() == 0) {
            hotCities.add("北京市");
            hotCities.add("广州市");
            hotCities.add("成都市");
            hotCities.add("深圳市");
            hotCities.add("上海市");
            hotCities.add("杭州市");
            hotCities.add("武汉市");
            return;
        }
        hotCities.clear();
        hotCities.addAll(cities);
    }

    public static CityInfo findCityByCode(Context context, String code) {
        ArrayList<CityInfo> cities = loadOfflineCities(context);
        for (CityInfo city : cities) {
            // code must be non-null, since it is the receiver of equals.
            if (code.equals(city.getCode())) {
                return city;
            }
        }
        return null;
    }

    public static ArrayList<CityInfo> loadOfflineCities(Context context) {
        // A non-empty cache is handed back as the shared list itself, not a copy; an empty cache
        // triggers a reload on each call.
        if (cityCache != null && cityCache.size() > 0) {
            return cityCache;
        }
        ArrayList<CityInfo> results = new ArrayList<>();
        OfflineMapManager amapManager = null;
        try {

            // If the manager cannot be created, an empty list is returned and cityCache stays
            // empty, so the next call tries again.
            amapManager = new OfflineMapManager(context, null);
        } catch (Exception e) {
            e.printStackTrace();
            return results;
        }
        List<OfflineMapCity> cities = amapManager.getOfflineMapCityList();
        for (OfflineMapCity city : cities) {
            results.add(new CityInfo(city));
        }
        cityCache = results;
        return results;
    }
}
