/*
 * Turns each request into a flat parameter map and emits it through the DriverSocket singleton
 * under a fixed event name. No request info is passed, and whether the send succeeded is ignored.
 */
package app.socket.request;

import com.cyvoto.live.api.socketio.model.CallTaxiInfo;
import com.cyvoto.live.api.socketio.model.DriverReqInfo;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.Utils;
import com.google.gson.Gson;

import app.driver.socket.DriverSocket;

import java.util.HashMap;
import java.util.Map;

public class SocketRequestApiImpl implements SocketRequestApi {

    private boolean sendRequest(String eventName, Map<String, String> param, DriverReqInfo req) {
        return DriverSocket.getInstance().sendRequest(eventName, param,req);
    }

    @Override
    public void notifyInCar(String orderId) {

        Map<String, String> param = new HashMap<String, String>();
        param.put("orderId", orderId);
        sendRequest("inCar", param,null);
    }

    @Override
    public void cancelOrder(String orderId) {

        Map<String, String> param = new HashMap<String, String>();
        param.put("orderId", orderId);
        sendRequest("cancelOrder", param,null);
    }

    @Override
    public void login(String accountId,String ssKey){
       // Along with the credentials, login identifies the app: its version name, the "android" OS
       // tag and fixed client and clientType values.
       Map param=new HashMap();
       param.put("accountId",accountId);
       param.put("ssKey",ssKey);
       param.put("_version",""+AppUtils.getAppVersionName(Utils.getContext()));
       param.put("_os","android");
       param.put("client","USER");
       param.put("clientType","APP");
       sendRequest("login", param,null);

    }

    @Override
    public void callTaxi(CallTaxiInfo taxi){
        if(taxi==null){
            return;
        }

        // Serialising to JSON and back turns the object into a generic Map of its fields. Gson
        // reads JSON numbers in such a map as Double, so numeric fields go out as doubles. A null
        // taxi sends nothing.
        Gson gson=new Gson();
        String taxiStr=gson.toJson(taxi);
        Map param=gson.fromJson(taxiStr,Map.class);

        sendRequest("callTaxi", param,null);
    }

    @Override
    public void reportLocation(String cityId, double longitude, double latitude) {

        // A raw Map lets the double coordinates sit beside the string city id.
        Map param=new HashMap();

        param.put("cityId", cityId);
        param.put("longitude", longitude);
        param.put("latitude", latitude);

        // Sent under the event name "userLocation", not the method name.
        sendRequest("userLocation", param,null);
    }

    @Override
    public void notifyArrived(String orderId) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderId", orderId);
        // "arriveLocation" is also the method whose reply DriverSocketHandlerImpl.onAck dispatches
        // as onArriveLocationAck.
        sendRequest("arriveLocation", param,null);
    }
}
