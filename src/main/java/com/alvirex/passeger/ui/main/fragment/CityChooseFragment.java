package com.alvirex.passeger.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.pinyin.IndexBar;

import f.b.a.a.c.fragment.RefreshFragment;
import lib.base.android.app.list.loader.DataLoader;
import lib.passenger.app.data.city.model.CityInfo;
import app.location.LocationManager;
import app.util.CityListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择: the map SDK's city list from CityListManager (hot cities first under the '#' index,
 * then every city by pinyin), shown through CityLoader, with a letter side bar that jumps to the
 * first city of the touched letter. Picking a city reports it to the OnCitySelectListener.
 */
public class CityChooseFragment extends RefreshFragment<CityInfo> {

    public TextView tv_choose_city;
    public TextView tvSideBarHint;
    public IndexBar indexBar;

    public CityLoader loader = new CityLoader();
    public List<CityInfo> cities = new ArrayList<>();
    public CityInfo locatedCity;
    public OnCitySelectListener onCitySelectListener;

    public interface OnCitySelectListener {
        void onCitySelected(CityInfo info);
    }

    public static CityChooseFragment newInstance() {
        return new CityChooseFragment();
    }

    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_choose;
    }

    @Override
    public int getRootViewId() {
        return R.id.city_choose_ly_content;
    }

    @Override
    public DataLoader getDataSource() {
        return loader;
    }

    @Override
    public void setupContent() {
        // The whole list is loaded at once, so pull-to-refresh is off.
        pageHelper.setRefreshEnabled(false);
        CityListManager.setHotCities(null);

        // 当前城市: the city of the last fix, else the stored default city.
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        locatedCity = null;
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            for (CityInfo city : CityListManager.getAllCities(getContext())) {
                if (location.getCity().equals(city.getCity())) {
                    locatedCity = city;
                    break;
                }
            }
        }
        if (locatedCity == null) {
            locatedCity = CityListManager.getDefaultCity(getContext());
        }
        if (locatedCity != null) {
            tv_choose_city.setText("当前城市：" + locatedCity.getCity());
        }
        tv_choose_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locatedCity != null) {
                    selectCity(locatedCity);
                }
            }
        });

        indexBar.setOnIndexTouchListener(new IndexBar.OnIndexTouchListener() {
            @Override
            public void onIndexTouched(int index, String letter) {
                tvSideBarHint.setText(letter);
                tvSideBarHint.setVisibility(View.VISIBLE);
                int position = positionOfLetter(letter);
                RecyclerView.LayoutManager manager = pageHelper.recyclerView.getLayoutManager();
                if (position >= 0 && manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onTouchReleased() {
                tvSideBarHint.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void loadPage(int pageIndex) {
        cities = CityListManager.getCityListWithHot(getContext());
        pageHelper.onDataLoaded(pageIndex, cities, false);
    }

    /**
     * Index letter of the city at position: '#' for the hot cities, else the upper-case first
     * letter of its pinyin.
     */
    public String letterAt(int position) {
        CityInfo city = cities.get(position);
        String pinyin = city.getPinyin();
        if (city.isHot() || TextUtils.isEmpty(pinyin)) {
            return String.valueOf(CityListManager.indexMarker);
        }
        return String.valueOf(Character.toUpperCase(pinyin.charAt(0)));
    }

    /**
     * First position whose index letter is letter, or -1 when no city has it.
     */
    public int positionOfLetter(String letter) {
        for (int i = 0; i < cities.size(); i++) {
            if (letterAt(i).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(View view, CityInfo item, int position) {
        selectCity(item);
    }

    public void selectCity(CityInfo info) {
        if (onCitySelectListener != null) {
            onCitySelectListener.onCitySelected(info);
        }
    }
}
