// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.utils.LogUtils (library not served by any registry):
// writes to android.util.Log.
package com.blankj.utilcode.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
