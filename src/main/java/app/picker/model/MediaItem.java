/*
 * Upload task that carries a media duration and path, and counts as uploaded once a URL is set.
 */
package app.picker.model;

import app.upload.UploadTask;

public class MediaItem extends UploadTask {

    public int duration;

    public String path;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean isUploadComplete() {
        return getUrl()!=null;
    }
}
