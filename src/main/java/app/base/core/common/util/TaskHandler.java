/*
 * Runs a task on the main thread after a delay and repeats it at that delay while it returns true.
 * postDelayed creates a Handle, which is both the Runnable posted to its own main-looper Handler
 * and the object that cancels it.
 */
package app.base.core.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时任务。DelayedTask.run 返回 true 时按同样的延时再次执行，返回 false 则结束。
 */
public class TaskHandler {

    public interface DelayedTask {
        boolean run();
    }

    /**
     * 已提交任务的句柄，cancel 后不再执行。
     */
    public static class Handle implements Runnable {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final int delayMs;
        public final DelayedTask task;
        public boolean cancelled;

        protected Handle(int delayMs, DelayedTask task) {
            this.delayMs = delayMs;
            this.task = task;
        }

        @Override
        public void run() {
            // cancelled is checked again after the task runs, so a cancel() made from inside the
            // task also stops the re-post.
            if (!cancelled && task.run() && !cancelled) {
                handler.postDelayed(this, delayMs);
            }
        }

        public void cancel() {
            cancelled = true;
            handler.removeCallbacks(this);
        }
    }

    public static Handle postDelayed(int delayMs, DelayedTask task) {
        Handle handle = new Handle(delayMs, task);
        handle.handler.postDelayed(handle, delayMs);
        return handle;
    }
}
