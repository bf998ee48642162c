/*
 * Holds one coupon rule as a serializable bean of five strings, each readable either through its
 * public field or through a plain getter and setter.
 */
package com.alvirex.model;

import java.io.Serializable;

/**
 * 卡卷规则
 */
public class VoucherTaskInfo implements Serializable {
    public String type;
    public String typeDesc;
    public String typeStr;
    /**
     * The amount is kept as text; nothing here parses it, so arithmetic on it needs conversion and
     * can fail on non-numeric input.
     */
    public String unitAmount;
    public String name;


    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getUnitAmount() {
        return unitAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public void setUnitAmount(String unitAmount) {
        this.unitAmount = unitAmount;
    }
}
