/*
 * Writes strings to the private preferences file named by PREFS_NAME, opened from the context held
 * by Utils on every call; apply() saves in the background, so put returns before the data is on
 * disk.
 */
package storage.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.utils.Utils;

/**
 * Small SharedPreferences helper on the app context.
 */
public class SpUtils {

    public static final String PREFS_NAME = "sp_utils";

    private static SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
