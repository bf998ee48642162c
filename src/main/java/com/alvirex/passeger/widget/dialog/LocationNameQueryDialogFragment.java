/*
 * Shows a query dialog whose city button starts the city list and whose destination field starts
 * the address search for a destination. The choices come back as EventBus events rather than
 * activity results. This fragment receives them only between onCreateView and onDestroyView and
 * writes them into the bound text fields; the cancel button dismisses it.
 */
package com.alvirex.passeger.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.address.sreach.CitySelectActivity;
import com.alvirex.passeger.ui.address.sreach.SreachAddressActivity;
import com.alvirex.passeger.ui.main.fragment.HisDestinationFragment;

import app.passenger.core.ui.event.DestinationEvent;
import lib.passenger.app.ui.event.city.CityChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地点查询弹窗: the city button opens the city list, the destination field opens the address
 * search; the picked city and destination come back as events and fill the fields.
 */
public class LocationNameQueryDialogFragment extends DialogFragment {

    @BindView(R.id.bt_choose_city)
    public Button bt_choose_city;
    @BindView(R.id.et_city_name)
    public EditText et_city_name;
    @BindView(R.id.et_destination_name)
    public EditText et_destination_name;

    public Unbinder unbinder;

    public static LocationNameQueryDialogFragment newInstance() {
        return new LocationNameQueryDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_name_query, container, false);
        // Registering after binding means an event can never reach the handlers before
        // et_city_name and et_destination_name are set.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind pairs with the registration in onCreateView, so no event is
        // handled after the views are released; a new onCreateView registers again with its new
        // view.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.bt_choose_city)
    public void chooseCityFragment() {
        CitySelectActivity.start(getContext());
    }

    @OnClick(R.id.et_destination_name)
    public void choosHisDestinationFragment() {
        SreachAddressActivity.start(getContext(), HisDestinationFragment.TYPE_DESTINATION);
    }

    @OnClick(R.id.bt_cancle)
    public void closeDialog() {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(CityChangedEvent event) {
        // An event without city info leaves the field unchanged.
        if (event.getCityInfo() != null) {
            et_city_name.setText(event.getCityInfo().getCity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestination(DestinationEvent event) {
        // Only destination-type results fill the field, matching the type passed when the search
        // was started; events of any other type, or without info, are ignored.
        if (event.type == HisDestinationFragment.TYPE_DESTINATION && event.info != null) {
            et_destination_name.setText(event.info.getName());
        }
    }
}
