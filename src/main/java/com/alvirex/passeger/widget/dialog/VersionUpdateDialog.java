/*
 * Version update dialog with a title, a scrollable message, an OK button and an optional close
 * icon. The setters store values in fields, and onCreate inflates dialog_version_update, binds the
 * views with ButterKnife and copies the values in without hiding empty ones. The OK button calls
 * the stored listener with which set to 0, or dismisses the dialog when there is none. The close
 * icon always dismisses.
 */
package com.alvirex.passeger.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvirex.passeger.R;

import app.live.util.ViewUtils;

public class VersionUpdateDialog extends AlertDialog {

    public CharSequence title;

    public CharSequence message;

    ////确定按钮文字
    public CharSequence okText;

    public DialogInterface.OnClickListener okListener;
    ////标题
    @BindView(R.id.dia_update_tv_title)
    public TextView mTvtitle;
    ////内容
    @BindView(R.id.dia_update_tv_msg)
    public TextView mTvMsg;
    ////关闭图标
    @BindView(R.id.dia_update_iv_close)
    public ImageView mIvClose;
    ////确定按钮文字
    @BindView(R.id.dia_update_tv_ok)
    public TextView mTvOk;
    /**
     * Kept as a field so setCloseVisible can be called before onCreate. The icon starts hidden
     * unless this is set.
     */
    public boolean closeVisible = false;

    public VersionUpdateDialog(@NonNull Context context) {
        super(context);
    }

    public VersionUpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveButton(CharSequence buttonText, DialogInterface.OnClickListener l) {
        this.okText = buttonText;
        this.okListener = l;
    }

    /**
     * Before creation only the flag is saved and onCreate applies it; after creation the icon is
     * updated at once. INVISIBLE keeps the icon's layout space.
     */
    public void setCloseVisible(boolean state) {
        closeVisible = state;
        if (mIvClose != null) {
            mIvClose.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * When a listener is set, the dialog stays open unless that listener dismisses it.
     */
    @OnClick({R.id.dia_update_tv_ok})
    public void onClick() {
        if (okListener != null) {
            okListener.onClick(this, 0);
        } else {
            this.dismiss();
        }
    }

    @OnClick({R.id.dia_update_iv_close})
    public void onClose() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        ButterKnife.bind(this);

        mTvtitle.setText(title);
        mTvMsg.setText(message);
        mTvOk.setText(okText);
        mIvClose.setVisibility(closeVisible ? View.VISIBLE : View.INVISIBLE);
        mTvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Styling the OK button needs the bound view, so it is done here after binding, using the
        // two colour strings.
        ViewUtils.setGradientBackground(mTvOk, 0, 1000, null,
                new String[]{"#32D092", "#8CEA61"});
    }
}
