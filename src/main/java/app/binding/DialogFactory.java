/*
 * Builds, shows and returns a ready-made dialog in a single call. Each helper creates a new dialog
 * from the given context, sets the texts and button listeners it receives, and calls show before
 * it returns. The caller gets the dialog back so it can dismiss or adjust it later. The alert and
 * confirm helpers wrap the app's own dialog widgets. showCustomLayout instead inflates any layout
 * into a plain Dialog sized to that layout's natural measurements. Listeners are passed on
 * unchanged, and some helpers pass null.
 */
package app.binding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.cyvoto.live.api.R;
import com.alvirex.passeger.widget.dialog.CommonAlertDialog;
import com.alvirex.passeger.widget.dialog.CommonConfirmDialog;
import com.alvirex.passeger.widget.dialog.VersionUpdateDialog;

public class DialogFactory {


    /**
     * A single-button alert with a fixed confirm label and no listener, for messages that only
     * need to be acknowledged.
     */
    public static Dialog showMessage(Context context, CharSequence title) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle(title);
        dialog.setPositiveButton("确定", null);
        dialog.show();
        return dialog;
    }

    /**
     * The style comes from the api module's resources rather than the app's own, and the one
     * button runs the given listener.
     */
    public static VersionUpdateDialog showVersionUpdate(Context context, CharSequence title, CharSequence msg, CharSequence buttonLabel,
                                                        DialogInterface.OnClickListener listener) {
        VersionUpdateDialog dialog = new VersionUpdateDialog(context, R.style.DialogStyle);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(buttonLabel, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Works like showMessage, except that the caller chooses the button label.
     */
    public static Dialog showMessageWithButton(Context context, CharSequence title, CharSequence buttonLabel) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle(title);
        dialog.setPositiveButton(buttonLabel, null);
        dialog.show();
        return dialog;
    }

    public static Dialog showMessageWithListener(Context context, CharSequence title, CharSequence buttonLabel,
                                                 DialogInterface.OnClickListener listener) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle(title);
        dialog.setPositiveButton(buttonLabel, listener);
        dialog.show();
        return dialog;
    }

    /**
     * okListener goes to the positive button and cancelListener to the negative one; cancelability
     * keeps the dialog's own setting.
     */
    public static CommonConfirmDialog showConfirm(Context context, CharSequence title, CharSequence msg, CharSequence okLabel,
                                                  final DialogInterface.OnClickListener okListener, CharSequence cancelLabel,
                                                  final DialogInterface.OnClickListener cancelListener) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(okLabel, okListener);
        dialog.setNegativeButton(cancelLabel, cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * The cancelable flag controls both back-key cancelling and touch-outside cancelling, so false
     * blocks both.
     */
    public static CommonConfirmDialog showCancelableConfirm(Context context, boolean cancelable, CharSequence title, CharSequence msg,
                                                            CharSequence okLabel, final DialogInterface.OnClickListener okListener,
                                                            CharSequence cancelLabel, final DialogInterface.OnClickListener cancelListener) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(okLabel, okListener);
        dialog.setNegativeButton(cancelLabel, cancelListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Despite its name, it adds a single positive button. It differs from showMessageWithListener
     * only in also setting a message body.
     */
    public static CommonAlertDialog showAlertWithOptions(Context context, CharSequence title, CharSequence msg, CharSequence okLabel,
                                                         final DialogInterface.OnClickListener okListener) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(okLabel, okListener);
        dialog.show();
        return dialog;
    }

    /**
     * Uses the app's AlertDialog style, and cancelAble controls both the back key and outside
     * touches.
     */
    public static Dialog showCustomLayout(final Context context, int layoutId, boolean cancelAble) {
        final Dialog dialog = new Dialog(context, com.alvirex.passeger.R.style.AlertDialog);
        View view = View.inflate(context, layoutId, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelAble);
        dialog.setCanceledOnTouchOutside(cancelAble);
        // A size of 0 with UNSPECIFIED sets no limit, so measure reports the size the layout asks
        // for. For example, a layout that asks for 300 by 200 pixels gets a window of exactly 300
        // by 200.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        // The window is set to the measured width and height in pixels, not to match or wrap
        // settings, and is centred.
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

}
