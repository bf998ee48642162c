package com.alvirex.model;

import java.io.Serializable;

/**
 * What is shared to WeChat: a web page (title, content, url, thumbnail) or a mini program
 * (userName = its original id, path = its page path).
 */
public class ShareInfo implements Serializable {
    public String title;
    public String content;
    public String url;
    public String thumbnail;
    public String userName;
    public String path;

    public ShareInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
