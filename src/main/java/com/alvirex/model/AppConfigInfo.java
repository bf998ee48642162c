/*
 * Holds a flat set of application settings as public fields, each paired with a getter and setter
 * that neither check nor convert values. Callers may use the fields directly or go through the
 * accessors, and both routes share one state. isRealanme turns the int IS_REALNAME into a boolean,
 * toString prints a chosen subset of fields, and clone makes a shallow copy.
 */
package com.alvirex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so every object reachable from the fields, including the BannerInfo entries in the
 * two banner lists, must also be serializable for an instance to be written.
 */
public class AppConfigInfo implements Serializable,Cloneable {
    public String SERVICE_PHONE;
    public String LATEST_VERSION;
    public String MD5;
    public String DOWNLOAD_URL;
    public String OTA_VERSION;
    public String TS;
    /**
     * An int flag read by isRealanme, where only the value 1 counts as true.
     */
    public int IS_REALNAME;
    public String IM_STATUS;
    public String QA_URL;
    public int CASH_QUOTA;
    public String MICRO_CREATE_MSG;
    public String DOCTOR_INVITE_REWARD_MSG;
    public String DOCTOR_AUDIT_REWARD_MSG;
    public String REALNAME_URL;
    public int LIVE_AUDIO_AVAILABLE;
    public String DOMAIN_NAME;
    public String GENSEE_DOMAIN;
    public int CAMERA_CLOSABLE;

    /**
     * Starts as an empty ArrayList, so it stays non-null until setBANK_LIST assigns null. IM_BIZ
     * and the two banner lists start as null instead.
     */
    public List<String> BANK_LIST = new ArrayList<>();
    /**
     * A long, so values beyond the int range fit. No unit is applied or converted here.
     */
    public long CANCEL_ORDER_SECOND;
    /**
     * Null until assigned, so readers must check it before doing lookups.
     */
    public Map<String,String> IM_BIZ;
    public String LIVE_DISABLE_MESSAGE;
    public String WECHAT_SHARE_URL;
    public String USAGE_GUIDANCE_PAGE_URL;
    public String QRCODE_DOMAIN;

    public String WHATS_NEW;

    public List<BannerInfo> PASSENGER_ALERT;
    public List<BannerInfo> PASSENGER_FLASH;

    /**
     * Returns the live list rather than a copy, so changes the caller makes alter this object's
     * state.
     */
    public List<String> getBANK_LIST() {
        return BANK_LIST;
    }

    public int getCAMERA_CLOSABLE() {
        return CAMERA_CLOSABLE;
    }

    public long getCANCEL_ORDER_SECOND() {
        return CANCEL_ORDER_SECOND;
    }

    public int getCASH_QUOTA() {
        return CASH_QUOTA;
    }

    public String getDOCTOR_AUDIT_REWARD_MSG() {
        return DOCTOR_AUDIT_REWARD_MSG;
    }

    public String getDOCTOR_INVITE_REWARD_MSG() {
        return DOCTOR_INVITE_REWARD_MSG;
    }

    public String getDOWNLOAD_URL() {
        return DOWNLOAD_URL;
    }

    /**
     * Unlike the other accessors, this name does not repeat the field name, so a JavaBeans
     * property lookup sees domainName rather than DOMAIN_NAME.
     */
    public String getDomainName() {
        return DOMAIN_NAME;
    }

    public String getGENSEE_DOMAIN() {
        return GENSEE_DOMAIN;
    }

    public Map<String, String> getIM_BIZ() {
        return IM_BIZ;
    }

    public String getIM_STATUS() {
        return IM_STATUS;
    }

    public int getIS_REALNAME() {
        return IS_REALNAME;
    }

    public String getLATEST_VERSION() {
        return LATEST_VERSION;
    }

    public int getLIVE_AUDIO_AVAILABLE() {
        return LIVE_AUDIO_AVAILABLE;
    }

    public String getLIVE_DISABLE_MESSAGE() {
        return LIVE_DISABLE_MESSAGE;
    }

    public String getMD5() {
        return MD5;
    }

    public String getMICRO_CREATE_MSG() {
        return MICRO_CREATE_MSG;
    }

    public String getOTA_VERSION() {
        return OTA_VERSION;
    }

    public List<BannerInfo> getPASSENGER_ALERT() {
        return PASSENGER_ALERT;
    }

    public List<BannerInfo> getPASSENGER_FLASH() {
        return PASSENGER_FLASH;
    }

    public String getQA_URL() {
        return QA_URL;
    }

    public String getQRCODE_DOMAIN() {
        return QRCODE_DOMAIN;
    }

    public String getREALNAME_URL() {
        return REALNAME_URL;
    }

    public String getSERVICE_PHONE() {
        return SERVICE_PHONE;
    }

    public String getTS() {
        return TS;
    }

    public String getUSAGE_GUIDANCE_PAGE_URL() {
        return USAGE_GUIDANCE_PAGE_URL;
    }

    public String getWECHAT_SHARE_URL() {
        return WECHAT_SHARE_URL;
    }

    public String getWHATS_NEW() {
        return WHATS_NEW;
    }

    /**
     * Maps IS_REALNAME to a boolean: 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isRealanme() {
        return IS_REALNAME == 1;
    }

    /**
     * Stores the given reference as is. Passing null drops the empty-list default set at the
     * declaration.
     */
    public void setBANK_LIST(List<String> BANK_LIST) {
        this.BANK_LIST = BANK_LIST;
    }

    public void setCAMERA_CLOSABLE(int CAMERA_CLOSABLE) {
        this.CAMERA_CLOSABLE = CAMERA_CLOSABLE;
    }

    public void setCANCEL_ORDER_SECOND(long CANCEL_ORDER_SECOND) {
        this.CANCEL_ORDER_SECOND = CANCEL_ORDER_SECOND;
    }

    public void setCASH_QUOTA(int CASH_QUOTA) {
        this.CASH_QUOTA = CASH_QUOTA;
    }

    public void setDOCTOR_AUDIT_REWARD_MSG(String DOCTOR_AUDIT_REWARD_MSG) {
        this.DOCTOR_AUDIT_REWARD_MSG = DOCTOR_AUDIT_REWARD_MSG;
    }

    public void setDOCTOR_INVITE_REWARD_MSG(String DOCTOR_INVITE_REWARD_MSG) {
        this.DOCTOR_INVITE_REWARD_MSG = DOCTOR_INVITE_REWARD_MSG;
    }

    public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

    public void setDomainName(String domainName) {
        DOMAIN_NAME = domainName;
    }

    public void setGENSEE_DOMAIN(String GENSEE_DOMAIN) {
        this.GENSEE_DOMAIN = GENSEE_DOMAIN;
    }

    public void setIM_BIZ(Map<String, String> IM_BIZ) {
        this.IM_BIZ = IM_BIZ;
    }

    public void setIM_STATUS(String IM_STATUS) {
        this.IM_STATUS = IM_STATUS;
    }

    public void setIS_REALNAME(int IS_REALNAME) {
        this.IS_REALNAME = IS_REALNAME;
    }

    public void setLATEST_VERSION(String LATEST_VERSION) {
        this.LATEST_VERSION = LATEST_VERSION;
    }

    public void setLIVE_AUDIO_AVAILABLE(int LIVE_AUDIO_AVAILABLE) {
        this.LIVE_AUDIO_AVAILABLE = LIVE_AUDIO_AVAILABLE;
    }

    public void setLIVE_DISABLE_MESSAGE(String LIVE_DISABLE_MESSAGE) {
        this.LIVE_DISABLE_MESSAGE = LIVE_DISABLE_MESSAGE;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setMICRO_CREATE_MSG(String MICRO_CREATE_MSG) {
        this.MICRO_CREATE_MSG = MICRO_CREATE_MSG;
    }

    public void setOTA_VERSION(String OTA_VERSION) {
        this.OTA_VERSION = OTA_VERSION;
    }

    public void setPASSENGER_ALERT(List<BannerInfo> PASSENGER_ALERT) {
        this.PASSENGER_ALERT = PASSENGER_ALERT;
    }

    public void setPASSENGER_FLASH(List<BannerInfo> PASSENGER_FLASH) {
        this.PASSENGER_FLASH = PASSENGER_FLASH;
    }

    public void setQA_URL(String QA_URL) {
        this.QA_URL = QA_URL;
    }

    public void setQRCODE_DOMAIN(String QRCODE_DOMAIN) {
        this.QRCODE_DOMAIN = QRCODE_DOMAIN;
    }

    public void setREALNAME_URL(String REALNAME_URL) {
        this.REALNAME_URL = REALNAME_URL;
    }

    public void setSERVICE_PHONE(String SERVICE_PHONE) {
        this.SERVICE_PHONE = SERVICE_PHONE;
    }

    public void setTS(String TS) {
        this.TS = TS;
    }

    public void setUSAGE_GUIDANCE_PAGE_URL(String USAGE_GUIDANCE_PAGE_URL) {
        this.USAGE_GUIDANCE_PAGE_URL = USAGE_GUIDANCE_PAGE_URL;
    }

    public void setWECHAT_SHARE_URL(String WECHAT_SHARE_URL) {
        this.WECHAT_SHARE_URL = WECHAT_SHARE_URL;
    }

    public void setWHATS_NEW(String WHATS_NEW) {
        this.WHATS_NEW = WHATS_NEW;
    }

    @Override
    public String toString() {
        // Prints only six fields. IM_BIZ is printed through its own toString, and a null map
        // prints as null.
        return "AppConfigInfo{" +
                "LATEST_VERSION='" + LATEST_VERSION + '\'' +
                ", OTA_VERSION='" + OTA_VERSION + '\'' +
                ", TS='" + TS + '\'' +
                ", IM_STATUS='" + IM_STATUS + '\'' +
                ", IM_BIZ=" + IM_BIZ +
                ", QA_URL='" + QA_URL + '\'' +
                '}';
    }

    /**
     * Makes a shallow copy through Object.clone. Scalar and String fields are copied, but
     * BANK_LIST, IM_BIZ, PASSENGER_ALERT and PASSENGER_FLASH stay shared with the original, so
     * mutating one of those collections affects both objects.
     */
    @Override
    public AppConfigInfo clone(){
        AppConfigInfo appConfigInfo = null;
        try {
            // Succeeds because the class implements Cloneable. The catch branch would print the
            // trace and return null.
            appConfigInfo = (AppConfigInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return appConfigInfo;
    }

}
