/*
 * A vertical picker built as a LinearLayout of fixed-height rows. The rows are rebuilt from the
 * adapter whenever the adapter, the row count or the current item changes. The wheel takes every
 * touch for itself. The drag distance, counted in whole rows, becomes a clamped target index for
 * setCurrentItem, which updates the adapter's currentIndex and rebuilds, but fires listeners only
 * on a real change.
 */
package com.cyvoto.doctor.common.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.live.util.ViewUtils;
import app.wheel.OnWheelChangedListener;
import app.wheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems rows with the current item in the middle. Dragging up or
 * down moves the current item by one per row height; changes are reported to the changing
 * listeners. An index outside the adapter's range is ignored.
 */
public class WheelView extends LinearLayout {

    public AbstractWheelAdapter viewAdapter;
    /**
     * rebuild draws visibleItems/2 rows on each side of the current item, so an even count shows
     * one row more than asked: 4 gives half = 2, so rows currentItem-2 to currentItem+2, which is
     * 5 rows.
     */
    public int visibleItems = 5;
    public int currentItem = 0;
    public int rowHeight;
    public List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    public float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One fixed height, used both as the height of each row and as the drag distance for one
        // step.
        rowHeight = ViewUtils.dpToPx(36);
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.viewAdapter = adapter;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // Set before rebuild, so the adapter already holds the new index when rebuild asks it for
        // rows.
        viewAdapter.currentIndex = index;
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Setting the same index again still rebuilds the rows but notifies nobody.
        if (old == index) {
            return;
        }
        // Loops over a copy, so a listener can add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Lays out the rows around the current item; rows before the first or after the last item
     * stay empty.
     */
    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        // Indices below 0 or past the last item are passed to getItem as well; a null answer
        // becomes a blank View, so every slot keeps rowHeight.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row = viewAdapter.getItem(i, null, this);
            if (row == null) {
                row = new View(getContext());
            }
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always true, so child rows never receive touches and every gesture reaches onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero. With rowHeight 100 px, a drag up by 250 px gives
                // steps = 2 (later items), and a drag down by 250 px gives -2.
                int steps = (int) ((lastTouchY - event.getY()) / rowHeight);
                if (steps != 0 && viewAdapter != null) {
                    int target = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + steps));
                    setCurrentItem(target);
                    // Keeps the leftover 50 px of that example, so the next move counts on from
                    // it.
                    lastTouchY -= steps * rowHeight;
                }
                return true;
            default:
                // UP, CANCEL and other actions go to the LinearLayout default.
                return super.onTouchEvent(event);
        }
    }
}
