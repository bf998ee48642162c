/*
 * Adds three TextViews to a support Toolbar with zero content insets. A back text sits at the
 * start, an action text at the end stays hidden until a right text or icon is set, and a
 * single-line main title is centred and ellipsizes when too long. One onClick receives clicks from
 * all three and forwards each to the matching listener method, doing nothing when no listener is
 * set.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.live.util.ViewUtils;

/**
 * 标题栏: a back text on the left, a centred main title and a right action that shows a text
 * and/or an icon, all in white over the bar's background. 默认显示返回按钮 (the back text shows by
 * default). Clicks go to the OnToolbarClickListener set with setListener.
 */
public class CustomToolbar extends Toolbar implements View.OnClickListener {

    public TextView leftText;
    public TextView mainTitle;
    public TextView rightText;
    public OnToolbarClickListener listener;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero insets let the back text start at the bar's very edge instead of after the
        // Toolbar's default start inset.
        setContentInsetsAbsolute(0, 0);
        // Shared horizontal padding for the side texts, converted from 12 dp by ViewUtils.
        int padding = ViewUtils.dpToPx(12);

        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setTextColor(Color.WHITE);
        leftText.setPadding(padding, 0, padding, 0);
        leftText.setCompoundDrawablePadding(ViewUtils.dpToPx(4));
        leftText.setOnClickListener(this);
        addView(leftText, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextColor(Color.WHITE);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setVisibility(GONE);
        rightText.setOnClickListener(this);
        addView(rightText, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mainTitle = new TextView(context);
        mainTitle.setGravity(Gravity.CENTER);
        mainTitle.setTextColor(Color.WHITE);
        mainTitle.setSingleLine(true);
        mainTitle.setEllipsize(TextUtils.TruncateAt.END);
        mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mainTitle.setOnClickListener(this);
        addView(mainTitle, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setListener(OnToolbarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the back button on the left.
     */
    public void setBackVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden back text takes no space.
        leftText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The title shown is the main title set through setMainTitle; the window title that the
     * support action bar hands over is not drawn a second time.
     */
    @Override
    public void setTitle(CharSequence title) {
    }

    public void setMainTitle(String title) {
        mainTitle.setText(title);
    }

    public void setMainTitleLeftDrawable(int resId) {
        // Puts the icon to the left of leftText's text; a resId of 0 removes it.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null
                : ContextCompat.getDrawable(getContext(), resId), null, null, null);
    }

    public void setMainTitleRightText(String text) {
        rightText.setText(text);
        // Setting a right text or icon is what reveals the right action; no method here hides it
        // again.
        rightText.setVisibility(VISIBLE);
    }

    public void setMainTitleRightDrawable(int resId) {
        // A resId of 0 removes the icon but leaves the action visible.
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, resId == 0 ? null
                : ContextCompat.getDrawable(getContext(), resId), null);
        rightText.setVisibility(VISIBLE);
    }

    public TextView getLeftText() {
        return leftText;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored.
        if (listener == null) {
            return;
        }
        // Views are matched by identity, so only the three TextViews made here are dispatched.
        if (v == leftText) {
            listener.onLeftIconClickListener(v);
        } else if (v == rightText) {
            listener.onRightIconClickListener(v);
        } else if (v == mainTitle) {
            listener.onMainTitleClickListener(v);
        }
    }


    /**
     * Each method receives the clicked view; onClick maps leftText, rightText and mainTitle to the
     * left, right and main-title methods.
     */
    public interface OnToolbarClickListener {
        void onLeftIconClickListener(View v);

        void onRightIconClickListener(View v);

        void onRightOtherClickListener(View v);

        void onMainTitleClickListener(View v);
    }
}
