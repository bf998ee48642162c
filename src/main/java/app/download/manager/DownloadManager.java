/*
 * Keeps one downloader per name, and each stores its files in its own directory. At construction
 * it rebuilds its task table from the files found there and the lengths saved in CacheStore. It
 * registers itself as its own listener, so each event from the network threads becomes a Handler
 * message passed to a single observer. enqueue creates or reuses a task and hands it to
 * startDownload, while deleteTask and importFile keep files and CacheStore entries in step with
 * the table.
 */
package app.download.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.download.DownloadTask;
import app.download.DownloadTask.DownloadStatus;

import app.util.PathUtils;
import app.storage.cache.CacheStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadManager extends NetworkDownloader implements DownloadListener {

    /**
     * Keyed by manager name; getInstance fills it on first use without locking.
     */
    public static Map<String, DownloadManager> instances = new HashMap<>();

    public String name;

    public DownloadObserver observer;

    // what 0: task state changed, otherwise: progress update
    public Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what == 0) {

                if (observer != null) {

                    observer.onTaskUpdated((DownloadTask) msg.obj);

                }

            } else {

                // Progress arrives once per buffer read; removing the still-queued messages with
                // this what value collapses a burst into fewer observer calls, while state
                // messages (what 0) are not removed here.
                handler.removeMessages(msg.what);

                if (observer != null) {

                    observer.onTaskProgress((DownloadTask) msg.obj);

                }

            }

        }

    };


    public static DownloadManager getDefault() {

        return getInstance(null);

    }


    /**
     * name must be set before restoreTasks, since the directory it scans is derived from it.
     */
    public DownloadManager(String name) {

        super();

        this.name = name;

        setListener(this);

        restoreTasks();

    }


    private String getDirectory() {

        return PathUtils.getDir(name);

    }


    /**
     * A null or empty name maps to "default"; later calls with the same name return the same
     * manager.
     */
    public static DownloadManager getInstance(String name) {

        if (TextUtils.isEmpty(name)) {

            name = "default";

        }

        DownloadManager manager = instances.get(name);

        if (manager == null) {

            manager = new DownloadManager(name);

            instances.put(name, manager);

        }

        return manager;

    }


    /**
     * The url string itself serves as the file name inside the manager's directory.
     */
    private String resolvePath(String name) {

        return getDirectory() + File.separator + name;

    }


    @Override

    public void onDownloadStart(DownloadTask task) {

        postMessage(task);

    }


    @Override

    public void onDownloadFailed(DownloadTask task) {

        postMessage(task);

    }


    @Override

    public void onDownloadComplete(DownloadTask task) {

        // The checksum is saved under the url's time-path key, where restoreTasks reads it back
        // for finished files.
        if (task.getChecksum() != null) {

            CacheStore.put(DownloadTask.toTimePath(task.getUrl()), task.getChecksum());

        }

        postMessage(task);

    }


    @Override

    public void onDownloadProgress(DownloadTask task) {

        Message msg = Message.obtain(handler, 1, task);

        handler.sendMessage(msg);

    }


    @Override

    public void onDownloadPaused(DownloadTask task) {

        postMessage(task);

    }


    @Override

    public void onDownloadCanceled(DownloadTask task) {

        postMessage(task);

    }


    /**
     * Each directory entry is named by its url, with TEMP_SUFFIX added while unfinished, and
     * counts only if CacheStore holds a nonzero total length under that url. A temp file as long
     * as the total is renamed and marked finished, a shorter one becomes paused (2000 of 5000
     * bytes gives progress 0.4), and a longer one is deleted.
     */
    public void restoreTasks() {

        String dir = getDirectory();

        File file = new File(dir);

        String[] names = file.list();

        // list() gives null when the directory is missing, leaving the table empty.
        if (names == null) {

            return;

        }

        for (String name : names) {

            String url = name;

            // unfinished downloads carry the temp suffix
            if (name.endsWith(DownloadTask.TEMP_SUFFIX)) {

                url = name.substring(0, name.length() - DownloadTask.TEMP_SUFFIX.length());

            }

            int total = CacheStore.getInt(url, 0);

            if (total == 0) {

                continue;

            }

            DownloadTask task = new DownloadTask();

            task.setUrl(url);

            task.setFilePath(resolvePath(task.getUrl()));

            // A saved JSON entry for the url marks the task as resumable.
            if (CacheStore.get(url + DownloadTask.JSON_SUFFIX) != null) {

                task.setResumable(true);

            }

            // url is still the same object as name when the suffix branch did not replace it, so
            // this entry is a completed file.
            if (url == name) {

                task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);

                task.setProgress(1.0f);

                task.setChecksum((String) CacheStore.get(DownloadTask.toTimePath(url)));

            } else {

                File f = new File(resolvePath(name));

                int progress = (int) f.length();

                if (progress == total) {

                    f.renameTo(new File(task.getFilePath()));

                    task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);

                    task.setChecksum((String) CacheStore.get(DownloadTask.toTimePath(url)));

                    task.setProgress(1.0f);

                } else if (progress < total) {

                    task.setDownloadedBytes(progress);

                    task.setProgress((float) progress / total);

                    task.setStatus(DownloadStatus.STATUS_DOWNLOAD_PAUSE);

                } else {

                    f.delete();

                    task = null;

                }

            }

            if (task != null) {

                // The stored total becomes lastPosition, which lets startDownload send a Range
                // header when resuming.
                task.setLastPosition(total);

                tasks.put(url, task);

            }

        }

    }


    /**
     * Works on a copy because deleteTask and enqueue change the map. A finished task whose file is
     * gone is deleted, so enqueue, given a non-empty name, builds a new task for that url; enqueue
     * skips tasks still finished or downloading.
     */
    public void checkTasks() {

        Iterator<DownloadTask> iterator = new ArrayList<DownloadTask>(tasks.values()).iterator();

        while (iterator.hasNext()) {

            DownloadTask task = iterator.next();

            if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_FINISH && !new File(task.getFilePath()).exists()) {

                deleteTask(task.getUrl());

            }

            enqueue(task.getName(), task.getUrl(), false, "0");

        }

    }


    public String getChecksum(String url) {

        synchronized (this) {

            DownloadTask task = tasks.get(url);

            return task == null ? null : task.getChecksum();

        }

    }


    /**
     * Moves an existing file into the directory under the url's name, saves its length under the
     * url as restoreTasks expects, and registers it as finished; returns the new path.
     */
    public String importFile(String url, String path) {

        if (path == null && url == null) {

            return null;

        }

        File file = new File(path);

        CacheStore.put(url, (int) file.length());

        String temp = resolvePath(url);

        file.renameTo(new File(temp));

        DownloadTask task = new DownloadTask();

        task.setUrl(url);

        task.setFilePath(resolvePath(task.getUrl()));

        task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);

        tasks.put(url, task);

        return temp;

    }


    /**
     * Removes the task plus its final and temp files and all three CacheStore entries, so
     * restoreTasks will not bring it back.
     */
    public void deleteTask(String url) {

        if (TextUtils.isEmpty(url)) {

            return;

        }

        tasks.remove(url);

        new File(resolvePath(url)).delete();

        new File(resolvePath(url + DownloadTask.TEMP_SUFFIX)).delete();

        CacheStore.remove(DownloadTask.toJsonPath(url));

        CacheStore.remove(DownloadTask.toTimePath(url));

        CacheStore.remove(url);

    }


    public String getFilePath(String url) {

        synchronized (this) {

            DownloadTask task = tasks.get(url);

            return task == null ? null : task.getFilePath();

        }

    }


    private void postMessage(DownloadTask task) {

        Message msg = Message.obtain(handler, 0, task);

        handler.sendMessage(msg);

    }


    public void setObserver(DownloadObserver observer) {

        this.observer = observer;

    }


    public DownloadObserver getObserver() {

        return observer;

    }


    /**
     * Same as setObserver: one observer is kept, and a new one replaces the old.
     */
    public void registerObserver(DownloadObserver observer) {

        this.observer = observer;

    }


    /**
     * An empty name or url is ignored, as is an existing task already downloading or finished.
     * Other tasks are marked PRE, announced, stored and passed to startDownload, which leaves them
     * waiting in the table if the running limit is reached.
     */
    public void enqueue(String name, String url, boolean isResume, String md5) {

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {

            return;

        }

        DownloadTask task = tasks.get(url);

        if (task == null) {

            task = new DownloadTask();

            task.setStatus(DownloadStatus.STATUS_DOWNLOAD_PRE);

            postMessage(task);

        } else {

            if (task.getStatus() == DownloadStatus.STATUS_DOWNLOADING || task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_FINISH) {

                return;

            }

        }

        task.setUrl(url);

        task.setName(name);

        task.setChecksum(md5);

        if (task.getFilePath() == null) {

            task.setFilePath(resolvePath(task.getUrl()));

        }

        // PRE is the state onTaskFinished looks for when choosing the next task to start.
        task.setStatus(DownloadStatus.STATUS_DOWNLOAD_PRE);

        postMessage(task);

        tasks.put(task.getUrl(), task);

        if (isResume == false) {

            task.setResumable(true);

        }

        startDownload(task);

    }

}
