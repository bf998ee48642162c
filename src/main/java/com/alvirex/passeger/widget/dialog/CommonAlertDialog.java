/*
 * Single-button alert dialog. The setters only store the title, message, button text and listener,
 * and onCreate copies them into the dialog_alert layout once ButterKnife has bound the views. An
 * empty title, message or button text hides the matching view instead of leaving blank space. A
 * button click goes to the stored listener with which set to 0, and with no listener the dialog
 * dismisses itself.
 */
package com.alvirex.passeger.widget.dialog;

import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvirex.passeger.R;

import app.live.util.ViewUtils;

public class CommonAlertDialog extends AlertDialog {

    public CharSequence title;

    public CharSequence message;

    public CharSequence buttonText;

    public DialogInterface.OnClickListener buttonListener;

    @BindView(R.id.title)
    public TextView mTvtitle;
    @BindView(R.id.message)
    public TextView mTvMessage;
    @BindView(R.id.btn)
    public TextView mBtn;

    public CommonAlertDialog(@NonNull Context context) {
        super(context);
    }

    public CommonAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only stores the text. It reaches the screen in onCreate, so calling this after the dialog is
     * first created does not change what is shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * A null or empty buttonText hides the button when onCreate runs. The listener is stored for
     * onClick.
     */
    public void setPositiveButton(CharSequence buttonText, DialogInterface.OnClickListener l) {
        this.buttonText = buttonText;
        this.buttonListener = l;
    }

    /**
     * Needs the bound view, so it works only after onCreate has run; until then mTvMessage is
     * null.
     */
    public void setMessageGravity(int gravity) {
        mTvMessage.setGravity(gravity);
    }

    /**
     * When a listener is set, the dialog stays open unless that listener dismisses it.
     */
    @OnClick(R.id.btn)
    public void onClick() {
        if (buttonListener != null) {
            buttonListener.onClick(this, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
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
        mTvMessage.setText(message);
        if (TextUtils.isEmpty(buttonText)) {
            ViewUtils.setVisible(mBtn, false);
        } else {
            mBtn.setText(buttonText);
        }

        // Lets a long message scroll inside its own TextView.
        mTvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
