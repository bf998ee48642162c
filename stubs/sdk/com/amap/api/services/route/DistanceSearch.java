/*
 * Stand-in for the AMap search SDK class com.amap.api.services.route.DistanceSearch. Distance
 * measuring is AMap's servers, which can't be had here: each origin's distance to the destination is
 * the straight-line distance (no road data is at hand, so the driving type measures the same), and
 * its duration the time at 30 km/h (com.amap.standin.PlaceTable). A query without origins or
 * destination gets the SDK's invalid-parameter code. The answer comes on the main looper, as the
 * SDK's does, to the listener set at that time.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.PlaceTable;
import com.amap.standin.StandIn;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {

    public static final int TYPE_DRIVING_DISTANCE = 1;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery {

        private List<LatLonPoint> origins;
        private LatLonPoint destination;
        private int type = TYPE_DRIVING_DISTANCE;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) throws AMapException {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(final DistanceQuery query) {
        final List<LatLonPoint> origins = query.origins == null ? null : new ArrayList<>(query.origins);
        final LatLonPoint destination = query.destination;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (origins == null || origins.isEmpty() || destination == null) {
                    listener.onDistanceSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<DistanceItem> items = new ArrayList<>();
                for (LatLonPoint origin : origins) {
                    double metres = PlaceTable.distance(origin.getLatitude(), origin.getLongitude(),
                            destination.getLatitude(), destination.getLongitude());
                    items.add(new DistanceItem((float) metres, (float) PlaceTable.duration(metres)));
                }
                listener.onDistanceSearched(new DistanceResult(items), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
