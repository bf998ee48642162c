package com.alvirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list answer: {"content":[...], "last":true|false}. Pages count from 0.
 */
public class ListResponse<T> implements Serializable {
    public List<T> content;
    public boolean last;

    public List<T> getContent() {
        return content;
    }

    public boolean isLast() {
        return last;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
