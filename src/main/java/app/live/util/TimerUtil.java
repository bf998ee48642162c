package app.live.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时任务：schedule 在主线程延时执行 Callback.onTick()，onTick 返回 true 时按同样的间隔再执行，
 * 返回 false 即结束；Task.cancel() 取消还未执行的任务
 */
public class TimerUtil {

    public interface Callback {
        boolean onTick();
    }

    public static class Task implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final int delayMs;
        private final Callback callback;
        private boolean cancelled;

        Task(int delayMs, Callback callback) {
            this.delayMs = delayMs;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (cancelled) return;
            if (callback.onTick() && !cancelled) {
                handler.postDelayed(this, delayMs);
            }
        }

        public void cancel() {
            cancelled = true;
            handler.removeCallbacks(this);
        }
    }

    public static Task schedule(int delayMs, Callback callback) {
        Task task = new Task(delayMs, callback);
        task.handler.postDelayed(task, delayMs);
        return task;
    }
}
