/*
 * Part of the AMap SDK stand-in (not an AMap class). AMap's search, geocoding, route and distance
 * answers and its offline-city list come from AMap's servers, which can't be had here, so the
 * stand-in computes them from this small table of real places and cities: keyword match, nearest
 * place, straight-line distance and a time from it. Coordinates are approximate (GCJ-02).
 */
package com.amap.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlaceTable {

    /** A driving time is computed from the straight-line distance at this speed (30 km/h). */
    public static final double SPEED_METRES_PER_SECOND = 30 * 1000 / 3600.0;

    /** Beyond this distance from every known place a position is outside the table's cities. */
    public static final double CITY_RADIUS_METRES = 60 * 1000;

    /** A city of the table (also the offline-map city list). */
    public static final class City {
        public final String name;
        public final String pinyin;
        public final String jianpin;
        public final String cityCode;
        public final String adcode;
        public final String province;

        City(String name, String pinyin, String jianpin, String cityCode, String adcode, String province) {
            this.name = name;
            this.pinyin = pinyin;
            this.jianpin = jianpin;
            this.cityCode = cityCode;
            this.adcode = adcode;
            this.province = province;
        }
    }

    /** A place (POI) of the table. */
    public static final class Place {
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final City city;
        public final String district;
        public final String adcode;

        Place(String name, String address, double lat, double lng, City city, String district, String adcode) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
        }

        /** Province, city (left out where it is the province, as for 北京市), district and street. */
        public String formatAddress() {
            String cityPart = city.name.equals(city.province) ? "" : city.name;
            return city.province + cityPart + district + address;
        }
    }

    public static final City BEIJING = new City("北京市", "beijing", "bj", "010", "110000", "北京市");
    public static final City SHANGHAI = new City("上海市", "shanghai", "sh", "021", "310000", "上海市");
    public static final City GUANGZHOU = new City("广州市", "guangzhou", "gz", "020", "440100", "广东省");
    public static final City SHENZHEN = new City("深圳市", "shenzhen", "sz", "0755", "440300", "广东省");
    public static final City CHENGDU = new City("成都市", "chengdu", "cd", "028", "510100", "四川省");
    public static final City HANGZHOU = new City("杭州市", "hangzhou", "hz", "0571", "330100", "浙江省");
    public static final City WUHAN = new City("武汉市", "wuhan", "wh", "027", "420100", "湖北省");

    public static final List<City> CITIES = Arrays.asList(
            BEIJING, SHANGHAI, GUANGZHOU, SHENZHEN, CHENGDU, HANGZHOU, WUHAN,
            new City("天津市", "tianjin", "tj", "022", "120000", "天津市"),
            new City("重庆市", "chongqing", "cq", "023", "500000", "重庆市"),
            new City("南京市", "nanjing", "nj", "025", "320100", "江苏省"),
            new City("苏州市", "suzhou", "sz", "0512", "320500", "江苏省"),
            new City("西安市", "xian", "xa", "029", "610100", "陕西省"),
            new City("长沙市", "changsha", "cs", "0731", "430100", "湖南省"),
            new City("厦门市", "xiamen", "xm", "0592", "350200", "福建省"),
            new City("青岛市", "qingdao", "qd", "0532", "370200", "山东省"));

    public static final List<Place> PLACES = Arrays.asList(
            // 深圳市
            new Place("深圳北站", "民治街道致远中路", 22.609725, 114.029113, SHENZHEN, "龙华区", "440309"),
            new Place("民治地铁站", "民治大道", 22.619230, 114.040570, SHENZHEN, "龙华区", "440309"),
            new Place("深圳站", "建设路1003号", 22.531544, 114.117811, SHENZHEN, "罗湖区", "440303"),
            new Place("东门步行街", "东门中路", 22.545700, 114.120500, SHENZHEN, "罗湖区", "440303"),
            new Place("福田站", "深南大道与益田路交汇处", 22.539200, 114.055900, SHENZHEN, "福田区", "440304"),
            new Place("深圳市民中心", "福中三路", 22.543100, 114.057900, SHENZHEN, "福田区", "440304"),
            new Place("莲花山公园", "红荔路6030号", 22.554600, 114.059200, SHENZHEN, "福田区", "440304"),
            new Place("华强北", "华强北路", 22.544800, 114.085700, SHENZHEN, "福田区", "440304"),
            new Place("世界之窗", "深南大道9037号", 22.536300, 113.973500, SHENZHEN, "南山区", "440305"),
            new Place("深圳湾公园", "滨海大道", 22.508900, 113.956900, SHENZHEN, "南山区", "440305"),
            new Place("腾讯滨海大厦", "海天二路33号", 22.522500, 113.935300, SHENZHEN, "南山区", "440305"),
            new Place("深圳宝安国际机场", "航站四路", 22.639300, 113.810700, SHENZHEN, "宝安区", "440306"),
            // 北京市
            new Place("天安门", "东长安街", 39.908722, 116.397499, BEIJING, "东城区", "110101"),
            new Place("故宫博物院", "景山前街4号", 39.916345, 116.397155, BEIJING, "东城区", "110101"),
            new Place("王府井", "王府井大街", 39.914000, 116.411000, BEIJING, "东城区", "110101"),
            new Place("北京站", "毛家湾胡同甲13号", 39.902882, 116.427287, BEIJING, "东城区", "110101"),
            new Place("北京西站", "莲花池东路118号", 39.894927, 116.322056, BEIJING, "丰台区", "110106"),
            new Place("北京南站", "永外大街车站路12号", 39.865195, 116.378545, BEIJING, "丰台区", "110106"),
            new Place("国贸", "建国门外大街1号", 39.908700, 116.459900, BEIJING, "朝阳区", "110105"),
            new Place("三里屯太古里", "三里屯路19号", 39.934000, 116.455000, BEIJING, "朝阳区", "110105"),
            new Place("国家体育场(鸟巢)", "国家体育场南路1号", 39.992900, 116.396500, BEIJING, "朝阳区", "110105"),
            new Place("中关村", "中关村大街", 39.983600, 116.316400, BEIJING, "海淀区", "110108"),
            new Place("北京大学", "颐和园路5号", 39.992900, 116.310400, BEIJING, "海淀区", "110108"),
            new Place("颐和园", "新建宫门路19号", 39.999900, 116.275500, BEIJING, "海淀区", "110108"),
            new Place("北京首都国际机场", "首都机场路", 40.080111, 116.603039, BEIJING, "顺义区", "110113"),
            // 上海市
            new Place("外滩", "中山东一路", 31.240000, 121.490000, SHANGHAI, "黄浦区", "310101"),
            new Place("人民广场", "人民大道", 31.231700, 121.475200, SHANGHAI, "黄浦区", "310101"),
            new Place("南京路步行街", "南京东路", 31.235500, 121.478400, SHANGHAI, "黄浦区", "310101"),
            new Place("东方明珠", "世纪大道1号", 31.239700, 121.499800, SHANGHAI, "浦东新区", "310115"),
            new Place("上海浦东国际机场", "启航路900号", 31.144300, 121.808300, SHANGHAI, "浦东新区", "310115"),
            new Place("上海虹桥站", "申贵路1500号", 31.194700, 121.320400, SHANGHAI, "闵行区", "310112"),
            new Place("上海站", "秣陵路303号", 31.249400, 121.455600, SHANGHAI, "静安区", "310106"),
            new Place("徐家汇", "漕溪北路", 31.195100, 121.437100, SHANGHAI, "徐汇区", "310104"),
            // 广州市
            new Place("广州塔", "阅江西路222号", 23.106400, 113.324500, GUANGZHOU, "海珠区", "440105"),
            new Place("花城广场", "珠江新城花城大道", 23.118700, 113.324700, GUANGZHOU, "天河区", "440106"),
            new Place("广州东站", "林和中路", 23.150500, 113.324700, GUANGZHOU, "天河区", "440106"),
            new Place("广州站", "环市西路159号", 23.149200, 113.257700, GUANGZHOU, "越秀区", "440104"),
            new Place("北京路步行街", "北京路", 23.125400, 113.269300, GUANGZHOU, "越秀区", "440104"),
            new Place("广州南站", "石壁街道南站北路", 22.988700, 113.269300, GUANGZHOU, "番禺区", "440113"),
            new Place("广州白云国际机场", "机场路", 23.392400, 113.298800, GUANGZHOU, "白云区", "440111"),
            // 成都市
            new Place("天府广场", "人民南路一段", 30.657400, 104.065700, CHENGDU, "青羊区", "510105"),
            new Place("宽窄巷子", "长顺上街", 30.663600, 104.055400, CHENGDU, "青羊区", "510105"),
            new Place("春熙路", "春熙路", 30.657000, 104.080800, CHENGDU, "锦江区", "510104"),
            new Place("武侯祠", "武侯祠大街231号", 30.646300, 104.047300, CHENGDU, "武侯区", "510107"),
            new Place("成都东站", "邛崃山路333号", 30.629600, 104.141200, CHENGDU, "成华区", "510108"),
            // 杭州市
            new Place("断桥残雪", "北山街", 30.258700, 120.152000, HANGZHOU, "西湖区", "330106"),
            new Place("武林广场", "武林广场", 30.272200, 120.163600, HANGZHOU, "拱墅区", "330105"),
            new Place("杭州站", "环城东路1号", 30.243700, 120.182600, HANGZHOU, "上城区", "330102"),
            new Place("杭州东站", "天城路1号", 30.290600, 120.212700, HANGZHOU, "上城区", "330102"),
            new Place("阿里巴巴西溪园区", "文一西路969号", 30.279500, 120.026000, HANGZHOU, "余杭区", "330110"),
            // 武汉市
            new Place("黄鹤楼", "蛇山西山坡特1号", 30.544300, 114.302500, WUHAN, "武昌区", "420106"),
            new Place("武汉大学", "八一路299号", 30.540500, 114.361800, WUHAN, "武昌区", "420106"),
            new Place("江汉路步行街", "江汉路", 30.578600, 114.289200, WUHAN, "江汉区", "420103"),
            new Place("汉口站", "发展大道", 30.618300, 114.255400, WUHAN, "江汉区", "420103"),
            new Place("武汉站", "白云路", 30.607600, 114.424500, WUHAN, "洪山区", "420111"));

    private PlaceTable() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula on a sphere of mean Earth radius 6,371 km, so the result is a straight
        // line, not a road distance. The Math.min(1, ...) keeps asin's argument in range when
        // rounding pushes sqrt(a) just past 1. Example: 深圳站 to 福田站 differ by 0.007656° of latitude
        // (about 851 m) and 0.061911° of longitude (about 6,360 m at this latitude), which gives
        // about 6,417 m.
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Seconds needed for the distance at {@link #SPEED_METRES_PER_SECOND}. */
    public static double duration(double metres) {
        // The speed is a fixed 30000 / 3600.0 ≈ 8.333 m/s with no traffic, so the 6,417 m example
        // takes about 770 s.
        return metres / SPEED_METRES_PER_SECOND;
    }

    /** The nearest place within {@link #CITY_RADIUS_METRES}, or null when the point is outside the table's cities. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        // Starting bestDistance at 60 km means a point farther than that from every place gets
        // null. Because the test is <=, a tie goes to the place that comes later in PLACES.
        double bestDistance = CITY_RADIUS_METRES;
        for (Place place : PLACES) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * Places whose name, address or district contains the keyword (ignoring case), names first.
     * The city is a city name ("深圳" or "深圳市"), city code or adcode; empty or null means all
     * cities.
     */
    public static List<Place> search(String keyword, String city) {
        List<Place> byName = new ArrayList<>();
        List<Place> byAddress = new ArrayList<>();
        // A null or blank keyword gives an empty list, which PoiSearch reports as a successful
        // empty page.
        if (keyword == null || keyword.trim().isEmpty()) {
            return byName;
        }
        String key = keyword.trim().toLowerCase();
        for (Place place : PLACES) {
            if (!inCity(place.city, city)) {
                continue;
            }
            if (place.name.toLowerCase().contains(key)) {
                byName.add(place);
            } else if (place.address.toLowerCase().contains(key) || place.district.contains(key)) {
                byAddress.add(place);
            }
        }
        byName.addAll(byAddress);
        return byName;
    }

    private static boolean inCity(City place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        // Matching the name by prefix lets "深圳" and "深圳市" both select 深圳市. Pinyin and jianpin are
        // not compared here.
        return place.name.startsWith(c) || place.cityCode.equals(c) || place.adcode.equals(c);
    }
}
