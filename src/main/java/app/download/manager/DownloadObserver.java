/*
 * Receives task state changes and progress updates from DownloadManager's handler.
 */
package app.download.manager;

import app.download.DownloadTask;

public interface DownloadObserver {

    public void onTaskUpdated(DownloadTask task);

    public void onTaskProgress(DownloadTask task);

}
