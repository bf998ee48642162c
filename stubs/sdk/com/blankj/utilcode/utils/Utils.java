// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.utils.Utils (library not served by any registry):
// holds the application context for the other utils.
package com.blankj.utilcode.utils;

import android.content.Context;

public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }
}
