/*
 * Abstract base for downloaders. It holds the listener that receives task events, the limit on
 * concurrent downloads, every known task keyed by url, and the subset of those tasks now running.
 * Subclasses supply lookup, start, pause, cancel and the start check.
 */
package app.download.manager;

import app.download.DownloadTask;
import app.download.DownloadTask.DownloadStatus;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDownloader {

    public DownloadListener listener;
    public int maxTasks = 1;
    public Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    public Map<String, DownloadTask> runningTasks = new HashMap<String, DownloadTask>();

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public int getMaxTasks() {
        return maxTasks;
    }

    /**
     * Clamps the limit to at least one, so 0 or -3 both become 1.
     */
    public void setMaxTasks(int maxTasks) {
        this.maxTasks = Math.max(1, maxTasks);
    }


    public abstract DownloadTask getTask(String url);

    public abstract DownloadStatus getStatus(String url);

    public abstract int getProgress(String url);

    public abstract void startDownload(DownloadTask tasks);

    public abstract void pauseTask(String url);

    public abstract void cancelTask(String url);

    public abstract boolean canStart(DownloadTask task);
}
