// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.utils.ConvertUtils (library not served by any registry).
package com.blankj.utilcode.utils;

public class ConvertUtils {

    /** dp to px with the display density of the app context, rounded. */
    public static int dp2px(float dpValue) {
        final float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
