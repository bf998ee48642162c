/*
 * Shows a CityChooseFragment so the user can pick a city. The choice is not returned to the caller
 * directly: it is broadcast as a CityChangedEvent on the default EventBus and the screen then
 * closes, so only subscribers registered at that moment receive the selected city.
 */
package com.alvirex.passeger.ui.address.sreach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.fragment.CityChooseFragment;

import lib.passenger.app.data.city.model.CityInfo;
import lib.passenger.app.ui.event.city.CityChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：城市选择界面
 */
public class CitySelectActivity extends BaseActivity {

    public static String cityInfoKey = "CITYINFO";

    public static void start(Context context) {
        Intent intent = new Intent(context, CitySelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        setMainTitle("选择城市");

        CityChooseFragment fragment = CityChooseFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.city_select_ly_content, fragment).commit();
        // The listener is attached right after commit(). Because commit() is asynchronous, the
        // fragment is not yet shown at that point, so the listener is in place before any
        // selection can occur.
        fragment.setOnCitySelectListener(new CityChooseFragment.OnCitySelectListener() {
            @Override
            public void onCitySelected(CityInfo info) {
                // The event is posted before finish() so that subscribers get the city while this
                // screen is still closing.
                EventBus.getDefault().post(new CityChangedEvent(info));
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_city_select);
    }
}
