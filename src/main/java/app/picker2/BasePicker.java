/*
 * Holds the state every picker shares: the host activity, request code, multi-select flag, max
 * count (9 by default) and callback, all set through the interface setters. Subclasses read these
 * fields when launching and when matching results. The result hook does nothing unless a subclass
 * overrides it.
 */
package app.picker2;

import android.app.Activity;
import android.content.Intent;

/**
 * picker基类
 */

public abstract class BasePicker implements Picker {

    public boolean multiple = false;
    public int maxCount = 9;
    public Activity activity;
    public int requestCode;
    public PickCallback callback;

    @Override
    public void attach(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    @Override
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
