/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package com.cyvoto.live.api.socketio.model;

public class DriverLoginInfo {

}
