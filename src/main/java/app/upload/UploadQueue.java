package app.upload;

import app.net.http.ApiService;

public interface UploadQueue {

    /**
     * onProgress can fire repeatedly for a task before its onSuccess or onFailure.
     */
    interface UploadListener {
        void onStart(UploadTask task);
        void onProgress(UploadTask task);
        void onSuccess(UploadTask task);
        void onFailure(UploadTask task);
    }

    void setListener(UploadListener listener);

    /**
     * Supplies the upload config and the upload host that prefixes the STS server URL.
     */
    void setConfigFetcher(ApiService configFetcher);

    /**
     * 添加到上传队列
     */
    boolean enqueue(UploadTask task);

    /**
     * 取消上传
     */
    boolean cancelTask(String taskId);

    /**
     * 取消所有的上传
     */
    boolean cancelAll();

}
