/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.BasePickerView (the library is not
 * served by any registry): the dialog that holds a picker's columns under a 取消/确定 bar.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout contentContainer;
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        // The stub always builds a Dialog, placed at the bottom unless isDialog is set; the real
        // library uses a dialog only when isDialog is true and otherwise adds the picker to the
        // activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(options.titleBgColor);
        TextView cancel = createButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = createButton("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        titleBar.addView(cancel);
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.setGravity(Gravity.CENTER);
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = options.isDialog ? context.getResources().getDisplayMetrics().widthPixels * 4 / 5
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * Hands the picked value to the listener.
     */
    protected abstract void returnData();

    /**
     * Adds a picker column styled from the options.
     */
    protected NumberPicker addColumn() {
        NumberPicker column = new NumberPicker(context);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10 (API 29), NumberPicker has no setters for text colour or size, so there
        // this stub's columns keep the system look and ignore textColorCenter and contentTextSize,
        // unlike the real library, whose wheels draw with both on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            column.setTextColor(mPickerOptions.textColorCenter);
            column.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mPickerOptions.contentTextSize, context.getResources().getDisplayMetrics()));
        }
        int rowHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                mPickerOptions.contentTextSize, context.getResources().getDisplayMetrics())
                * (1 + mPickerOptions.lineSpacingMultiplier));
        contentContainer.addView(column, new LinearLayout.LayoutParams(0, rowHeight * 3, 1f));
        return column;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Shows the picker; v is handed back to the select listener.
     */
    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private TextView createButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(mPickerOptions.textColorCenter);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
