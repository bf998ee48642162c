// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.utils.ScreenUtils (library not served by any registry).
package com.blankj.utilcode.utils;

public class ScreenUtils {

    /** Screen width in px. */
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
