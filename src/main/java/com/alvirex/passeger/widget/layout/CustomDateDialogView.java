/*
 * Shows a date row on top of BaseCustomLayout. Tapping the content container opens a wheel time
 * picker. The chosen date is stored in date as an epoch-millisecond string, and the content text
 * shows it formatted. maxItemCount sets how many leading picker columns are on and picks the
 * display format: 2 gives year-month, and any other value gives a full date. The picker is rebuilt
 * on each tap, so changes to maxItemCount, startDate or endDate since the last tap take effect.
 */
package com.alvirex.passeger.widget.layout;

import android.support.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.utils.TimeUtils;
import com.alvirex.passeger.R;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class CustomDateDialogView extends BaseCustomLayout {

    public Calendar startDate;
    public Calendar endDate;
    public String date;
    public TimePickerView picker;
    public TimePickerBuilder pickerBuilder;
    /**
     * Count of leading picker columns that are on; it must stay between 0 and 6 because initPicker
     * fills a six-slot array.
     */
    public int maxItemCount = 3;

    public CustomDateDialogView(Context context) {
        super(context);
        // The superclass constructor has already bound mTvContent, so the picker can be built
        // here.
        initPicker();
    }

    public CustomDateDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPicker();
    }

    @OnClick(R.id.common_ly_content)
    public void onViewClicked() {
        showPicker();
    }

    private void showPicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Rebuilding discards the old picker, so it never keeps the column count or range from an
        // earlier tap.
        initPicker();
        if (!TextUtils.isEmpty(date)) {
            // date must hold a decimal millisecond string, otherwise parseLong throws
            // NumberFormatException.
            selectedDate.setTimeInMillis(Long.parseLong(date));
            picker.setDate(selectedDate);
        }
        if (startDate != null && endDate != null) {
            // The range is applied only when both ends are set; applyRange pushes the builder's
            // new range into the already built picker.
            pickerBuilder.setRangDate(startDate, endDate);
            picker.applyRange();
        }
        // The content TextView passed here comes back as v in onTimeSelect, which is why that
        // callback casts it to TextView.
        picker.show(mTvContent);
    }

    public String getDate() {
        return date;
    }

    @Override
    public void setText(String text) {
        // Non-empty text must be a millisecond string; it is formatted with formatMillis and shown
        // in dark black.
        if (!TextUtils.isEmpty(text)) {
            mTvContent.setTextColor(getContext().getResources().getColor(R.color.common_font_dark_black));
            mTvContent.setText(formatMillis(text));
            date = text;
        } else {
            // The placeholder prompt keeps whatever colour the view already has, and date takes
            // the empty or null value as given.
            mTvContent.setText("请选择时间");
            date = text;
        }
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    /**
     * maxItemCount 2 uses the year-month format string resource; any other value uses the full
     * date format resource.
     */
    public String formatMillis(String millis) {
        long time = Long.parseLong(millis);
        String format;
        if (maxItemCount == 2) {
            format = TimeUtils.millis2String(time, getResources().getString(R.string.tea_date_format_year));
        } else {
            format = TimeUtils.millis2String(time, getResources().getString(R.string.tea_date_format));
        }
        return format;
    }

    public void setStartDate(long millis) {
        startDate = Calendar.getInstance();
        startDate.setTimeInMillis(millis);
    }

    public void setEndDate(long millis) {
        endDate = Calendar.getInstance();
        endDate.setTimeInMillis(millis);
    }

    private void initPicker() {
        Calendar selectDate = Calendar.getInstance();
        // Slots follow the picker's column order: year, month, day, hour, minute, second. For
        // example, maxItemCount 3 switches on year, month and day.
        boolean[] type = new boolean[]{false, false, false, false, false, false};
        for (int i = 0; i < maxItemCount; i++) {
            type[i] = true;
        }
        pickerBuilder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The selection is stored in the same millisecond-string form that setText accepts
                // and getDate returns.
                CustomDateDialogView.this.date = String.valueOf(toMillis(date));
                TextView textView = (TextView) v;
                textView.setTextColor(getContext().getResources().getColor(R.color.common_font_dark_black));
                // The picked date is shown with the fixed patterns from formatDate, not with the
                // resource formats used by setText.
                textView.setText(formatDate(date));

            }
        });
        pickerBuilder
                .setType(type)
                .setLabel("", "", "", "", "", "")
                .setTextColorCenter(getResources().getColor(R.color.common_bg_blue))
                .setContentTextSize(20)
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .setLineSpacingMultiplier(2.0f)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white));
        picker = pickerBuilder.build();
    }

    private String formatDate(Date date) {
        String format = "yyyy-MM-dd";
        // With maxItemCount 2 the pattern becomes yyyy-MM, and every other count gives yyyy-MM-dd.
        if (maxItemCount == 2) {
            format = "yyyy-MM";
        }
        return TimeUtils.date2String(date, format);
    }

    public long toMillis(Date date) {
        return TimeUtils.date2Millis(date);
    }
}
