/*
 * Carries a content text with its createAt value and a reply text with its replyAt value, exposed
 * as public fields and plain accessors.
 */
package com.alvirex.model;

import java.io.Serializable;

public class ReplyInfo implements Serializable {
    public String content;
    /**
     * createAt and replyAt are raw longs that default to 0. No unit or range is enforced.
     */
    public long createAt;
    public String reply;
    public long replyAt;

    public String getContent() {
        return content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getReply() {
        return reply;
    }

    public long getReplyAt() {
        return replyAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyAt(long replyAt) {
        this.replyAt = replyAt;
    }
}
