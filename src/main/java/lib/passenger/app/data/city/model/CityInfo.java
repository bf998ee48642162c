package lib.passenger.app.data.city.model;

import com.amap.api.maps.offlinemap.OfflineMapCity;

/**
 * 城市信息: a city of the AMap offline-city list, as the city list shows it. Kept as JSON under
 * CityListManager.DEFAULT_CITY_KEY, so it has a no-argument constructor for Gson.
 */
public class CityInfo {

    public String city;
    public String pinyin;
    public String code;
    /**
     * Marks the copy shown in the hot-city block at the top of the list.
     */
    public boolean hot;

    public CityInfo() {
    }

    public CityInfo(OfflineMapCity offlineMapCity) {
        this.city = offlineMapCity.getCity();
        this.pinyin = offlineMapCity.getPinyin();
        this.code = offlineMapCity.getCode();
    }

    /**
     * A copy of the city marked as hot, so the same city can also stay in the full list.
     */
    public static CityInfo createHotCityModel(CityInfo info) {
        CityInfo hotCity = new CityInfo();
        hotCity.city = info.city;
        hotCity.pinyin = info.pinyin;
        hotCity.code = info.code;
        hotCity.hot = true;
        return hotCity;
    }

    public String getCity() {
        return city;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public boolean isHot() {
        return hot;
    }
}
