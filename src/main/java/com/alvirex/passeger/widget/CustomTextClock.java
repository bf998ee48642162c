/*
 * A LinearLayout that has only a context constructor and adds no behaviour.
 */
package com.alvirex.passeger.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class CustomTextClock extends LinearLayout {

    public CustomTextClock(Context context) {
        super(context);

    }
}
