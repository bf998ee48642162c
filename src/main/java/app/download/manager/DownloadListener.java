/*
 * Callbacks a downloader fires as a task starts, advances, pauses, is canceled, fails or
 * completes; each receives the affected task.
 */
package app.download.manager;

import app.download.DownloadTask;

public interface DownloadListener {
    public void onDownloadStart(DownloadTask task);

    public void onDownloadFailed(DownloadTask task);

    public void onDownloadComplete(DownloadTask task);

    public void onDownloadProgress(DownloadTask task);

    public void onDownloadPaused(DownloadTask task);

    public void onDownloadCanceled(DownloadTask task);
}
