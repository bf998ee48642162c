/*
 * Queues files for upload to object storage, running at most two at once and keeping the rest
 * pending. enqueue registers a task by id and then starts it or marks it pending. The first start
 * without storage config fetches the config, builds the client, and then resumes a pending task.
 * Upload callbacks are posted as messages to a handler, which updates the shared task map and
 * uploading set, builds the final URL, and starts the next pending task before notifying the
 * listener. Failures remove the task from both collections so that its slot can be reused.
 */
package app.upload;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import app.net.http.ApiService;
import app.net.http.TypedCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.litepal.LitePalApplication;

public class UploadManager implements UploadQueue {

    /**
     * enqueue compares this with uploadingIds.size(), so a third task that arrives while two are
     * running is marked pending.
     */
    public final int maxConcurrent = 2;            // 最大同时上传数量
    /**
     * Keyed by task id and holds both pending and running tasks; startNextPending scans its
     * values.
     */
    public Map<String, UploadTask> tasks;          // 所有的上传任务
    /**
     * Ids of tasks handed to the storage client; its size is the count checked against
     * maxConcurrent.
     */
    public Set<String> uploadingIds;               // 正在上传的id集合
    /**
     * Stays null until the fetch succeeds; the code reads "bucket", "filePath", "ossEndpoint" and
     * "stsServer" from it.
     */
    public Map<String, String> ossConfig;          // oss配置
    /**
     * Stops a second config request from starting while one is in flight.
     */
    public boolean fetchingConfig;                 // 是否在加载上传配置
    public ApiService configFetcher;               // 获取上传配置
    public UploadListener listener;
    /**
     * Built in initOssClient right after ossConfig is set, and startUpload only reaches it once
     * ossConfig is non-null.
     */
    public OSS ossClient;                          // oss客户端

    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * manager, so storage callbacks posted here update the maps and call the listener on that
     * thread. A what of 0 means progress, 1 success and 2 failure, and each message carries the
     * task as obj.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            UploadTask task = (UploadTask) msg.obj;

            if (msg.what == 0) { // 更新进度
                if(listener != null) {
                    listener.onProgress(task);
                }
            } else if (msg.what == 1) {
                tasks.remove(task.id);
                uploadingIds.remove(task.id);

                StringBuffer urlBuffer = new StringBuffer(ossConfig.get("ossEndpoint"));
                urlBuffer.insert(urlBuffer.indexOf("//") + 2, ossConfig.get("bucket") + ".");
                String completeUrl = urlBuffer.toString() + "/" + task.getName();
                //完整的URL
                task.setUrl(completeUrl);
                task.setProgress(100);
                // When deleteOnUploaded is set, this state change deletes the upload copy unless
                // it is the source file.
                task.setState(UploadTask.STATE_COM);
                // The freed slot is refilled before the listener hears of success.
                startNextPending();

                if(listener != null) {
                    listener.onSuccess((UploadTask) msg.obj);
                }
            } else if (msg.what == 2) {
                tasks.remove(task.id);
                uploadingIds.remove(task.id);

                task.setState(UploadTask.STATE_FAILED);                // 上传出错
                startNextPending();

                if(listener != null) {
                    listener.onFailure((UploadTask) msg.obj);
                }
            }
        }
    };

    @Override
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setConfigFetcher(ApiService configFetcher) {
        this.configFetcher = configFetcher;
    }

    public UploadManager(ApiService configFetcher) {
        tasks = new HashMap<>();
        uploadingIds = new HashSet<>();
        this.configFetcher = configFetcher;
    }

    @Override
    public synchronized boolean enqueue(final UploadTask task) {
        // 没有上传的路径
        if(TextUtils.isEmpty(task.getUploadPath())) {
            // markFailed also sends onFailure to the listener, so the rejection is reported both
            // through the callback and by this false return.
            markFailed(task);
            return false;
        }
        // 如果已经被取消
        if (task.getState() == UploadTask.STATE_CANCEL) {
            // A cancelled task is not stored, but the call still moves the queue on to a pending
            // task.
            startNextPending();
            return false;
        }
        if(!tasks.containsKey(task.getUploadPath())){
            tasks.put(task.id, task);
        }
        // 如果上传的数量还未到最大值
        if(uploadingIds.size() < maxConcurrent) {
            startUpload(task);
        } else {
            // Left for startNextPending, which picks it up after a running upload finishes or
            // fails.
            task.setState(UploadTask.STATE_PRE);
        }
        return true;
    }

    /**
     * 执行上传
     */
    private synchronized void startUpload(final UploadTask task) {
        final String id = task.id;
        if (task.getState() == UploadTask.STATE_COM) {
            // 已经上传完成, 则不需要再上传
            tasks.remove(id);
            startNextPending();
            return;
        }
        // Without config the task is not counted as uploading. It stays in the map in its current
        // state, and after the config arrives startNextPending resumes a pending task.
        if (ossConfig == null) {
            fetchConfig(task.getUploadType(), task);
            return;
        }
        // 放入正在上传集合
        uploadingIds.add(id);
        // 上传状态
        task.setState(UploadTask.STATE_ING);
        // 获取扩展名
        String ext = "";
        // The extension comes from the path without any ".tmp" suffix, but the request below still
        // reads the unchanged path. "/a/b.jpg.tmp" gives ".jpg", and "/a.b/c" gives no extension
        // because its dot lies before the last slash.
        String path = task.getUploadPath();
        // 去掉 ".tmp" 后缀
        if(path.endsWith(".tmp")) {
            path = path.substring(0, path.length() - 4);
        }
        int dotPos = path.lastIndexOf('.');
        // Only a dot in the file name, not in a directory name, starts the extension.
        if (dotPos > path.lastIndexOf('/')) {
            ext = path.substring(dotPos);
        }
        // 获取bucket
        String bucket = ossConfig.get("bucket");
        // 上传目录
        String filePath = ossConfig.get("filePath");
        // Drops one leading slash or backslash and ensures a trailing slash: "/img" becomes "img/"
        // and null becomes an empty prefix, so a key looks like "img/" + random UUID + ".jpg".
        if (filePath != null) {
            if (filePath.startsWith("/") || filePath.startsWith("\\")) {
                filePath = filePath.substring(1);
            }
            if (!filePath.endsWith("/")) {
                filePath += "/";
            }
        } else {
            filePath = "";
        }
        // 上传后的文件名
        String objectKey = filePath + UUID.randomUUID().toString() + ext;

        // Stored so that the success branch can append this key to the bucket URL.
        task.setName(objectKey);

        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, task.getUploadPath());
        // 上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                // The guard keeps a zero total from dividing by zero; 512 of 2048 bytes gives 25.
                if (totalSize != 0) {
                    task.setProgress((int)(currentSize * 100L / totalSize));
                }
                Message msg = handler.obtainMessage(0, task);
                handler.sendMessage(msg);

            }
        });

        // Keeping the returned handle lets UploadTask.cancel stop this request.
        task.ossAsyncTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message msg = handler.obtainMessage(1, task);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Message msg = handler.obtainMessage(2, task);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 寻找下一个等待中的任务
     */
    private synchronized void startNextPending() {
        // Starts at most one task per call. HashMap order is unspecified, so the task chosen need
        // not be the earliest one enqueued.
        for (UploadTask task : tasks.values()) {
            if (task.getState() == UploadTask.STATE_PRE) {
                startUpload(task);
                break;
            }
        }
    }

    /**
     * 初始化client
     */
    private void initOssClient(Map<String, String> config) {
        String endpoint = config.get("ossEndpoint");
        // The STS URL is the fetcher's upload host joined with the configured path.
        String stsServer = configFetcher.getUploadHost() + config.get("stsServer");
        // 初始化OSS
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);
        // 配置信息
        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connection and socket timeouts, at most three concurrent requests, and two
        // retries for a failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(3);
        conf.setMaxErrorRetry(2);
        ossClient = new OSSClient(LitePalApplication.getContext(), endpoint, credentialProvider, conf);
    }

    /**
     * 取消任务
     */
    public boolean cancelTask(String taskId) {
        // Setting the cancel state makes UploadTask.setState delete a separate upload copy, and
        // then any request in flight is cancelled.
        UploadTask task = tasks.remove(taskId);
        if (task != null) {
            task.setState(UploadTask.STATE_CANCEL);
            task.cancel();
        }

        return false;
    }

    /**
     * 取消所有的任务
     */
    public boolean cancelAll() {
        // Every task is cancelled before the map is cleared, so startNextPending can no longer
        // pick any of them.
        for (UploadTask task : tasks.values()) {
            task.setState(UploadTask.STATE_CANCEL);
            task.cancel();
        }
        tasks.clear();
        return false;
    }

    public void fetchConfig(String type, final UploadTask task) {
        // A task that arrives while a fetch is running is not queued by this call. It stays in the
        // map, and startNextPending can pick it up after the fetch succeeds.
        if (fetchingConfig) return;

        fetchingConfig = true;

        if (ossConfig == null) {
            // On success the config is stored, the client is built from it and one pending task is
            // started; on error only the task that triggered the fetch is failed.
            configFetcher.fetch(type, new TypedCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> data, String rawResponse, String msg) {
                    // 配置
                    ossConfig = data;
                    // 加载结束
                    fetchingConfig = false;
                    // 初始化
                    initOssClient(ossConfig);
                    // 继续任务
                    startNextPending();
                }

                @Override
                public void onError(int code, String httpUrl, String msg) {
                    fetchingConfig = false;
                    // 上传失败
                    markFailed(task);
                }
            });
        }
    }

    /**
     * Used for an empty upload path and for a failed config fetch. The task leaves both
     * collections before the next pending task starts and the listener is told of the failure.
     */
    public void markFailed(UploadTask task) {
        task.setState(UploadTask.STATE_FAILED);
        tasks.remove(task.id);
        uploadingIds.remove(task.id);
        startNextPending();
        if(listener != null) {
            listener.onFailure(task);
        }
    }

}
