/*
 * Lets the passenger choose a pickup point. It hosts a TaixCarFragment in ly_content, shows the
 * city of the last known location, and sends taps on the search bar or the city label to
 * SreachAddressActivity in TYPE_START mode. The chosen address comes back as a DestinationEvent on
 * the EventBus, and this screen passes it to the fragment through applyDestination. onCreate sets
 * the layout and registers for events, so the subscriber below can receive them.
 */
package com.alvirex.passeger.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.alvirex.model.HisDestinationInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.address.sreach.SreachAddressActivity;
import com.alvirex.passeger.ui.main.fragment.HisDestinationFragment;
import com.alvirex.passeger.ui.main.fragment.TaixCarFragment;

import app.location.LocationManager;
import app.passenger.core.ui.event.DestinationEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：选上车点
 */
public class TaxiSelectAddressActivity extends BaseActivity {

    @BindView(R.id.select_address_tv_city)  public TextView mTvCity;
    @BindView(R.id.select_address_ly_sreach)    public LinearLayout mLySreach;

    /**
     * Kept as a field so that onDestinationEvent can forward a picked address to the same fragment
     * instance that was added in initData.
     */
    public TaixCarFragment taixCarFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, TaxiSelectAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        setMainTitle("上车点");

        taixCarFragment = TaixCarFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.ly_content, taixCarFragment).commit();

        // Before any fix exists, getLastLocation gives null and the city label keeps the text from
        // the layout.
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        if (location != null) {
            mTvCity.setText(location.getCity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_texi_select_address);
        registerEventBus();
    }

    /**
     * Both views open the same pickup search. The city label does not open a city picker here.
     */
    @OnClick({R.id.select_address_ly_sreach, R.id.select_address_tv_city})
    public void onViewClicked() {
        SreachAddressActivity.start(context, HisDestinationFragment.TYPE_START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestinationEvent(DestinationEvent event) {
        // Events of any other type, such as destination picks, are ignored by this screen.
        if (event.type == HisDestinationFragment.TYPE_START) {
            final HisDestinationInfo info = event.info;
            if (info == null) {
                return;
            }
            // Guards against an event that arrives before initData has created the fragment.
            if (taixCarFragment != null) {
                taixCarFragment.applyDestination(info);
            }
        }
    }
}
