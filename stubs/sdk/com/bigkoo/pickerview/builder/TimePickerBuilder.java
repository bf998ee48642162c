/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.builder.TimePickerBuilder (the library
 * is not served by any registry). Only the members the app calls.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /**
     * Which of the six columns (year, month, day, hours, minutes, seconds) are shown.
     */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours,
                                      String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sp) {
        options.contentTextSize = sp;
        return this;
    }

    /**
     * The date selected when the picker opens.
     */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /**
     * Bounds of the pickable dates; either end may be null for no bound.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
