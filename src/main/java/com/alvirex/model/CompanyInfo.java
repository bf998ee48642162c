package com.alvirex.model;

import java.io.Serializable;

/**
 * The taxi company of an order.
 */
public class CompanyInfo implements Serializable {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
