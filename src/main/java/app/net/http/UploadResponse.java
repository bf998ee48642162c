/*
 * Serializable holder for an upload result's url, filepath and location. getFullpath returns the
 * same filepath as getFilepath, and toString prints url and filepath but not location.
 */
package app.net.http;

import java.io.Serializable;

public class UploadResponse implements Serializable {
    public String url;

    public String filepath;

    public String location;


    public String getFilepath() {
        return filepath;
    }

    public String getFullpath() {
        return filepath;
    }

    public String getUrl() {
        return url;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UpLoadFileResponse{" +
                "url='" + url + '\'' +
                "filepath='" + filepath + '\'' +
                '}';
    }
}
