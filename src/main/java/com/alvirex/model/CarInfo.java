package com.alvirex.model;

import java.io.Serializable;

/**
 * A taxi; number is its licence plate.
 */
public class CarInfo implements Serializable {
    public String number;

    public String getNumber() {
        return number;
    }
}
