/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnOptionsSelectListener (the
 * library is not served by any registry).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * @param options1 index picked in the first column
     * @param v        the view given to show(View), or null
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
