/*
 * A request record whose constructor gives each instance a fresh random UUID string as its reqId.
 */
package com.cyvoto.live.api.socketio.model;

import java.util.UUID;

public class DriverReqInfo {

    public String reqId;
    public String cmd;
    //是否超时
    public boolean isTimeOut;

    public DriverReqInfo() {
        this.reqId = UUID.randomUUID().toString();
    }

}
