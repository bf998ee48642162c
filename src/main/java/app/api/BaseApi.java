/*
 * Builds and sends HTTP requests through the service held by HttpManager. A relative path gets the
 * base url prepended, and an absolute http or https url is used as given. Every parameter map is
 * stamped with device, locale, token and time fields and then signed by ParamSigner. Form posts
 * send the stamped map as the body, while GET requests encode it into the query string through
 * buildUrl and encodeQuery. addCommonParams writes into the caller's map, so callers pass a fresh,
 * mutable map on each request. Gson helpers cover plain conversion and a TreeMap that flattens
 * JSON primitives to strings.
 */
package app.api;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.Utils;
import com.alvirex.model.AppConfigInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import app.core.biz.data.common.ApiHost;
import app.core.biz.data.common.AppConfigManager;
import app.core.biz.data.common.UserManager;
import app.location.LocationManager;
import app.core.lib.net.config.ApiConstants;
import app.net.http.HttpManager;
import app.net.http.ProgressCallback;
import app.net.http.TypedCallback;
import app.core.lib.net.util.ParamSigner;
import app.storage.cache.CacheStore;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Api base class: prepends the base url to relative paths and adds the common parameters. Subclasses just care about api methods.
 */
public class BaseApi {

    /**
     * Gson instance whose adapter for TreeMap<String, Object> turns every JSON primitive into its
     * string form, so 5 becomes "5" and true becomes "true". Objects, arrays and JSON null are
     * kept as JsonElement values. Keys come back sorted because the result is a TreeMap.
     */
    public Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<TreeMap<String, Object>>() {
    }.getType(), new JsonDeserializer<TreeMap<String, Object>>() {
        @Override
        public TreeMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            TreeMap<String, Object> map = new TreeMap<>();
            // Throws IllegalStateException if the top-level JSON is not an object.
            JsonObject jsonObject = json.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                Object o = entry.getValue();
                if (o instanceof JsonPrimitive) {
                    map.put(entry.getKey(), ((JsonPrimitive) o).getAsString());
                } else {
                    map.put(entry.getKey(), o);
                }
            }
            return map;
        }
    }).create();

    /**
     * Type to pass to gson.fromJson so that the TreeMap adapter above is selected.
     */
    public Type treeMapType = new TypeToken<TreeMap<String, Object>>() {
    }.getType();

    /**
     * The argument t only supplies a runtime class, and its contents are ignored. Generic type
     * arguments are lost through getClass, and a null t throws. A null input or the literal "[]"
     * yields null.
     */
    public static <T> T fromJson(String json, T t) {
        if (json == null || json.equals("[]")) return null;
        Gson gson = new Gson();
        return (T) gson.fromJson(json, t.getClass());
    }

    /**
     * A non-empty customBaseUrl overrides the default host url.
     */
    public String getBaseUrl() {
        if (!TextUtils.isEmpty(ApiConstants.customBaseUrl)) return ApiConstants.customBaseUrl;
        return ApiHost.getDefaultBaseUrl();
    }

    /**
     * Use this method to request with form post.
     */
    public void requestForm(String url, Map<String, String> params, TypedCallback callback) {
        if (url.startsWith("http://") || url.startsWith("https://")) {// absolute url
            HttpManager.getInstance().getService().post(url, addCommonParams(params), callback);
        } else {
            // The base url and the relative path are concatenated directly, with no separator
            // added.
            HttpManager.getInstance().getService().post(getBaseUrl() + url, addCommonParams(params), callback);
        }
    }

    /**
     * Use this method to request with query url.
     */
    public void requestWithQuery(String url, Map<String, String> params, TypedCallback callback) {
        if (url.startsWith("http://") || url.startsWith("https://")) {// absolute url
            HttpManager.getInstance().getService().get(buildUrl(url, params), callback);
        } else {
            // buildUrl stamps and encodes params, so callers pass only the endpoint's own fields.
            HttpManager.getInstance().getService().get(buildUrl(getBaseUrl() + url, params), callback);
        }
    }


    /**
     * The url is used unchanged, with no base url prepended, while params still get the common
     * fields and signature.
     */
    public void uploadFile(String url, File file, Map<String, String> params, ProgressCallback callback) {
        HttpManager.getInstance().getService().upload(url, file, addCommonParams(params), callback);
    }

    public String buildUrl(String root, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(root);
        if (root != null && root.length() > 1) {
            if (!root.contains("?")) {
                sb.append("?");
            } else {
                sb.append("&");
            }
        } else {
            sb.append("?");
        }
        sb.append(encodeQuery(addCommonParams(params)));
        return sb.toString();
    }

    /**
     * Keys are appended raw, and values are UTF-8 URL-encoded. A null value becomes the text
     * "null" through the + "" concatenation.
     */
    public String encodeQuery(Map<String, String> params) {
        if (params == null) return "";
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append("=");
            try {
                sb.append(URLEncoder.encode(params.get(key) + "", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append("&");
        }
        // Drops the trailing "&". The map must be non-empty, otherwise substring(0, -1) throws.
        // Maps coming from addCommonParams always hold entries.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Same key=value joining as encodeQuery but without encoding, in the map's iteration order.
     * params must be non-null and non-empty.
     */
    public String buildRawQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        return sb.substring(0, sb.length() - 1);
    }


    /**
     * Mutates and returns the same map. A null map passes through as null without any fields
     * added.
     */
    public Map<String, String> addCommonParams(Map<String, String> map) {
        if (map == null) return null;
        map.put("_os", "android");
        map.put("_manufacturer", android.os.Build.MANUFACTURER);
        String model = android.os.Build.MODEL;
        if (model != null)
            model = model.trim().replaceAll("\\s*", "");
        else
            model = "";
        map.put("_model", model);
        map.put("_version", "" + AppUtils.getAppVersionName(Utils.getContext()));
        map.put("_version_os", "" + DeviceUtils.getSDKVersion());
        map.put("_language", "" + Locale.getDefault().getLanguage());
        map.put("clientType", "APP");
        map.put("client", "USER");
        map.put("terminalType", "PASSENGER");//乘客端传此参数
        // cityCode is added only when this cached flag is true and the last location has a
        // non-empty city code.
        boolean cancelUserPrivate = CacheStore.get("app_user_private_protocol", false);//默认不添加用户位置cityCode
        if (cancelUserPrivate) {
            AMapLocation aMapLocation = LocationManager.getInstance().getLastLocation();
            if (null != aMapLocation) {
                if (!TextUtils.isEmpty(aMapLocation.getCityCode()))
                    map.put("cityCode", aMapLocation.getCityCode());
            }
        }

        // The token is sent only while a user with a non-null token is held.
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getToken() != null) {
            map.put("access_token", UserManager.getInstance().getUserInfo().getToken());
        }
//        同步用户设备系统时间
        long ts = System.currentTimeMillis();
        AppConfigInfo configInfo = AppConfigManager.getInstance().getConfig();
        if (configInfo != null) {
            long appStartTime = CacheStore.get("ts_time", 0l);
            // If "ts_time" is cached, the value is now minus that value: with now 1000 and cached
            // 400 it gives "600". Otherwise the expression reduces to the parsed config TS, so TS
            // "900" gives "900". A non-numeric TS throws NumberFormatException. With no config, no
            // ts is sent.
            String updateTs = String.valueOf(appStartTime != 0 ? (ts - appStartTime) : ts - (ts - Long.parseLong(configInfo.getTS())));
            map.put("ts", updateTs);
        }

        // Runs last, so sign sees every field added above. Its returned entries are merged in and
        // overwrite any keys of the same name.
        map.putAll(ParamSigner.sign(map));
        return map;

    }

    /**
     * Plain Gson, without the TreeMap adapter of the gson field.
     */
    public static String toJson(Object body) {
        Gson gson = new Gson();
        return gson.toJson(body);
    }
}
