/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (the library is not
 * served by any registry): year, month, day, hour, minute and second columns in a dialog, kept
 * within the builder's date range. Only the members the app calls.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * The columns are platform NumberPicker widgets, where the library draws its own wheel views, so
 * wheel look and scrolling differ from the library's picker. After any column changes, every
 * column is clamped again to the builder's date range and to the days of the chosen month.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final NumberPicker[] columns = new NumberPicker[6];
    private final int[] values = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < columns.length; i++) {
            final int index = i;
            final NumberPicker column = addColumn();
            column.setWrapSelectorWheel(false);
            column.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    String label = mPickerOptions.labels[index];
                    int shown = index == 1 ? value + 1 : value;
                    return (shown < 10 && index > 0 ? "0" + shown : String.valueOf(shown))
                            + (label == null ? "" : label);
                }
            });
            column.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[index] = newVal;
                    refreshColumns();
                }
            });
            column.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            columns[i] = column;
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /**
     * Selects the given date, moved into the range if it lies outside.
     */
    public void setDate(Calendar date) {
        Calendar selected = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = selected.get(FIELDS[i]);
        }
        refreshColumns();
    }

    /**
     * Applies the range currently set on the builder (setRangDate after build()).
     */
    public void applyRange() {
        refreshColumns();
    }

    /**
     * Sets each column's bounds from the range and the columns before it, keeping every value
     * inside its bounds.
     */
    private void refreshColumns() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int min = fieldMin(i);
            int max = fieldMax(i);
            if (atStart) {
                min = Math.max(min, start.get(FIELDS[i]));
            }
            if (atEnd) {
                max = Math.min(max, end.get(FIELDS[i]));
            }
            if (max < min) {
                max = min;
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == start.get(FIELDS[i]);
            atEnd = atEnd && values[i] == end.get(FIELDS[i]);
            columns[i].setMinValue(min);
            columns[i].setMaxValue(max);
            columns[i].setValue(values[i]);
        }
    }

    private int fieldMin(int index) {
        if (index == 0) {
            return DEFAULT_START_YEAR;
        }
        return index == 2 ? 1 : 0;
    }

    private int fieldMax(int index) {
        switch (index) {
            case 0:
                return DEFAULT_END_YEAR;
            case 1:
                return 11;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), clickView);
    }
}
