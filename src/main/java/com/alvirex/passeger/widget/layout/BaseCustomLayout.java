/*
 * Builds a labelled row: it inflates a title text, a content text and a content container, binds
 * them with ButterKnife, and styles both texts from CustomView attributes. Subclasses reuse the
 * bound views and override setText. CustomLayoutDialogView stores the selected key in the content
 * view's tag, and getTextContent reads that tag, not the visible text. The listener, options and
 * arrow flag are only stored here, and subclasses or callers decide how they are used.
 */
package com.alvirex.passeger.widget.layout;

import android.support.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvirex.passeger.R;

import app.live.util.ViewUtils;
import app.util.OrderedHashMap;

public class BaseCustomLayout extends LinearLayout {
    @BindView(R.id.common_tv_title)
    public TextView mTvTitle;
    @BindView(R.id.common_tv_content)
    public TextView mTvContent;
    @BindView(R.id.common_ly_content)
    public LinearLayout mLyContent;

    public int titleTextSize;
    public String title;
    public int titleColor;
    public int contentTextSize;
    public String content;
    public int contentColor;
    public OrderedHashMap<String, String> options;
    public OnTextSelectedListener listener;
    public boolean arrowHidden;

    /**
     * No attribute set is passed, so no XML attributes are read.
     */
    public BaseCustomLayout(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Both constructors inflate the layout and bind views; this one also reads the attributes.
     */
    public BaseCustomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated into this view as its children, and it must be inflated before
        // ButterKnife.bind or the @BindView lookups find nothing.
        LayoutInflater.from(context).inflate(R.layout.common_custom_layout, this);
        ButterKnife.bind(this);
        // attribute indices within R.styleable.CustomView
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        // getDimension returns pixels, which setTextSize below takes as px. The fallback is 14sp.
        titleTextSize = (int) array.getDimension(7, 14 * getResources().getDisplayMetrics().scaledDensity);
        // getString returns null when the attribute is absent, and setText then shows an empty
        // title.
        title = array.getString(8);
        titleColor = array.getColor(6, getResources().getColor(R.color.common_font_dark_black));
        contentTextSize = (int) array.getDimension(2, 14 * getResources().getDisplayMetrics().scaledDensity);
        content = array.getString(5);
        // Unset content text defaults to the gray font colour, while setText switches it to dark
        // black once a real value is shown.
        contentColor = array.getColor(0, getResources().getColor(R.color.common_font_gray));
        // The TypedArray is returned to the pool here, so every value must be read before this
        // line.
        array.recycle();
        mTvTitle.setText(title);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        mTvTitle.setTextColor(titleColor);

        mTvContent.setText(content);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        mTvContent.setTextColor(contentColor);
    }

    /**
     * Returns the tag that a subclass stored as the chosen key, or null while nothing has been
     * chosen.
     */
    public String getTextContent() {
        if (mTvContent.getTag() != null) {
            return mTvContent.getTag().toString();
        } else {
            return null;
        }
    }

    public TextView getTextView() {
        return mTvContent;
    }

    public void setOnDialogLinstener(OnTextSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The colour is forced to dark black, replacing the attribute colour, so a set value stands
     * out from the gray placeholder.
     */
    public void setText(String text) {
        mTvContent.setTextColor(getContext().getResources().getColor(R.color.common_font_dark_black));
        mTvContent.setText(text);
    }

    /**
     * Zero in all four slots clears the drawables, and the arrow goes in the right slot.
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
     * Callback type held by setOnDialogLinstener; it carries one selected value as a string.
     */
    public interface OnTextSelectedListener {
        void onResult(String value);
    }
}
