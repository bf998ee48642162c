/*
 * Stand-in for the AMap search SDK class com.amap.api.services.route.RouteSearch. Route planning is
 * AMap's servers, which can't be had here: a drive plan is one path of one straight stretch from
 * the start to the end point (no road data is at hand). A missing point gets the SDK's
 * invalid-parameter code. The answer comes on the main looper, as the SDK's does.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    public interface OnRoutePlanSearchListener {
        void onDriveRoutePlanSearched(DriveRoutePlanResult result, int errorCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A plan for departures from firstTime (epoch seconds), every interval seconds, count times. */
    public static class DrivePlanQuery {

        private final FromAndTo fromAndTo;
        private final int firstTime;
        private final int interval;
        private final int count;

        public DrivePlanQuery(FromAndTo fromAndTo, int firstTime, int interval, int count) {
            this.fromAndTo = fromAndTo;
            this.firstTime = firstTime;
            this.interval = interval;
            this.count = count;
        }
    }

    private OnRoutePlanSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDrivePlanAsyn(final DrivePlanQuery query) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                FromAndTo fromAndTo = query == null ? null : query.fromAndTo;
                if (fromAndTo == null || fromAndTo.from == null || fromAndTo.to == null) {
                    listener.onDriveRoutePlanSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                DrivePlanStep step = new DrivePlanStep(Arrays.asList(fromAndTo.from, fromAndTo.to));
                List<DrivePlanPath> paths = new ArrayList<>();
                paths.add(new DrivePlanPath(Arrays.asList(step)));
                listener.onDriveRoutePlanSearched(new DriveRoutePlanResult(paths), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
