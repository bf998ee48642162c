/*
 * Holds one banner entry as public fields, with getters and setters that store values unchanged.
 * The AppConfigInfo banner lists hold elements of this type, and the nested ShareInfo is kept by
 * reference.
 */
package com.alvirex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable, so the ShareInfo held in shareDTO must be serializable too before an instance can
 * be written.
 */
public class BannerInfo implements Serializable {

    public String id;
    public String operateId;
    public String icon;
    /**
     * Width and height are ints that default to 0 when unset, and no range is checked.
     */
    public int height;
    public int width;
    public String title;
    /**
     * A String, so any ordering done on it compares text unless it is parsed first.
     */
    public String sort;
    public String gotoType;
    public String content;
    /**
     * isLogin and share are int flags with no conversion to boolean here.
     */
    public int isLogin;
    public ShareInfo shareDTO;
    public int share;
    /**
     * Starts as an empty HashMap, so getKv is non-null until setKv assigns null. getKv returns the
     * live map.
     */
    public Map<String, String> kv = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getGotoType() {
        return gotoType;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public Map<String, String> getKv() {
        return kv;
    }

    public String getOperateId() {
        return operateId;
    }

    public int getShare() {
        return share;
    }

    public ShareInfo getShareDTO() {
        return shareDTO;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGotoType(String gotoType) {
        this.gotoType = gotoType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public void setKv(Map<String, String> kv) {
        this.kv = kv;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setShareDTO(ShareInfo shareDTO) {
        this.shareDTO = shareDTO;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }


}
