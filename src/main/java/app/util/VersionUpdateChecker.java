/*
 * Decides whether a newer app version is offered and shows the matching dialog. autoCheckUpdate
 * and checkForUpdate compare the configured OTA_VERSION and LATEST_VERSION with the installed
 * version name and post a message to messageHandler, whose handleMessage calls showUpdateDialog
 * with that message code. An OTA version ahead of the installed one always takes priority over
 * LATEST_VERSION. Both dialogs are kept in fields so a dialog already showing is not opened again.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;

import app.live.util.ToastUtils;
import app.binding.ApkUpdater;
import app.binding.DialogFactory;

import com.blankj.utilcode.utils.LogUtils;
import com.alvirex.model.AppConfigInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.downloadfile.DownloadFileService;
import com.alvirex.passeger.widget.dialog.VersionUpdateDialog;

import app.core.biz.data.common.AppConfigManager;

/**
 * 监测版本更新
 *
 */
public class VersionUpdateChecker {

    public static final String TAG = "c";

    public Context mContext;
    public VersionUpdateDialog upgradeDialog;
    public VersionUpdateDialog optionalDialog;
    /**
     * Set once an upgrade dialog is requested; autoCheckUpdate then stops offering it for the life
     * of this object, while checkForUpdate ignores the flag.
     */
    public boolean upgradeDialogShown = false;

    /**
     * MSG_DOWNLOAD shows the dialog whose button runs ApkUpdater; MSG_UPGRADE shows the one that
     * starts DownloadFileService.
     */
    public static final int MSG_DOWNLOAD = 99;
    public static final int MSG_UPGRADE = 100;

    public VersionUpdateChecker(Context context) {
        this.mContext = context;
    }

    /**
     * A Handler built with no Looper uses the creating thread's looper, so this object must be
     * made on a thread that has one, normally the main thread, where the dialogs are shown.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_DOWNLOAD: {
                showUpdateDialog(MSG_DOWNLOAD);
                break;
            }
            case MSG_UPGRADE: {
                showUpdateDialog(MSG_UPGRADE);
                break;
            }
            default:
                break;
            }
        }
    };

    public void autoCheckUpdate() {
        AppConfigInfo appConfigInfo = AppConfigManager.getInstance().getConfig();
        // These defaults make a missing config or version mean no update, since 0 and -1 both fail
        // the > 0 tests below; only a positive comparison result opens a dialog.
        int compareVersion = 0;
        int otaVersion = -1;
        if (appConfigInfo != null && appConfigInfo.getLATEST_VERSION() != null) {
            compareVersion = AppHelper.compareVersion(appConfigInfo.getLATEST_VERSION(),
                    AppHelper.getVersionName(mContext));
            LogUtils.i(TAG, "compareVersion==" + compareVersion);
        }
        if (appConfigInfo != null && appConfigInfo.getOTA_VERSION() != null) {
            otaVersion = AppHelper.compareVersion(appConfigInfo.getOTA_VERSION(),
                    AppHelper.getVersionName(mContext));
            LogUtils.i(TAG, "otaVersion==" + otaVersion);
        }
        // Posting through the handler defers the dialog to the handler's message loop instead of
        // showing it inside this call.
        if (otaVersion > 0) {
            Message message = new Message();
            message.what = MSG_DOWNLOAD;
            messageHandler.sendMessage(message);
        } else if (compareVersion > 0 && !upgradeDialogShown) {
            Message message = new Message();
            message.what = MSG_UPGRADE;
            messageHandler.sendMessage(message);
        }
    }


    /**
     * 显示更新弹框
     */
    private void showUpdateDialog(int updateType) {
        AppConfigInfo appConfigInfo = AppConfigManager.getInstance().getConfig();
        // Without WHATS_NEW and DOWNLOAD_URL no dialog appears, even though a message was sent.
        if (appConfigInfo != null && appConfigInfo.getWHATS_NEW() != null
                && appConfigInfo.getDOWNLOAD_URL() != null) {
            // The title always shows LATEST_VERSION, in the OTA case too, and goes through
            // Html.fromHtml so the string resource can carry markup.
            String title = mContext.getString(R.string.version_update, "升级到新版本", "V" +
                    appConfigInfo.getLATEST_VERSION());
            Spanned spandTitle = Html.fromHtml(title);
            if (MSG_UPGRADE == updateType) {
                // The flag is set before the already-showing check, so even a skipped request
                // stops later automatic prompts.
                upgradeDialogShown = true;
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    return;
                }
                upgradeDialog = DialogFactory.showVersionUpdate(mContext, spandTitle,
                        appConfigInfo.getWHATS_NEW(), "马上升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The running-service check keeps a second tap from starting
                                // another download while one runs; otherwise a toast confirms the
                                // start.
                                if (!AppHelper.isServiceRunning(mContext, "com.alvirex.passeger.downloadfile.DownloadFileService")) {
                                    Intent serviceIntent = new Intent();
                                    serviceIntent.setClass(mContext, DownloadFileService.class);
                                    mContext.startService(serviceIntent);
                                    ToastUtils.show("开始下载");
                                }
                            }
                        });
                // This dialog shows its close control, while the OTA dialog below hides it and
                // blocks cancelling.
                upgradeDialog.setCloseVisible(true);
            } else {
                if (optionalDialog != null && optionalDialog.isShowing()) {
                    return;
                }
                optionalDialog = DialogFactory.showVersionUpdate(mContext, spandTitle,
                        appConfigInfo.getWHATS_NEW(), "立即升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ApkUpdater apkUpdater = new ApkUpdater(mContext);
                                apkUpdater.startDownload();
                            }
                        });
                // Outside touches and the back key cannot dismiss the OTA dialog, and its close
                // control is hidden, so the user must take the update.
                optionalDialog.setCanceledOnTouchOutside(false);
                optionalDialog.setCancelable(false);
                optionalDialog.setCloseVisible(false);
            }

        }
    }

    /**
     * 检查是否可以更新
     */
    public void checkForUpdate() {

        // While DownloadFileService reports a download in progress, a manual check only shows a
        // toast and returns.
        if (DownloadFileService.downloading) {
            ToastUtils.show("正在下载,请稍等...");
            return;
        }

        int compareVersion = 0;
        int otaVersion = -1;
        AppConfigInfo appConfigInfo = AppConfigManager.getInstance().getConfig();
        if (appConfigInfo != null && appConfigInfo.getLATEST_VERSION() != null) {
            compareVersion = AppHelper.compareVersion(appConfigInfo.getLATEST_VERSION(),
                    AppHelper.getVersionName(mContext));
            LogUtils.i(TAG, "compareVersion==" + compareVersion);
        }

        if (appConfigInfo != null && appConfigInfo.getOTA_VERSION() != null) {
            otaVersion = AppHelper.compareVersion(appConfigInfo.getOTA_VERSION(),
                    AppHelper.getVersionName(mContext));
            LogUtils.i(TAG, "otaVersion==" + otaVersion);
        }

        // Same decision as autoCheckUpdate but without the upgradeDialogShown check, and with a
        // toast when neither version is ahead.
        if (otaVersion > 0) {
            Message message = new Message();
            message.what = MSG_DOWNLOAD;
            messageHandler.sendMessage(message);
        } else if (compareVersion > 0) {
            Message message = new Message();
            message.what = MSG_UPGRADE;
            messageHandler.sendMessage(message);
        } else {
            ToastUtils.show("你已是最新版本了");
        }
    }


}
