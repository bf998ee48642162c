// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.utils.AppUtils (library not served by any registry):
// package-manager queries used by the app.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {

    /** versionName of this app, or null when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether the package is installed on the device. */
    public static boolean isInstallApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
