/*
 * Message and banner endpoints. Each method fills a new HashMap with its own fields and hands it
 * to BaseApi's GET or form-post helper, which adds the base url, common fields and signature.
 */
package app.api;

import com.alvirex.model.BannerInfo;
import com.alvirex.model.ListResponse;
import com.alvirex.model.message.MessageInfo;

import app.net.http.TypedCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息推送相关接口
 */

public class MessageApi extends BaseApi {

    //信息分页查询
    public void loadPage(int page, TypedCallback<ListResponse<MessageInfo>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Page number sent as a decimal string.
        map.put("page", "" + page);
        requestWithQuery("message/pageList", map, callback);
    }

    //删除所选信息
    public void removeMessage(String ids, TypedCallback<String> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The ids string is sent unchanged as a single msgId value.
        map.put("msgId", ids);
        requestForm("message/remove", map, callback);
    }
    /**
     *首页轮播项目列表band,根据广告类型获取banner
     */
    public void loadBanners(String adSpace, TypedCallback<ListResponse<BannerInfo>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("adSpace", adSpace);
        requestWithQuery("banner/pageList", map, callback);
    }
    /**
     * 已读推送信息
     */
    public void markRead(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        // Passes a null callback, so this GET's response is not delivered to the caller.
        requestWithQuery("message/readMessage", map, null);
    }
    /**
     * 统计获取未读推送信息条数
     */
    public void countUnread(TypedCallback<MessageInfo> callback) {
        // The empty map still receives the common fields and signature.
        requestWithQuery("message/countUnReadMsg", new HashMap<String, String>(), callback);
    }
}
