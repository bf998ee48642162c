/*
 * Holds one file's upload state: the source and upload paths, the storage key and final URL, the
 * progress, and a state code that moves through pending, uploading, complete, failed or cancelled.
 * UploadManager reads and sets these fields. setState also deletes the upload copy of the file
 * when the task completes with deleteOnUploaded set, or when it is cancelled.
 */
package app.upload;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import app.live.util.CompressUtils;

import java.io.File;
import java.io.Serializable;

public class UploadTask implements Serializable{

    /**
     * Shared counter behind each new task's id: the first task gets "0", the next "1", and so on.
     */
    public static int increaseId;

    public static final int STATE_PRE = 0;              //准备上传
    public static final int STATE_ING = 1;              //正在上传
    public static final int STATE_COM = 2;              //上传完成
    public static final int STATE_FAILED = 3;           //上传失败
    public static final int STATE_CANCEL = 4;           //被取消

    public UploadType type;
    public String name;
    public String id;
    public String srcPath;            //源路径
    public String uploadPath;         //用于上传的路径
    public String url;                //上传完成时的url
    public CompressUtils.CompressHandler compressHandler;
    public String fullurl;
    /**
     * Set by the manager when the request starts; cancel() stops the request if one exists.
     */
    public OSSAsyncTask ossAsyncTask;
    public int progress;
    public boolean deleteOnUploaded;   //上传后是否删除uploadPath指定的文件
    public int state;
    public boolean hasRetry;
    /**
     * Passed as the type argument when the upload config is fetched.
     */
    public String uploadType = "editor";

    public UploadTask(String uploadPath) {
        super();
        initDefaults();
        this.uploadPath = uploadPath;
    }

    public UploadTask() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        id = "" + increaseId++;
        state = STATE_PRE;
        deleteOnUploaded = false;
    }

    public void cancel() {
        if (ossAsyncTask != null) {
            ossAsyncTask.cancel();
        }
    }

    public boolean isImageType() {
        return type == UploadType.IMAGE;
    }

    public void setImageType() {
        type = UploadType.IMAGE;
    }

    public boolean isHasRetry() {
        return hasRetry;
    }

    public void setHasRetry(boolean hasRetry) {
        this.hasRetry = hasRetry;
    }

    /**
     * Only the manager's success branch sets the URL, so a non-null URL marks a finished upload.
     */
    public boolean isUploadComplete() {
        return getUrl() != null;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // On completion the upload file is deleted only when deleteOnUploaded is set, but on
        // cancel it is always deleted. The check below keeps the file when the upload path is the
        // source path itself.
        if ((deleteOnUploaded && state == UploadTask.STATE_COM) || state == UploadTask.STATE_CANCEL) {
            if (uploadPath != null && !uploadPath.equals(srcPath)) {
                File toDelete = new File(uploadPath);
                toDelete.delete();
            }
        }
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public boolean isDeleteOnUploaded() {
        return deleteOnUploaded;
    }

    public void setDeleteOnUploaded(boolean deleteOnUploaded) {
        this.deleteOnUploaded = deleteOnUploaded;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public enum UploadType {
        IMAGE,
        VOICE
    }
}
