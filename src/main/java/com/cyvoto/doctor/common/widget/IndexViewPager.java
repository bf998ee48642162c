/*
 * A ViewPager whose two touch hooks can be cut off by one flag. While pagingEnabled is false, both
 * hooks return false before the ViewPager code runs, so a drag is neither taken from child views
 * nor turned into a page change.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class IndexViewPager extends ViewPager {

    /**
     * Public, so writing it directly has the same effect as setPagingEnabled; the next touch event
     * reads it.
     */
    public boolean pagingEnabled = true;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with paging off the ViewPager never sees the event and its
        // drag state is left alone.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
