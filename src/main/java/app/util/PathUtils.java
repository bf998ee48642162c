package app.util;

import android.content.Context;

import com.blankj.utilcode.utils.Utils;

import java.io.File;

/**
 * App storage directories.
 */
public class PathUtils {

    /**
     * Directory "sub" under the app's external files dir (the internal files dir when there is no
     * external storage), created when missing. The path has no trailing "/". Both roots are
     * FileProvider paths of the app ("&lt;package&gt;.fileProvider").
     */
    public static String getDir(String sub) {
        Context context = Utils.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
