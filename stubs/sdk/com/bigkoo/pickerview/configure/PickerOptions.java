/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.configure.PickerOptions (the library is
 * not served by any registry): the settings a builder collects and its picker reads. The builder
 * and the picker it builds share one instance, so builder changes after build() reach the picker.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** year, month, day, hours, minutes, seconds */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public int selectOption;
    public int textColorCenter = Color.parseColor("#2A2A2A");
    public int contentTextSize = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int titleBgColor = Color.parseColor("#F5F5F5");
    public int bgColor = Color.WHITE;
    public boolean isDialog;
    public boolean cancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
