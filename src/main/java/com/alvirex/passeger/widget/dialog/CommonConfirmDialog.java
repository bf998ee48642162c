/*
 * Two-button confirm dialog that keeps the title, message, button texts and listeners in fields
 * until onCreate inflates dialog_confirm, binds the views with ButterKnife and copies the values
 * in. An empty title or message hides its view, while the button texts are set as given. Either
 * button dismisses the dialog first and then calls its listener, with which set to 1 for negative
 * and 0 for positive.
 */
package com.alvirex.passeger.widget.dialog;

import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvirex.passeger.R;

import app.live.util.ViewUtils;

public class CommonConfirmDialog extends AlertDialog {

    public CharSequence title;

    public CharSequence message;

    ////确定按钮文字
    public CharSequence positiveText;
    ////取消按钮文字
    public CharSequence negativeText;

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    @BindView(R.id.title)
    public TextView mTvtitle;
    @BindView(R.id.message)
    public TextView mTvMessage;
    @BindView(R.id.btn_negative)
    public TextView mBtnNegative;
    @BindView(R.id.btn_positive)
    public TextView mBtnPositive;

    public CommonConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public CommonConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stored only and applied in onCreate, so a later call leaves the shown title unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveButton(CharSequence buttonText, DialogInterface.OnClickListener l) {
        this.positiveText = buttonText;
        this.positiveListener = l;
    }

    /**
     * Unlike the title, empty negative text does not hide the button; it is simply shown with no
     * text.
     */
    public void setNegativeButton(CharSequence buttonText, DialogInterface.OnClickListener l) {
        this.negativeText = buttonText;
        this.negativeListener = l;
    }

    /**
     * Reads mBtnNegative, so it works only after onCreate has bound the views.
     */
    public void setNegativeIcon(Context context, int icon) {
        ViewUtils.setCompoundDrawableIds(context, mBtnNegative, icon, 0, 0, 0);
    }

    /**
     * Works only after onCreate. Because onCreate ends by forcing Gravity.START, a gravity set
     * afterwards is the one that remains.
     */
    public void setMessageGravity(int gravity) {
        mTvMessage.setGravity(gravity);
    }

    /**
     * The dialog is dismissed before the callback, so a listener does not need to close it itself.
     */
    @OnClick({R.id.btn_negative, R.id.btn_positive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_negative:
                this.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(this, 1);
                }
                break;
            case R.id.btn_positive:
                this.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(this, 0);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);

        if (!TextUtils.isEmpty(title)) {
            mTvtitle.setText(title);
        } else {
            ViewUtils.setVisible(mTvtitle, false);
        }

        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        } else {
            ViewUtils.setVisible(mTvMessage, false);
        }

        mBtnNegative.setText(negativeText);
        mBtnPositive.setText(positiveText);
        // LinkMovementMethod makes clickable spans in the message respond to taps.
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        mTvMessage.setGravity(Gravity.START);
    }
}
