/*
 * Downloads the app's update package and starts its install once the download completes. The
 * constructor reads the download URL and MD5 from the shared app config, makes itself the observer
 * of the "apk" download manager and removes any earlier task for the fixed file name.
 * startDownload then shows a progress dialog that the user cannot dismiss and enqueues the file.
 * The manager calls onTaskProgress to move the bar and onTaskUpdated when the status changes; only
 * a finished or failed status closes the dialog and detaches this observer.
 */
package app.binding;

import android.app.ProgressDialog;
import android.content.Context;

import com.alvirex.model.AppConfigInfo;

import app.core.biz.data.common.AppConfigManager;
import app.download.DownloadTask;
import app.download.DownloadTask.DownloadStatus;
import app.download.manager.DownloadManager;
import app.download.manager.DownloadObserver;
import app.util.AppHelper;

public class ApkUpdater implements DownloadObserver {

	public Context context;
	public ProgressDialog progressDialog;
	public DownloadManager downloadManager;
	/**
	 * Static, so it is shared by all instances. A finished or failed download sets it back to false.
	 */
	public static boolean isDownloading = false;
	public AppConfigInfo appConfig;

	public ApkUpdater(Context context) {
		this.context = context;
		appConfig = AppConfigManager.getInstance().getConfig();
		downloadManager = DownloadManager.getInstance("apk");
		// The newest ApkUpdater becomes the manager's observer, until its download finishes or fails.
		downloadManager.setObserver(this);
		// Limits the manager to one task at a time, matching the single file that startDownload
		// enqueues.
		downloadManager.setMaxTasks(1);
		downloadManager.deleteTask("huapiao.apk");
	}

	/**
	 * Only the finish and failure states act here; pre, pause and downloading do nothing because
	 * progress arrives through onTaskProgress. On finish, the installer is started only after the
	 * dialog is closed and the observer is dropped.
	 */
	private void handleDownloadStatus(DownloadTask task) {
		DownloadStatus status = task.getStatus();
		if (status == DownloadStatus.STATUS_DOWNLOAD_PRE) {

		} else if (status == DownloadStatus.STATUS_DOWNLOAD_PAUSE) {

		} else if (status == DownloadStatus.STATUS_DOWNLOADING) {

		} else if (status == DownloadStatus.STATUS_DOWNLOAD_FINISH) {
			progressDialog.dismiss();
			isDownloading = false;
			downloadManager.setObserver(null);
			AppHelper.installApk(context, task);
		} else if (status == DownloadStatus.STATUS_DOWNLOAD_FAILED) {
			progressDialog.dismiss();
			isDownloading = false;
			downloadManager.setObserver(null);
		}
	}

	public void startDownload() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		// The back key and outside touches cannot close the dialog, so it stays until
		// handleDownloadStatus sees a finished or failed task.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		// The bar runs from 0 to 100 so onTaskProgress can pass task.getPercent() straight to it.
		progressDialog.setMax(100);
		progressDialog.show();

		isDownloading = true;
		downloadManager.enqueue(appConfig.getDOWNLOAD_URL(), "huapiao.apk", false, appConfig.getMD5());
	}

	@Override
	public void onTaskProgress(DownloadTask task) {
		progressDialog.setProgress(task.getPercent());
	}

	@Override
	public void onTaskUpdated(DownloadTask task) {
		handleDownloadStatus(task);
	}
}
