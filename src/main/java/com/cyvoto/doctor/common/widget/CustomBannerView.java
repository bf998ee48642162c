/*
 * Builds a new BannerAdapter over a copied list on each setData; each page is a view made and
 * filled by the image loader, and it reports its position on click. Auto-turning is one
 * self-rescheduling runnable. startTurning cancels any pending post and posts turnTask again only
 * while the view is attached, holds more than one item and has a positive interval. Attach,
 * setData and setTurningInterval restart turning, and detach cancels it.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.banner.ImageLoader;
import app.widget.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: one page per data item, each made and filled by the image loader. With more than
 * one page it turns to the next page every turning interval while it is attached to a window.
 */
public class CustomBannerView extends ViewPager {

    public ImageLoader imageLoader;
    public OnBannerClickListener bannerClickListener;
    public List<Object> data = new ArrayList<>();
    public int turningInterval = 3000;
    /**
     * Set by the window attach and detach callbacks; startTurning posts nothing while it is false.
     */
    public boolean attached;

    public Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // Wraps around: with three items, page 2 moves on to page 0.
                setCurrentItem((getCurrentItem() + 1) % data.size(), true);
            }
            // Rescheduling from inside the task keeps turning going; startTurning's own checks
            // stop it once the view is detached or the data drops to one item.
            startTurning();
        }
    };

    public CustomBannerView(Context context) {
        super(context);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setTurningInterval(int turningInterval) {
        this.turningInterval = turningInterval;
        startTurning();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setData(List<?> list) {
        data = new ArrayList<Object>(list);
        setAdapter(new BannerAdapter());
        startTurning();
    }

    public void startTurning() {
        // Removing first means repeated calls never leave two posts pending, which would turn
        // pages twice per interval.
        removeCallbacks(turnTask);
        if (attached && data.size() > 1 && turningInterval > 0) {
            // An interval of zero or less disables turning.
            postDelayed(turnTask, turningInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The image loader must be set before data is, since each page is created through it.
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), data.get(position), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(position);
                    }
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
