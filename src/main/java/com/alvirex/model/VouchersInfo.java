/*
 * Holds one issued coupon as a serializable bean: its rule as a VoucherTaskInfo, an amount, a QR
 * code URL, a numeric status with a text form, and a time value.
 */
package com.alvirex.model;

import java.io.Serializable;

/**
 * 卡券
 */
public class VouchersInfo implements Serializable {
    /**
     * 卡券类型描述
     */
    public VoucherTaskInfo couponRuleDTO;
    /**
     * Primitive long, so it reads 0 when never set; no unit or epoch is fixed by this class.
     */
    public long effectiveAt;
    /**
     * 金额
     */
    public String unitAmount;
    /**
     * 二维码地址
     */
    public String qrCodeUrl;
    /**
     * 卡券状态
     */
    public int status;
    /**
     * Stored beside the numeric status without being derived from it; setStatus does not update
     * this text, so both must be set together.
     */
    public String statusStr;


    public VoucherTaskInfo getCouponRuleDTO() {
        return couponRuleDTO;
    }

    public long getEffectiveAt() {
        return effectiveAt;
    }
    public String getStatusStr() {
        return statusStr;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getUnitAmount() {
        return unitAmount;
    }

    public void setCouponRuleDTO(VoucherTaskInfo couponRuleDTO) {
        this.couponRuleDTO = couponRuleDTO;
    }

    public void setEffectiveAt(long effectiveAt) {
        this.effectiveAt = effectiveAt;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setUnitAmount(String unitAmount) {
        this.unitAmount = unitAmount;
    }
}
