/*
 * Order endpoints sent as GET queries through BaseApi, carrying the page number or order id along
 * with the signed common fields.
 */
package app.api;

import com.alvirex.model.ListResponse;
import com.alvirex.model.order.OrderInfo;

import app.net.http.TypedCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单相关接口
 */

public class OrderApi extends BaseApi {

    public void loadUserOrders(int page, TypedCallback<ListResponse<OrderInfo>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "" + page);
        requestWithQuery("order/user/pageList", map, callback);
    }

    public void loadOrderDetail(String id, TypedCallback<OrderInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The id is URL-encoded into the query by encodeQuery.
        map.put("id", id);
        requestWithQuery("order/detail", map, callback);
    }
}
