// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.utils.DeviceUtils (library not served by any registry).
package com.blankj.utilcode.utils;

import android.os.Build;

public class DeviceUtils {

    /** SDK level of the system, e.g. 28. */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
