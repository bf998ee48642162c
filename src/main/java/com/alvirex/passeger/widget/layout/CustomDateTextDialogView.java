/*
 * Shows a stand-alone date field: a single content TextView that opens a wheel time picker when
 * tapped. The chosen date is stored in date as an epoch-millisecond string, shown formatted in the
 * text view, and passed to the OnDateSelectedListener. The range can be set from milliseconds or
 * from year, month and day values. maxItemCount controls both the visible picker columns and the
 * format, as in the other date view. The picker is rebuilt on each tap so the current range and
 * column count apply. The only constructor takes an AttributeSet, so the view is built from XML or
 * with an explicit attribute set.
 */
package com.alvirex.passeger.widget.layout;

import android.support.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.TimeUtils;
import com.alvirex.passeger.R;

import app.live.util.SoftKeyboardHelper;
import app.live.util.ViewUtils;
import app.util.OrderedHashMap;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class CustomDateTextDialogView extends LinearLayout {
    @BindView(R.id.common_tv_content)
    public TextView mTvContent;
    public Calendar startDate;
    public Calendar endDate;
    public String date;
    public TimePickerView picker;
    public TimePickerBuilder pickerBuilder;
    public int maxItemCount = 3;

    /**
     * Despite its name, this size is applied to the content text, and it is read from the
     * content-size attribute index.
     */
    public int titleTextSize;
    public String content;
    public int contentColor;
    public OrderedHashMap<String, String> options;
    public OnDateSelectedListener listener;
    public boolean arrowHidden;

    public CustomDateTextDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @OnClick(R.id.common_tv_content)
    public void onViewClicked(View v) {
        // The keyboard helper is called on the tapped view before the picker opens.
        SoftKeyboardHelper.showOrHideKeyboard(v, false);
        showPicker();
    }

    private void showPicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Rebuilt on each tap, so values set through setMaxItemCount, setStartDate or setEndDate
        // since the last tap are used.
        initPicker();
        // date must be a decimal millisecond string here, or parseLong throws.
        if (!TextUtils.isEmpty(date)) {
            selectedDate.setTimeInMillis(Long.parseLong(date));
            picker.setDate(selectedDate);
        }
        // Both range ends must be set; applyRange copies the builder's range into the built
        // picker.
        if (startDate != null && endDate != null) {
            pickerBuilder.setRangDate(startDate, endDate);
            picker.applyRange();
        }
        // mTvContent comes back as v in onTimeSelect and is cast to TextView there.
        picker.show(mTvContent);
    }

    public String getDate() {
        return date;
    }

    public TextView getTextView() {
        return mTvContent;
    }

    /**
     * A non-empty value must be a millisecond string. An empty or null value only clears date and
     * leaves the shown text as it was.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvContent.setText(formatMillis(text));
            date = text;
        } else {
            date = null;
        }
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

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

    /**
     * month is one-based and is turned into Calendar's zero-based month, so month 3 becomes index
     * 2, March. The time of day stays as it was when getInstance ran.
     */
    public void setStartDateFields(int year, int month, int day) {
        startDate = Calendar.getInstance();
        startDate.set(year, month - 1, day);
    }

    public void setEndDate(long millis) {
        endDate = Calendar.getInstance();
        endDate.setTimeInMillis(millis);
    }

    /**
     * Same one-based month rule as setStartDateFields; the hour, minute and second come from the
     * moment this is called.
     */
    public void setEndDateFields(int year, int month, int day) {
        endDate = Calendar.getInstance();
        endDate.set(year, month - 1, day);
    }

    private void initPicker() {
        Calendar selectDate = Calendar.getInstance();
        // The first maxItemCount slots are switched on in picker column order, year first; the
        // count must not exceed six.
        boolean[] type = new boolean[]{false, false, false, false, false, false};
        for (int i = 0; i < maxItemCount; i++) {
            type[i] = true;
        }
        pickerBuilder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The stored value is updated before the listener runs, so getDate inside the
                // callback returns the new millisecond string.
                CustomDateTextDialogView.this.date = String.valueOf(toMillis(date));
                TextView textView = (TextView) v;
                textView.setText(formatDate(date));
                // The listener is optional; without one, the picked date is only stored and shown.
                if (listener != null) {
                    listener.onResult(getDate());
                }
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

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_custom_text_dialog, this);
        ButterKnife.bind(this);
        // attribute indices within R.styleable.CustomView
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        // The fallback is 14 scaled pixels, turned into pixels because setTextSize below uses
        // pixel units.
        titleTextSize = (int) array.getDimension(2, 14 * getResources().getDisplayMetrics().scaledDensity);
        content = array.getString(5);
        // Unset content colour defaults to dark black here, not the gray used by BaseCustomLayout.
        contentColor = array.getColor(0, getResources().getColor(R.color.common_font_dark_black));
        // Every attribute is read before recycle, because the array must not be used after this.
        array.recycle();

        mTvContent.setText(content);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        mTvContent.setTextColor(contentColor);

    }

    /**
     * For example, maxItemCount 2 gives yyyy-MM, and the default 3 gives yyyy-MM-dd.
     */
    private String formatDate(Date date) {
        String format = "yyyy-MM-dd";
        if (maxItemCount == 2) {
            format = "yyyy-MM";
        }
        return TimeUtils.date2String(date, format);
    }

    public long toMillis(Date date) {
        return TimeUtils.date2Millis(date);
    }

    public void setOnDialogLinstener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Zero in all four slots removes every compound drawable; otherwise the arrow goes in the
     * right slot.
     */
    public void setArrowHidden(boolean arrowHidden) {
        this.arrowHidden = arrowHidden;
        if (mTvContent != null) {
            if (arrowHidden) {
                ViewUtils.setCompoundDrawableIds(getContext(), mTvContent, 0, 0, 0, 0);
            } else {
                ViewUtils.setCompoundDrawableIds(getContext(), mTvContent, 0, 0, R.mipmap.icon_more, 0);
            }
        }
    }

    /**
     * Receives the picked date as an epoch-millisecond string.
     */
    public interface OnDateSelectedListener {
        void onResult(String date);
    }
}
