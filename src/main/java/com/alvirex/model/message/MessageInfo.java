/*
 * Carries one pushed message (id, title, content, push time and read status) as a Serializable
 * bean. Its public fields can be used directly or through the matching getters and setters, which
 * add no checks.
 */
package com.alvirex.model.message;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so serializing an instance needs no other class to be
 * serializable.
 */
public class MessageInfo implements Serializable {
    public String content;

    public String id;

    public long pushAt;

    public int readStatus;

    public String title;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public long getPushAt() {
        return pushAt;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPushAt(long pushAt) {
        this.pushAt = pushAt;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
