/*
 * Address search screen that runs in one of two modes, given by the TYPE extra: pickup point
 * (TYPE_START) or destination (TYPE_DESTINATION). initData reads the mode, sets the title to match
 * it, asks LocationManager to start locating, and hosts a HisDestinationFragment built for the
 * same mode in sreach_ly_content.
 */
package com.alvirex.passeger.ui.address.sreach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.fragment.HisDestinationFragment;

import app.location.LocationManager;

/**
 * <p>描述：地址搜索界面
 */
public class SreachAddressActivity extends BaseActivity {

    /**
     * start() writes the mode under this key and initData() reads it back.
     */
    public static String typeExtraKey = "TYPE";

    public int searchType;
    public HisDestinationFragment destinationFragment;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SreachAddressActivity.class);
        intent.putExtra(typeExtraKey, type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // If the intent has no TYPE extra, the screen falls back to pickup-point mode.
        searchType = getIntent().getIntExtra(typeExtraKey, HisDestinationFragment.TYPE_START);
        // Every mode except TYPE_DESTINATION keeps the pickup-point title.
        setMainTitle("上车点");
        if (searchType == HisDestinationFragment.TYPE_DESTINATION) {
            setMainTitle("目的地");
        }
        LocationManager.getInstance().startLocation();

        // The fragment receives the same mode, so its results match the title shown on this
        // screen.
        destinationFragment = HisDestinationFragment.newInstance(searchType);
        getSupportFragmentManager().beginTransaction().add(R.id.sreach_ly_content, destinationFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sreach_address);
    }
}
