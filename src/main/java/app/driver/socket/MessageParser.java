/*
 * Turns a server reply of the form msg, code, data into a DriverMsgModel and reports whether it
 * succeeded.
 */
package app.driver.socket;

import android.text.TextUtils;

import com.cyvoto.live.api.socketio.model.DriverMsgModel;
import com.blankj.utilcode.utils.LogUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class MessageParser {
    public static Gson GSON = new Gson();

    /**
     * Returns true only for code 0; optInt reads a missing code as 0, so {"msg":"x"} counts as
     * success. Non-empty data is parsed by Gson into model.object when a type is given. The code
     * 999 timeout reply from DriverSocket gives status 999 and false.
     */
    public static boolean parseMessage(JSONObject jsonObject, Type type, DriverMsgModel model){
        if (jsonObject == null) {
            model.status = 1;
            return false;
        }
        LogUtils.e("socket --parse--> ", jsonObject.toString());
        try {
            String msg = jsonObject.optString("msg");
            int status = jsonObject.optInt("code");//status=0 表示成功
            if (model != null) {
                model.msg = msg;
                model.status = status;
            }
            if (status == 0) {
                if (jsonObject.has("data") && model != null) {
                    String itemStr = jsonObject.getString("data");
                    if (type != null && !TextUtils.isEmpty(itemStr)){
                        model.object = GSON.fromJson(itemStr, type);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            model.status = 1;
            model.msg = "数据解析异常";
        }
        return false;
    }


}
