/*
 * Builds the centre-pin widget by inflating its layout straight into itself as a vertical,
 * horizontally centred column. It then binds the pin image, info bubble, network and loading views
 * as public fields, so the hosting pages can show, hide or update them.
 */
package com.alvirex.passeger.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvirex.passeger.R;

/**
 * 地图中心的选点视图: the pick-up pin over the map centre with its info bubble. The map pages hide
 * it once a route is drawn.
 */
public class CenterChoosPlaceView extends LinearLayout {

    @BindView(R.id.ivCenter)
    public ImageView ivCenter;
    @BindView(R.id.infoView)
    public View infoView;
    @BindView(R.id.llHaveNet)
    public LinearLayout llHaveNet;
    @BindView(R.id.ivLoading)
    public ImageView ivLoading;
    @BindView(R.id.llLeft)
    public LinearLayout llLeft;
    @BindView(R.id.tvNoHaveNet)
    public TextView tvNoHaveNet;

    public CenterChoosPlaceView(Context context) {
        super(context);
        initView();
    }

    public CenterChoosPlaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors end here. The inflate must run before ButterKnife.bind, because binding
     * looks up the child views by id and they exist only once the layout is attached to this view.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_center_choos_place, this);
        ButterKnife.bind(this);
    }
}
