/*
 * Stand-in for the AMap location SDK class com.amap.api.location.AMapLocationClient. Location is a
 * device, which can't be had here: the client reports the position set by the system property
 * "amap.location" ("lat,lng"), with city, city code and place name from the nearest place of the
 * stand-in's place table, once or at the option's interval, on the main looper. With no position
 * set it reports an error fix (error code 13). Like the SDK, it can't be created before the app
 * has passed on the user's privacy consent (ServiceSettings.updatePrivacyShow/updatePrivacyAgree).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

import com.amap.standin.PlaceTable;
import com.amap.standin.StandIn;

public class AMapLocationClient {

    private final Handler handler = StandIn.main();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (location.getErrorCode() == 0) {
                lastLocation = location;
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (!StandIn.hasConsent()) {
            throw new Exception("请先调用 updatePrivacyShow 和 updatePrivacyAgree 告知并取得用户隐私同意");
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** (Re)starts reporting: the first fix comes at once, the next ones at the option's interval. */
    public void startLocation() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The last valid fix of this client, else the set position; null when there is neither. */
    public AMapLocation getLastKnownLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        AMapLocation location = locate();
        return location.getErrorCode() == 0 ? location : null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        double[] position = StandIn.devicePosition();
        if (position == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return location;
        }
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        location.setTime(System.currentTimeMillis());
        PlaceTable.Place place = PlaceTable.nearest(position[0], position[1]);
        if (place != null && option.isNeedAddress()) {
            location.setCity(place.city.name);
            location.setCityCode(place.city.cityCode);
            location.setPoiName(place.name);
        }
        return location;
    }
}
