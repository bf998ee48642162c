/*
 * Holds one picked image on top of the upload task it extends: a source Uri plus width, height,
 * size and file name kept as strings. The constructor marks the task as an image through
 * setImageType().
 */
package app.picker.model;

import android.net.Uri;

import app.upload.UploadTask;

/**
 * 选中的一张图片：排队压缩、上传的任务。
 */
public class ImageItem extends UploadTask {

    /**
     * Marked transient, so the Uri is left out whenever the item is Java-serialized.
     */
    public transient Uri srcUri;
    public String width;
    public String height;
    public String size;
    public String fileName;

    public ImageItem() {
        super();
        setImageType();
    }

    public String getId() {
        return id;
    }

    public void setSrcUri(Uri srcUri) {
        this.srcUri = srcUri;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
