/*
 * Stand-in for the AMap search SDK class com.amap.api.services.poisearch.PoiSearch. POI search is
 * AMap's servers, which can't be had here: the stand-in searches its place table
 * (com.amap.standin.PlaceTable) for places in the query's city (name, city code or adcode; empty
 * means the whole country) whose name, address or district contains the keyword, names first, and
 * returns the asked page (pages count from 0). No match is a success with an empty page. The answer
 * comes on the main looper, as the SDK's does.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.standin.PlaceTable;
import com.amap.standin.StandIn;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** query: the keyword; ctgr: a POI type ("" for any); city: "" for the whole country. */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (query == null || query.query == null) {
                    listener.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<PlaceTable.Place> places = PlaceTable.search(query.query, query.city);
                ArrayList<PoiItem> page = new ArrayList<>();
                int from = Math.max(0, query.pageNum) * query.pageSize;
                for (int i = from; i < places.size() && i < from + query.pageSize; i++) {
                    PlaceTable.Place place = places.get(i);
                    page.add(new PoiItem(place.name, place.address, new LatLonPoint(place.lat, place.lng), place.city.cityCode));
                }
                listener.onPoiSearched(new PoiResult(query, page), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
