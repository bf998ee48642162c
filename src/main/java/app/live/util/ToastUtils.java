/*
 * Shows a short toast from any thread: on the main thread directly, otherwise by posting to a
 * main-looper Handler that is made on first use.
 */
package app.live.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.utils.Utils;

/**
 * Short toasts on the app context; callable from any thread.
 */
public class ToastUtils {

    private static Handler mainHandler;

    /**
     * Empty text shows nothing.
     */
    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        // The lock makes sure only one Handler is created when several background threads call at
        // the same time.
        synchronized (ToastUtils.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        // The CharSequence itself is captured, so a mutable one changed before the post runs shows
        // its new content.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
