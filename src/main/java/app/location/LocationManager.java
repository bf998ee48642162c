/*
 * Wraps an AMap location client in a lazily created singleton that starts continuous positioning
 * as soon as it is built. One shared listener stores each valid fix and passes it to a single
 * replaceable callback. The start methods rebuild the client options, one-shot or periodic, before
 * restarting the client. destroy releases the client and clears the singleton, so the next
 * getInstance builds a fresh one. A separate static client serves last-known lookups without
 * touching the singleton.
 */
package app.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyvoto.doctor.common.base.BaseApplication;
import com.blankj.utilcode.utils.LogUtils;

public class LocationManager {

    /**
     * Cleared by destroy, so getInstance then builds a new manager with a new client.
     */
    public static LocationManager instance;

    /**
     * Used as the once flag only for the option built in initClient, which startLocation replaces
     * straight away.
     */
    public boolean locating = false;
    public final int intervalMs=5000;

    public interface LocationCallback {
        void onLocationSuccess(AMapLocation location);

        void onLocationError(AMapLocation location);
    }

    public static abstract class LocationCallbackAdapter implements LocationCallback {

        @Override
        public void onLocationError(AMapLocation location) {

        }
    }

    public AMapLocationClient locationClient = null;

    /**
     * Each start method reassigns this to the option it last applied; destroy sets it to null.
     */
    public AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Error code 0 marks a valid fix, which is stored in lastLocation before the callback runs, so
     * the callback can already read it through getLastLocation. Any other code, or a null
     * location, goes to onLocationError, which may therefore receive null.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            LogUtils.d("Location---onLocationChanged");
            if (location != null && location.getErrorCode() == 0) {
                lastLocation = location;
                if (callback != null) {
                    callback.onLocationSuccess(location);
                }
            } else {
                if (callback != null) {
                    callback.onLocationError(location);
                }

            }
        }
    };
    /**
     * Holds one receiver at a time; startWithCallback, stopAndRestart and setCallback each
     * overwrite it.
     */
    public LocationCallback callback;


    public static AMapLocationClient appLocationClient;

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }

        return instance;
    }

    /**
     * Latest valid fix, null until one arrives; destroy does not clear it.
     */
    public AMapLocation lastLocation;


    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    public LocationManager() {
        super();
        initClient();
    }

    private void initClient() {
        // If creation throws, the exception is only printed and locationClient stays null, so
        // every later start or stop call does nothing.
        try{
            locationClient = new AMapLocationClient(BaseApplication.getInstance());

            locationOption = createOption(locating, intervalMs);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
            startLocation();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void startLocation() {
        if (locationClient != null) {
            // Continuous mode: with intervalMs at 5000, fixes keep arriving about every five
            // seconds until stopLocation.
            locationOption = createOption(false, intervalMs);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Uses the same high-accuracy mode as startLocation but requests a single fix and re-attaches
     * the shared listener first.
     */
    public void startHighAccuracy() {

        if (locationClient != null) {
            locationClient.setLocationListener(locationListener);

            locationOption = createOption(true, intervalMs);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }


    }

    public void stopLocation() {

        if (locationClient != null) {

            locationClient.stopLocation();
        }
    }

    /**
     * once true asks for a single fix; false keeps updating every intervalMs. The HTTP timeout is
     * 30 * 1000 = 30000 ms. setLocationProtocol is static, so HTTPS applies to every AMap client,
     * appLocationClient included.
     */
    private AMapLocationClientOption createOption(boolean once, int intervalMs) {
        AMapLocationClientOption opt = new AMapLocationClientOption();
        opt.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        opt.setGpsFirst(true);
        opt.setHttpTimeOut(30 * 1000);
        opt.setInterval(intervalMs);
        opt.setNeedAddress(true);
        opt.setOnceLocation(once);
        opt.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        opt.setSensorEnable(false);
        opt.setWifiScan(true);
        return opt;
    }

    /**
     * Stopping first ends any continuous run before the client switches to a one-shot request for
     * the new callback.
     */
    public void stopAndRestart(LocationCallback newCallback) {
        this.callback = newCallback;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.setLocationListener(locationListener);
            locationOption = createOption(true, intervalMs);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Unlike stopAndRestart, this does not stop a running session before applying the one-shot
     * option.
     */
    public void startWithCallback(LocationCallback callback) {
        this.callback = callback;
        if (locationClient != null) {
            locationClient.setLocationListener(locationListener);
            locationOption = createOption(true, intervalMs);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * The interval passed here applies only to this call; the intervalMs field stays 5000 for
     * later calls.
     */
    public void startWithInterval(int intervalMs) {
        if (locationClient != null) {
            locationOption = createOption(false, intervalMs);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Cleanup runs only when a client exists; if client creation failed, instance is kept and
     * getInstance keeps returning the client-less manager.
     */
    public void destroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            callback = null;
            instance = null;
        }

    }

    /**
     * Uses its own static client, created on first call and separate from the singleton. Gives
     * null while that client cannot be created.
     */
    public static AMapLocation getLastKnownLocation(Context context) {
        if(appLocationClient==null){
            try{
                // A failed creation leaves the field null, so the next call tries again.
                appLocationClient=new AMapLocationClient(context);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return appLocationClient == null ? null : appLocationClient.getLastKnownLocation();
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

}
