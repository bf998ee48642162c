/*
 * Lets the user pick a start or destination point, showing past picks first and AMap POI search
 * results while text is typed. setupContent loads the history from CacheStore and shows it, and
 * each edit in the address field calls search, which builds query and starts an async PoiSearch
 * whose answer arrives in onPoiSearched and replaces the list. The search city comes from the last
 * location and later from CityChangedEvent on the EventBus, registered in setupContent and
 * unregistered in onDestroy. A row tap goes from the loader to onItemClick, which records the pick
 * in history, posts a DestinationEvent with type and closes the activity.
 */
package com.alvirex.passeger.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alvirex.model.HisDestinationInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.address.sreach.CitySelectActivity;

import f.b.a.a.c.fragment.RefreshFragment;
import lib.base.android.app.list.loader.DataLoader;
import app.live.util.ToastUtils;
import app.location.LocationManager;
import lib.passenger.app.data.city.model.CityInfo;
import app.passenger.core.ui.event.DestinationEvent;
import lib.passenger.app.ui.event.city.CityChangedEvent;
import app.util.AppHelper;
import lib.passenger.app.util.DistanceFormatter;
import app.storage.cache.CacheStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:历史记录选择fragment
 */
public class HisDestinationFragment extends RefreshFragment<HisDestinationInfo> implements PoiSearch.OnPoiSearchListener {


    @BindView(R.id.destination_ed_address)
    public EditText mEdAddress;
    @BindView(R.id.destination_tv_city)
    public TextView mTvCity;
    public static int TYPE_START = 1;
    public static int TYPE_DESTINATION = 2;

    /**
     * City name given to each POI search; it stays null until a last location or a
     * CityChangedEvent sets it.
     */
    public String city;
    /**
     * The latest query started; onPoiSearched compares answers against it, and afterTextChanged
     * sets it to null when the field is emptied.
     */
    public PoiSearch.Query query;
    public static int TYPE_OTHER = 3;
    public int type;
    /**
     * Argument key under which newInstance stores type and onCreate reads it back.
     */
    public static String ARG_TYPE = "TYPE";
    public PoiSearch poiSearch;

    /**
     * Reused for every search answer: it is cleared, refilled and then passed to
     * pageHelper.setData.
     */
    public List<HisDestinationInfo> searchResults = new ArrayList<>();
    /**
     * Binds the rows; setupContent makes this fragment its item callback and getDataSource hands
     * it to the base class.
     */
    public HisDestinationLoader loader = new HisDestinationLoader();
    public ItemClickListener<HisDestinationInfo> itemClickListener;

    /**
     * Past picks, seeded from the "cache_list" cache entry, appended to in onItemClick and written
     * back there as a whole list.
     */
    public List<HisDestinationInfo> history = new ArrayList<>();

    @Override
    public void setupContent() {
        // Paired with the unregister in onDestroy; without it onCityChanged would never receive
        // CityChangedEvent.
        EventBus.getDefault().register(this);
        // Without a last location, city and the city label are left as they are.
        AMapLocation aMapLocation = LocationManager.getInstance().getLastLocation();
        if (aMapLocation != null) {
            city = aMapLocation.getCity();
            mTvCity.setText(city);
        }
        // Pull-to-refresh is turned off because loadPage fetches nothing.
        pageHelper.setRefreshEnabled(false);
        // Row taps from the loader reach onItemClick in this fragment.
        loader.setItemCallback(this);
        // Only the destination type gets this hint; other types keep whatever hint the layout
        // sets.
        if (type == TYPE_DESTINATION) {
            mEdAddress.setHint("请输入目的地");
        }
        //为输入框添加文字监听器
        mEdAddress.addTextChangedListener(textWatcher);//为输入框设置文本改变监听器
        // Unchecked cast of the list that onItemClick stores under this key; when the cache gives
        // null, the history starts empty.
        List<HisDestinationInfo> cacheData = (List<HisDestinationInfo>) CacheStore.get("cache_list");

        //获取历史数据
        if (cacheData != null) {
            history.addAll(cacheData);
        }
        // Every setData in this class is preceded by a reset of pageIndex to 0.
        pageHelper.pageIndex = 0;
        pageHelper.setData(history);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type stays 0, which matches none of the TYPE constants, so the hint is
        // left alone and DestinationEvent carries 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(ARG_TYPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only searchPOIAsyn is started here, so this callback for a single POI lookup has nothing to
     * do.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    public int getRootViewId() {
        return R.id.destination_ly_content;
    }

    /**
     * Left empty: the list is filled by setData in setupContent, afterTextChanged and
     * onPoiSearched.
     */
    @Override
    public void loadPage(int page) {

    }

    /**
     * 输入框监听文本内容（字符输入/删除改变）
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Every edit starts a new POI search in the current city. One that empties the field shows
        // the history again, and the answer to a search still on its way is dropped.
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() > 0) {
                search(city, s.toString());
            } else {
                query = null;
                pageHelper.pageIndex = 0;
                pageHelper.setData(history);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_his_destination;
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // query is replaced on every edit, so the answer to an older query is dropped and the
        // results shown stay.
        if (poiResult != null && poiResult.getQuery() != null && !poiResult.getQuery().equals(query)) {
            return;
        }
        // On success the old results are cleared before the query check below, and the list is
        // then set to searchResults even if nothing was added.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            searchResults.clear();
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        for (PoiItem item : poiItems) {
                            LatLonPoint latLonPoint = item.getLatLonPoint();
                            // Distance is measured per item from the last known location; without
                            // one, or without a point on the item, it stays 0.
                            AMapLocation startPoint = LocationManager.getInstance().getLastLocation();
                            float distance = 0;
                            if (startPoint != null && latLonPoint != null) {
                                LatLng start = new LatLng(
                                        startPoint.getLatitude(), startPoint.getLongitude());
                                LatLng end = new LatLng(
                                        latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                // Example: a calculated distance of -1234.6 becomes 1234.6 after
                                // abs and is rounded to 1235.
                                distance = Math.round((float) Math.abs(AppHelper.calculateDistance(start, end)));
                            }
                            // Items without coordinates are skipped, since HisDestinationInfo is
                            // built from their latitude and longitude.
                            if (latLonPoint != null) {
                                searchResults.add(new HisDestinationInfo(item.getTitle(), item.getSnippet(),
                                        latLonPoint.getLatitude(), latLonPoint.getLongitude(), DistanceFormatter.format(distance), item.getCityCode()));
                            }
                        }
                    } else {
                        ToastUtils.show("没有搜索到相关数据");
                    }

                }
            } else {
                ToastUtils.show("没有搜索到相关数据");
            }
            pageHelper.pageIndex = 0;
            pageHelper.setData(searchResults);
        } else {
            // On an error code the results are emptied and pageHelper is only told to refresh;
            // setData is not called.
            searchResults.clear();
            pageHelper.notifyDataChanged();
        }
    }

    @OnClick(R.id.destination_tv_city)
    public void onViewClicked() {
        CitySelectActivity.start(getContext());
    }

    /**
     * type is one of the TYPE constants. It is sent back in DestinationEvent, and only
     * TYPE_DESTINATION changes the hint.
     */
    public static HisDestinationFragment newInstance(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        HisDestinationFragment fragment = new HisDestinationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(View v, HisDestinationInfo item, int position) {
        super.onItemClick(v, item, position);
        // Looks for a past pick at exactly the same longitude and latitude; name and address are
        // not compared, so two places at one point count as one.
        Iterator<HisDestinationInfo> iterator = history.iterator();
        boolean has = false;
        while (iterator.hasNext()) {
            HisDestinationInfo next = iterator.next();
            if (!(next.getLongitude() == item.getLongitude() && item.getLatitude() == next.getLatitude())) {
                continue;
            } else {
                has = true;
                break;
            }
        }
        // Only new points are appended, so history keeps first-pick order and the cache receives
        // the whole list each time.
        if (!has) {
            history.add(item);
            CacheStore.put("cache_list", history);
        }
        // The pick leaves this screen through this event, tagged with type, and then the hosting
        // activity is finished.
        EventBus.getDefault().post(new DestinationEvent(type, item));
        getActivity().finish();
    }

    /**
     * The argument order differs: search takes the city first, startPoiSearch takes the key first.
     */
    public void search(String city, String key) {
        startPoiSearch(key, city);
    }

    @Override

    public DataLoader getDataSource() {
        return loader;
    }

    public void setItemClickListener(ItemClickListener<HisDestinationInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener<T> {
        /**
         * 条目选中事件回掉
         *
         * @param data
         * @param position
         */
        void onItemClick(T data, int position);
    }

    public void startPoiSearch(String key, String city) {
        // query is assigned before the search starts so that onPoiSearched can match the answer
        // against it.
        query = new PoiSearch.Query(key, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        try {
            poiSearch = new PoiSearch(getContext(), query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        // The answer arrives later in onPoiSearched; only page 0 with at most 10 items is
        // requested.
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(CityChangedEvent event) {
        // Only the search city and the label change; results already shown are not searched again.
        if (event != null && event.getCityInfo() != null) {
            CityInfo cityInfo = event.getCityInfo();
            city = cityInfo.getCity();
            mTvCity.setText(cityInfo.getCity());
        }
    }
}
