/*
 * Catches crashes once init has run: the report is logged and saved first, then the exception is
 * passed to the handler that was installed before. A failure while saving never keeps the
 * exception from reaching that earlier handler.
 */
package app.live.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler installed at startup: writes the crash (time, device, stack trace) to
 * files/crash/crash-&lt;time&gt;.log, then hands the exception to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    public static CrashHandler instance;

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is stored so the singleton does not hold an Activity; the given
        // context is used when that returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against repeated init calls, since storing itself as the earlier handler would
        // make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving is only logged, so the earlier handler is still reached.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable t) {
            Log.e(TAG, "saving crash info failed", t);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Returns the written file, or null when there is no context.
     */
    public File saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        if (context == null) return null;
        // The time is to the second and names the file, so two crashes in the same second write to
        // the same file and the later one replaces it.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("time=" + time);
        pw.println("thread=" + thread.getName());
        pw.println("model=" + Build.MANUFACTURER + " " + Build.MODEL);
        pw.println("sdk=" + Build.VERSION.SDK_INT);
        ex.printStackTrace(pw);
        pw.close();
        Log.e(TAG, sw.toString());

        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "crash-" + time + ".log");
        // The stream is closed in finally even when write throws; that exception then reaches
        // uncaughtException, which logs it.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(sw.toString().getBytes("utf-8"));
        } finally {
            out.close();
        }
        return file;
    }
}
