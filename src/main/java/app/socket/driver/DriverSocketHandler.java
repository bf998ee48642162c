/*
 * Registers driver socket events and receives acknowledgements for sent requests.
 */
package app.socket.driver;

import com.cyvoto.live.api.socketio.model.DriverReqInfo;

import io.socket.client.Socket;

public interface DriverSocketHandler {

    void registerEvents(Socket emitter);

    void onAck(String method, DriverReqInfo request, Object... obj);
}
