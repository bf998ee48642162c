// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.utils.TimeUtils (library not served by any registry):
// formats times with SimpleDateFormat.
package com.blankj.utilcode.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }
}
