/*
 * Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeSearch. Geocoding is
 * AMap's servers, which can't be had here: a reverse geocode names the point from the nearest place
 * of the stand-in's place table (com.amap.standin.PlaceTable): its province, city, district and
 * street, plus the place's name when it lies within the query's radius. A point outside the table's
 * cities gets an address without text. The answer comes on the main looper, as the SDK's does.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.PlaceTable;
import com.amap.standin.StandIn;

public class GeocodeSearch {

    /** Coordinates in AMap's own (GCJ-02) system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                LatLonPoint point = query == null ? null : query.getPoint();
                if (point == null) {
                    listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                listener.onRegeocodeSearched(new RegeocodeResult(regeocode(point, query.getRadius())),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress regeocode(LatLonPoint point, float radius) {
        PlaceTable.Place place = PlaceTable.nearest(point.getLatitude(), point.getLongitude());
        if (place == null) {
            return new RegeocodeAddress(null, null);
        }
        String address = place.formatAddress();
        if (PlaceTable.distance(point.getLatitude(), point.getLongitude(), place.lat, place.lng) <= radius) {
            address += place.name;
        }
        return new RegeocodeAddress(address, place.city.cityCode);
    }
}
