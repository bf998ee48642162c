/*
 * Builds a loading dialog entirely in code: no title bar, not cancelled by a touch outside, and a
 * vertical box with a rounded, translucent dark background holding a spinner above a message line.
 * show() always writes the current message into the text view before showing. showMessage() sets
 * the message for that one call only.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.live.util.ViewUtils;

/**
 * Loading dialog: a spinner with a line of text. show() uses the default text, showMessage the
 * given one.
 */
public class LoadingDialog extends Dialog {

    public static final String DEFAULT_MESSAGE = "加载中...";

    public TextView messageView;
    public String message = DEFAULT_MESSAGE;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        int padding = ViewUtils.dpToPx(20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // #CC000000 is black at alpha 0xCC, which is 204 of 255, or about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(ViewUtils.dpToPx(8));
        content.setBackground(background);
        // Keeps the box at least 120dp wide even when the message is short.
        content.setMinimumWidth(ViewUtils.dpToPx(120));

        ProgressBar progressBar = new ProgressBar(context);
        content.addView(progressBar);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, ViewUtils.dpToPx(10), 0, 0);
        content.addView(messageView);
        setContentView(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the rounded box visible,
            // with the screen behind it undimmed.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    @Override
    public void show() {
        messageView.setText(message);
        super.show();
    }

    /**
     * Shows the dialog with the given text; an empty text falls back to the default one.
     */
    public void showMessage(String msg) {
        message = TextUtils.isEmpty(msg) ? DEFAULT_MESSAGE : msg;
        show();
        // The reset runs after show() has copied the text, so the custom message lasts for this
        // call only. For example, showMessage("Saving") displays Saving, and a later plain show()
        // displays the default again.
        message = DEFAULT_MESSAGE;
    }

}
