/*
 * A LinearLayout that hosts a banner carousel. It fetches banners for a page code and, when one is
 * tapped, opens the banner's action. Both constructors run initView, which inflates the layout,
 * configures the carousel, sets its height from its width after layout, and registers the click
 * handler. loadBanners fills the shared banners list and feeds the same content to the carousel,
 * so the carousel positions passed to the click handler index into that list.
 */
package com.alvirex.passeger.widget;

import android.support.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.widget.CustomBannerView;
import com.alvirex.model.BannerInfo;
import com.alvirex.model.ListResponse;
import com.alvirex.passeger.R;

import app.live.util.ViewUtils;
import app.widget.banner.listener.OnBannerClickListener;
import app.api.MessageApi;
import app.binding.BannerImageLoader;
import app.net.http.TypedCallback;
import app.ui.banner.action.BannerActionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * banner栏
 */
public class CustomBannerLayout extends LinearLayout {

    @BindView(R.id.convenientBanner)
    public CustomBannerView mBannerView;
    public MessageApi bannerApi = new MessageApi();
    public List<BannerInfo> banners = new ArrayList<>();

    public CustomBannerLayout(Context context) {
        super(context);
        initView();
    }

    public CustomBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_banner_layout, this);
        ButterKnife.bind(this);
        mBannerView.setImageLoader(new BannerImageLoader());
        // The value 5000 is passed through as-is; its unit is up to CustomBannerView.
        mBannerView.setTurningInterval(5000);

        // 设置宽高比 375：75
        mBannerView.post(new Runnable() {
            @Override
            public void run() {
                // The post defers this until after layout so the width is known; a width of 0
                // leaves the height alone. For example, a width of 1080 gives 1080 * 75 / 375 =
                // 216.
                if (mBannerView.getWidth() != 0)
                    ViewUtils.setHeight(mBannerView, mBannerView.getWidth() * 75 / 375);
            }
        });

        mBannerView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                if (banners == null) {
                    return;
                }
                // position is used directly as an index into banners, which holds the same content
                // given to setData, so the two stay in step.
                new BannerActionHandler().openBanner(getContext(), banners.get(position));
            }
        });
    }


    /**
     * 加载banner
     */
    public void loadBanners(String pageCode) {
        bannerApi.loadBanners(pageCode, new TypedCallback<ListResponse<BannerInfo>>() {
            @Override
            public void onSuccess(ListResponse<BannerInfo> response, String rawResponse, String requestPath) {
                // A null content list, or an unbound view, leaves the earlier banners and
                // visibility untouched.
                if (response.getContent() != null && mBannerView != null) {
                    banners.clear();
                    banners.addAll(response.getContent());
                    mBannerView.setData(response.getContent());
                    // The carousel is first made visible and then hidden again if the response
                    // held no banners, so an empty list ends GONE.
                    mBannerView.setVisibility(VISIBLE);
                    if (banners.isEmpty()) {
                        mBannerView.setVisibility(GONE);
                    }
                }
            }

            // Errors are ignored, so the layout keeps whatever banners it showed before.
            @Override
            public void onError(int code, String message, String path) {
            }
        });
    }
}
