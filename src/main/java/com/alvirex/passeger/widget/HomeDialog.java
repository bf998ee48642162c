/*
 * An alert dialog that shows one random entry from the app config's passenger alert banner list.
 * onCreate binds the views, picks a banner, loads its icon, sizes the image from the banner's
 * width and height, and saves the next allowed show time to CacheStore under TAG. If the config or
 * the list is missing or empty, nothing is loaded and no time is saved. The close image only
 * dismisses; the banner image dismisses and then passes the chosen banner to BannerActionHandler
 * with the context given to the constructor.
 */
package com.alvirex.passeger.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.AppConfigInfo;
import com.alvirex.model.BannerInfo;
import com.alvirex.passeger.R;

import app.ui.banner.action.BannerActionHandler;
import app.live.util.ImageLoader;
import app.util.AppHelper;
import app.core.biz.data.common.AppConfigManager;
import app.storage.cache.CacheStore;

import java.util.Calendar;
import java.util.Date;

/**
 * 首页弹窗
 */
public class HomeDialog extends AlertDialog {

    /**
     * Also serves as the CacheStore key for the next show time.
     */
    public static String TAG = HomeDialog.class.getSimpleName();

    @BindView(R.id.home_dialog_img_conver)
    public SimpleDraweeView mImgConver;

    @BindView(R.id.home_dialog_img_clean)
    public ImageView mImgClean;
    public BannerInfo banner;
    public Context mContext;

    public HomeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public HomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_dialog);
        ButterKnife.bind(this);

        AppConfigInfo config = AppConfigManager.getInstance().getConfig();
        if (null != config) {
            if (null != config.getPASSENGER_ALERT() && !config.getPASSENGER_ALERT().isEmpty()) {
                banner = config.getPASSENGER_ALERT().get(AppHelper.randomInt(config.getPASSENGER_ALERT().size() - 1));
                ImageLoader.load(banner.getIcon(), mImgConver);
                // A zero height falls back to 1.33 so the ratio is never divided by zero;
                // otherwise 600 by 450 gives 1.333.
                if (banner.getHeight() == 0) {
                    mImgConver.setAspectRatio(1.33f);
                } else {
                    mImgConver.setAspectRatio(banner.getWidth() * 1.0f / banner.getHeight());
                }
                // Saved only when a banner was actually chosen.
                saveNextShowTime();
            }
        }
    }


    /**
     * Adding one day after setting 4:00 means a call at 23:30 and a call at 02:00 both give 04:00
     * of the next calendar day; milliseconds are left as they were.
     */
    public void saveNextShowTime() {
        // Next allowed show time: 4:00 tomorrow
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 4);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();
        CacheStore.put(TAG, date.getTime());
    }

    @OnClick({R.id.home_dialog_img_clean, R.id.home_dialog_img_conver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_dialog_img_clean:
                dismiss();
                break;
            case R.id.home_dialog_img_conver:
                dismiss();
                // Uses the constructor's context, not the dialog's own.
                new BannerActionHandler().openBanner(mContext, banner);
                break;
        }
    }
}
