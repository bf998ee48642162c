package app.live.util;

import android.view.View;

/**
 * Shows or hides the soft keyboard for a view.
 */
public class SoftKeyboardHelper {

    public static void showOrHideKeyboard(View view, boolean show) {
        ViewUtils.setSoftInputVisible(view, show);
    }
}
