/*
 * Lists eight banner kinds as enum constants, with no extra data or behaviour.
 */
package com.alvirex.model;

public enum BannerEnum {
    LISTENING,
    CENTER,
    GOING,
    HOME,
    MY,
    FLASH,
    ALERT,
    WATING,
}
