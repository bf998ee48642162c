/*
 * Shows a labelled input row: a title TextView and an EditText, both styled from CustomView
 * attributes. The input is capped by a length filter from the max-length attribute, and it can be
 * limited to a set of allowed characters. Callers read the text with getTextContent or reach the
 * views directly. extractBirthday pulls a year-month-day string out of a digit string and uses
 * none of the view state.
 */
package com.alvirex.passeger.widget.layout;

import android.support.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.LogUtils;
import com.alvirex.passeger.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomLayoutInputView extends LinearLayout {

    @BindView(R.id.common_tv_title)
    public TextView mTvTitle;
    @BindView(R.id.common_tv_content)
    public EditText mEdContent;
    public int titleTextSize;
    public String title;
    public int titleColor;
    public int contentTextSize;
    public int contentColor;
    public OnEditChangedListener listener;
    public String hint;
    /**
     * Defaults to 10000 when the attribute is unset.
     */
    public int maxLength;
    /**
     * Allowed input characters; when null or empty, input is not restricted.
     */
    public String digits;

    public CustomLayoutInputView(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomLayoutInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_custom_layout_input, this);
        ButterKnife.bind(this);
        // attribute indices within R.styleable.CustomView
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        titleTextSize = (int) array.getDimension(7, 14 * getResources().getDisplayMetrics().scaledDensity);
        title = array.getString(8);
        titleColor = array.getColor(6, getResources().getColor(R.color.common_font_dark_black));
        contentTextSize = (int) array.getDimension(2, 14 * getResources().getDisplayMetrics().scaledDensity);
        hint = array.getString(3);
        contentColor = array.getColor(0, getResources().getColor(R.color.common_font_dark_black));
        // getInteger returns 10000 when the max-length attribute is absent.
        maxLength = array.getInteger(4, 10000);
        digits = array.getString(1);
        array.recycle();
        mTvTitle.setText(title);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        mTvTitle.setTextColor(titleColor);
        mEdContent.setHint(hint);
        mEdContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        mEdContent.setTextColor(contentColor);
        // setFilters replaces the whole filter array, so this length filter is the only one left
        // on the field.
        mEdContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (!TextUtils.isEmpty(digits)) {
            // DigitsKeyListener accepts only the characters in digits, and it is installed only
            // when the attribute is non-empty.
            mEdContent.setKeyListener(DigitsKeyListener.getInstance(digits));
        }

    }

    public String getTextContent() {
        // Returns the raw text, which is an empty string when the field is empty.
        return mEdContent.getText().toString();
    }

    public TextView getLeftText() {
        return mTvTitle;
    }

    public EditText getContentEditText() {
        return mEdContent;
    }

    /**
     * This replaces the filter array from initView, so the new length is the only limit that
     * applies.
     */
    public void setTextLeng(int length) {
        mEdContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setOnEditChanged(OnEditChangedListener listener) {
        this.listener = listener;
    }


    /**
     * null and empty input both clear the field.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEdContent.setText(text);
        } else {
            mEdContent.setText("");
        }
    }

    public interface OnEditChangedListener {
        void onChanged(String value);
    }

    public String extractBirthday(String idNumber) {
        String birthday = "";
        // 定义正则表达式
        String regEx = "(\\d{6})(\\d{8})(.*)";
        String dateRegEx = "(\\d{4})(\\d{2})(\\d{2})";
        Pattern pattern = Pattern.compile(regEx);
        Pattern datePattern = Pattern.compile(dateRegEx);
        // matches needs the whole string to fit, so fewer than fourteen leading digits gives an
        // empty result.
        Matcher matcher = pattern.matcher(idNumber);
        if (matcher.matches()) {
            Matcher dateMatcher = datePattern.matcher(matcher.group(2));
            if (dateMatcher.matches()) {
                // For example, 12345678901234 splits into 123456 and 78901234, which gives
                // 7890-12-34; the digits are copied without checking they form a real date.
                birthday = dateMatcher.group(1) + "-" + dateMatcher.group(2) + "-" + dateMatcher.group(3);
                LogUtils.e("xxxx", "身份证截取生日:" + birthday);
            }
        }
        return birthday;
    }
}
