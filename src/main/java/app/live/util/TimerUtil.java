/*
 * Adapts a boolean Callback to TaskHandler's repeat-and-cancel Handle, so schedule works like
 * TaskHandler.postDelayed but returns a Task.
 */
package app.live.util;

import app.base.core.common.util.TaskHandler;

/**
 * 延时任务：schedule 在主线程延时执行 Callback.onTick()，onTick 返回 true 时按同样的间隔再执行，
 * 返回 false 即结束；Task.cancel() 取消还未执行的任务 (runs on TaskHandler's mechanism)
 */
public class TimerUtil {

    public interface Callback {
        boolean onTick();
    }

    public static class Task extends TaskHandler.Handle {

        Task(int delayMs, final Callback callback) {
            super(delayMs, new TaskHandler.DelayedTask() {
                @Override
                public boolean run() {
                    return callback.onTick();
                }
            });
        }
    }

    public static Task schedule(int delayMs, Callback callback) {
        Task task = new Task(delayMs, callback);
        // Posting goes through the Handle's own main-looper handler, the same one cancel() removes
        // the task from.
        task.handler.postDelayed(task, delayMs);
        return task;
    }
}
