/*
 * Background service that downloads the APK named in the loaded app config and shows its progress
 * in a custom notification. onCreate prepares the shared downloader (one task at a time, with this
 * service as observer) and the notification. Each onStartCommand enqueues the download URL
 * together with its MD5. Progress callbacks redraw the notification's bar, and status callbacks
 * keep the static downloading flag current. On finish the file is handed to the installer and the
 * service stops itself, as it also does on any status it does not handle.
 */
package com.alvirex.passeger.downloadfile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alvirex.model.AppConfigInfo;
import com.alvirex.passeger.R;

import app.core.biz.data.common.AppConfigManager;
import app.download.manager.DownloadManager;
import app.download.manager.DownloadObserver;
import app.download.DownloadTask;
import app.util.AppHelper;

public class DownloadFileService extends Service implements DownloadObserver {
    public final int notificationId = 1;
    public NotificationManager notificationManager;
    public RemoteViews remoteViews;
    public Notification notification;
    public DownloadManager downloader;
    public Context context;
    /**
     * Static, so other code can read whether a download is under way; within this service only
     * handleStatus changes it.
     */
    public static boolean downloading = false;
    public final String serviceName = "DownloadFileService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 初始化下载器和下载通知
    private void initNotification() {
        downloader = DownloadManager.getInstance("apk");
        downloader.setObserver(this);
        downloader.setMaxTasks(1);
        // Uses the same file name that onStartCommand enqueues under.
        downloader.deleteTask("huapiao.apk");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.gp_down_notification);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            // The id "1" must match setChannelId below, because on Android O and later a
            // notification posted to a channel that does not exist is not shown.
            NotificationChannel notificationChannel = new NotificationChannel("1", "22", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notification = new NotificationCompat.Builder(this).setContent(remoteViews)
                .setTicker("正在下载")
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("下载中")
                .setContentText("正在下载请稍等")
                .setChannelId("1")
                .setDefaults(8)
                .build();
    }

    private void handleStatus(DownloadTask task) {
        if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_PRE) {
            downloading = true;
        } else if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_PAUSE) {
            downloading = false;
        } else if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
            downloading = false;
            remoteViews.setTextViewText(R.id.progressTv, getString(R.string.down_success));
            remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
            notification.contentView = remoteViews;
            notificationManager.notify(notificationId, notification);
            // The notification is cancelled right after the installer is started, so the 100%
            // state is shown only briefly.
            AppHelper.installApk(context, task);
            notificationManager.cancel(notificationId);
            stopService(new Intent(getApplicationContext(), DownloadFileService.class));
        } else if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOADING) {
            downloading = true;
        } else {
            // Any status other than pre, pause, finish or downloading clears the notification and
            // stops the service.
            downloading = false;
            notificationManager.cancel(notificationId);
            stopService(new Intent(getApplicationContext(), DownloadFileService.class));
        }
    }

    @Override
    public void onTaskUpdated(DownloadTask task) {
        this.handleStatus(task);
    }

    @Override
    public void onTaskProgress(DownloadTask task) {
        // For a task at 42 percent, the text becomes the down_pro string followed by "42%" and the
        // bar is drawn at 42 of 100.
        remoteViews.setTextViewText(R.id.progressTv, getString(R.string.down_pro) + task.getPercent() + "%");
        remoteViews.setProgressBar(R.id.progressBar, 100, task.getPercent(), false);
        notification.contentView = remoteViews;
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onCreate() {
        this.initNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloader is a singleton: it must not keep calling a destroyed service.
        if (downloader.getObserver() == this) {
            downloader.setObserver(null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppConfigInfo appConfig = AppConfigManager.getInstance().getConfig();
        // Requires a config to be loaded, since the result of getConfig() is used without a null
        // check.
        downloader.enqueue(appConfig.getDOWNLOAD_URL(), "huapiao.apk", false, appConfig.getMD5());

        return super.onStartCommand(intent, flags, startId);
    }

    public DownloadFileService() {
        this.context = this;
    }
}
