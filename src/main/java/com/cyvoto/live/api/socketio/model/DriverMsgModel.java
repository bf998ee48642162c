/*
 * Wraps an int status, a message and a typed payload. getDriverCode returns status unchanged.
 */
package com.cyvoto.live.api.socketio.model;

public class DriverMsgModel<T> {
    public int status;
    public String msg;
    public T object;

    public int getDriverCode() {
        if (status == 0) {
            return 0;
        }
        return status;
    }

}
