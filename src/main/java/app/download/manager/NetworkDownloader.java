/*
 * Runs downloads over HTTP with OkHttp. startDownload admits a task into runningTasks up to
 * maxTasks and sends an asynchronous request, with a Range header when resuming. The callback
 * streams the body into the task's temp file, reports progress, and renames the file to its final
 * path when the stream ends. Pausing works only through the task status, which the read loop
 * checks after every read. onTaskFinished frees the running slot and starts a waiting PRE task; in
 * this class the task maps are read and written only while holding the lock on this downloader.
 */
package app.download.manager;

import com.blankj.utilcode.utils.LogUtils;

import app.storage.cache.CacheStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.download.DownloadTask;
import app.download.DownloadTask.DownloadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * 网络下载器
 */
public class NetworkDownloader extends BaseDownloader{

    /**
     * One client is shared by every request this downloader sends.
     */
    public OkHttpClient httpClient = new OkHttpClient();

    @Override
    public DownloadTask getTask(String url) {
        synchronized (this) {
            DownloadTask task = tasks.get(url);
            if (task != null) {
                return task;
            }
            return null;
        }
    }

    @Override
    public int getProgress(String url) {
        synchronized (this) {
            DownloadTask task = tasks.get(url);
            if (task != null) {
                return task.getPercent();
            }
            return 0;
        }
    }

    /**
     * An unknown url reports STATUS_DOWNLOAD_NO_EXIST.
     */
    @Override
    public DownloadStatus getStatus(String url) {
        synchronized (this) {
            DownloadTask task = tasks.get(url);
            if (task != null) {
                return task.getStatus();
            }
        }
        return DownloadStatus.STATUS_DOWNLOAD_NO_EXIST;
    }

    /**
     * Only the status changes here. A running read loop sees it on its next read, stops without
     * renaming the temp file and frees the slot, and a waiting task marked PAUSE is no longer
     * picked by onTaskFinished.
     */
    @Override
    public void pauseTask(String url) {
        synchronized (this) {
            DownloadTask task = tasks.get(url);
            if (task != null) {
                task.setStatus(DownloadStatus.STATUS_DOWNLOAD_PAUSE);
                if (listener != null) {
                    listener.onDownloadPaused(task);
                }
            }
        }
    }

    @Override
    public void cancelTask(String url) {

    }

    @Override
    public boolean canStart(DownloadTask task) {
        return true;
    }

    @Override
    public void startDownload(final DownloadTask task) {
        // Tasks lacking a name, url or path, and finished tasks, are never started.
        if (task == null)
            return;
        final String name = task.getName();
        String url = task.getUrl();
        String path = task.getFilePath();
        if (name == null || url == null || path == null) {
            return;
        }
        if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_FINISH) {
            return;
        }
        // With maxTasks 2 and two other tasks running, a third returns here and stays waiting in
        // tasks, while a task already in runningTasks passes again.
        synchronized (this) {
            if (tasks.get(task.getUrl()) == null) {
                tasks.put(task.getUrl(), task);
            }
            // queue the task when the running limit is reached
            if (runningTasks.size() >= maxTasks && runningTasks.get(task.getUrl()) == null)
                return;
            runningTasks.put(task.getUrl(), task);
        }
        // The read loop keeps going only while the status stays DOWNLOADING, so it must be set
        // before the request goes out.
        task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        if (listener != null) {
            listener.onDownloadStart(task);
        }
        if (!canStart(task)) {
            return;
        }

        Request.Builder builder;
        try {
            builder = new Request.Builder()
                    .url(task.getName());
        } catch (Exception e) {
            // A URL the builder rejects is reported as failed before any request is sent, and its
            // running slot is freed.
            task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FAILED);
            if (listener != null) {
                listener.onDownloadFailed(task);
            }
            e.printStackTrace();
            onTaskFinished(task);
            return;
        }
        // resume from the stored position
        if (task.getDownloadedBytes() != 0 && task.getLastPosition() != 0) {
            // downloadedBytes holds bytes already written and lastPosition the full length, e.g. 1000
            // and 5000 give bytes=1000-5000.
            builder.addHeader("RANGE", "bytes=" + task.getDownloadedBytes() + "-" + task.getLastPosition());
        } else {
            // Without a known full length nothing is resumed: the temp file starts over.
            task.setDownloadedBytes(0);
        }
        Request request = builder.build();
        // The call runs asynchronously; both callbacks run on OkHttp's own threads, so listener
        // calls from them arrive off the caller's thread.
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FAILED);
                        if (listener != null) {
                            listener.onDownloadFailed(task);
                        }
                        // A failed request frees its running slot so the next waiting task can
                        // start.
                        onTaskFinished(task);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int total = 0;
                        FileOutputStream fos = null;
                        // Bytes go to the temp path first, and only a stream read to its end is
                        // renamed to the final path.
                        File file = new File(task.getTempPath());
                        try {
                            is = response.body().byteStream();
                            // An error status is a failed download, its body is not saved.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            // contentLength is -1 when unknown and is cast to int; for a ranged
                            // request it covers only the remaining bytes.
                            total = (int) response.body().contentLength();

                            LogUtils.e("tag", "onResponse total---->  " + total);
                            // The first response records the full length on the task and in
                            // CacheStore under the url, where restoreTasks reads it back; an
                            // unknown length (-1) is not recorded.
                            if (total > 0 && task.getLastPosition() == 0) {
                                task.setLastPosition(total);
                                CacheStore.put(task.getUrl(), total);
                            }

                            // Once the full length is known it replaces the response length, so
                            // progress is measured against the whole file. When resuming at 1000
                            // of 5000 with a 4000-byte body, the first 2048-byte read gives
                            // 3048/5000, about 0.61.
                            if (task.getLastPosition() != 0) {
                                total = task.getLastPosition();
                            }
                            // Appends when bytes are already on disk, otherwise truncates the temp
                            // file.
                            fos = new FileOutputStream(file, task.getDownloadedBytes() == 0 ? false : true);
                            int lastTotal = task.getDownloadedBytes();
                            for (; ; ) {
                                int len = is.read(buf);
                                // The status is checked after each read, so the bytes of the read
                                // that notices a pause are neither written nor counted, keeping
                                // downloadedBytes in step with what was written.
                                if (len == -1 || task.getStatus() != DownloadStatus.STATUS_DOWNLOADING) {
                                    break;
                                }
                                fos.write(buf, 0, len);
                                lastTotal += len;
                                // With an unknown length no progress is reported.
                                if (total > 0) {
                                    task.setProgress(lastTotal * 1.0f / total);
                                    if (listener != null) {
                                        listener.onDownloadProgress(task);
                                    }
                                }
                                // downloadedBytes tracks bytes in the temp file, the offset the next
                                // resume starts from.
                                task.setDownloadedBytes(task.getDownloadedBytes() + len);
                            }
                            fos.flush();

                            // Still DOWNLOADING means the stream ended rather than being paused.
                            if (task.getStatus() == DownloadStatus.STATUS_DOWNLOADING) {
                                file.renameTo(new File(task.getFilePath()));
                                task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);
                                if (listener != null) {
                                    listener.onDownloadComplete(task);
                                }
                            } else if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_PAUSE) {

                            }

                            // Runs for both a finished and a paused task, freeing the slot either
                            // way.
                            onTaskFinished(task);

                            LogUtils.d("h_bl", "文件下载成功");

                        } catch (Exception e) {
                            LogUtils.d("h_bl", "文件下载失败");
                            // An error status and any error in reading or writing take the same
                            // failure path; onFailure ignores both null arguments.
                            onFailure(null, null);
                        } finally {

                            if (is != null)
                                try {
                                    is.close();
                                } catch (IOException e) {
                                }
                            if (fos != null)
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                }
                        }

                    }
                });

    }


    /**
     * Frees the task's slot, then starts the first PRE task met in the HashMap's iteration order,
     * which need not be the order of enqueueing. The nested startDownload takes the same lock
     * again, which Java's reentrant monitors allow.
     */
    public void onTaskFinished(DownloadTask task) {
        synchronized (this) {
            runningTasks.remove(task.getUrl());
            // start the next waiting task
            Iterator<DownloadTask> itr = tasks.values().iterator();
            while (itr.hasNext()) {
                DownloadTask t = itr.next();
                if (t.getStatus() == DownloadStatus.STATUS_DOWNLOAD_PRE) {
                    startDownload(t);
                    break;
                }
            }
        }
    }
}
