/*
 * User account endpoints covering login, registration, profile edits, phone and password changes,
 * WeChat binding, coupons and suggestions. Each method builds a new HashMap of its own fields and
 * sends it through BaseApi's form post or GET helper, which adds the base url, common fields,
 * access token and signature. Passwords are Base64-encoded before sending.
 */
package app.api;

import android.text.TextUtils;

import com.alvirex.model.AppConfigInfo;
import com.alvirex.model.ListResponse;
import com.alvirex.model.ReplyInfo;
import com.alvirex.model.UserInfo;
import com.alvirex.model.VoucherTaskInfo;
import com.alvirex.model.VouchersInfo;

import app.core.lib.net.util.Base64Util;
import app.net.http.TypedCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心交互
 */

public class UserApi extends BaseApi {
    /**
     * Static, so one map is shared by every UserApi instance.
     */
    public static Map<String, String> sharedParams = new HashMap<>();

    /**
     * 绑定手机登录-验证码
     */
    public void loginByPhone(String phone, String code, String signType, TypedCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // phone and code are sent only when non-empty, while signType is always put, even when
        // null.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        map.put("signType", signType);
        requestForm("user/auth", map, callback);
    }

    /**
     * 获取App全局配置-config
     */
    public void loadAppConfig(TypedCallback<AppConfigInfo> callback) {
        // The empty map still receives the common fields and signature.
        requestWithQuery("index/config", new HashMap<String, String>(), callback);
    }

    /**
     * 绑定设备号-devToken
     */
    public void bindDevice(String devToken, TypedCallback<String> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("devToken", devToken);
        requestForm("user/bindDevice", map, callback);
    }


    /**
     * 修改\重置\注册手机号发送验证码
     */
    public void sendPhoneCode(String phone, String type, TypedCallback<String> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("type", type);
        requestForm("user/sendPhoneCode", map, callback);
    }

    /**
     * 修改密码
     */
    public void updatePassword(String oldPwd, String newPwd, TypedCallback<UserInfo> callback) {
        String newPwdParam = newPwd;
        String oldPwdParam = oldPwd;
        // Only newPwd is checked: when it is non-empty both passwords are Base64-encoded,
        // otherwise both are sent as given.
        if (!TextUtils.isEmpty(newPwd)) {
            newPwdParam = Base64Util.encode(newPwd);
            oldPwdParam = Base64Util.encode(oldPwd);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("newPassword", newPwdParam);
        map.put("oldPassword", oldPwdParam);
        requestForm("user/updatePassword", map, callback);
    }

    /**
     * 更换手机号校验原手机号
     * <p>
     * phone 手机号
     * code  验证码
     */
    public void checkOldPhone(String phone, String code, TypedCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("code", code);
        requestForm("auth/checkOldPhone", map, callback);
    }

    /**
     * 微信绑定
     * code  加密code
     */
    public void bindWechat(String code, TypedCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        requestForm("auth/bingWechat", map, callback);
    }

    /**
     * 完善自己的信息(头像、昵称)
     */
    public void updateNameAndAvatar(String avatar, String name, TypedCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // avatar is optional and name is always sent. This request is a GET, so both values are
        // URL-encoded into the query string.
        if (!TextUtils.isEmpty(avatar)) {
            map.put("avatar", avatar);
        }
        map.put("name", name);
        requestWithQuery("user/updateNameAndAvatar", map, callback);
    }


    /**
     * 获取用户最新信息
     */
    public void loadCurrentUser(TypedCallback<UserInfo> callback) {
        requestWithQuery("user/currentUserInfo", new HashMap<String, String>(), callback);
    }

    /**
     * 解绑微信
     */
    public void cancelWechat(TypedCallback<UserInfo> callback) {
        requestWithQuery("auth/cancelWechat", new HashMap<String, String>(), callback);
    }

    /**
     * 联系人&备注
     */
    public void createContact(String contactsPhone, String contactsContent, TypedCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("contactsContent", contactsContent);
        map.put("contactsPhone", contactsPhone);
        requestForm("order/contacts/create", map, callback);
    }

    /**
     * 修改头像
     */
    public void updateAvatar(String avatar, TypedCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The server key is the generic "value" rather than "avatar".
        map.put("value", avatar);
        requestForm("user/updateAvatar", map, callback);
    }

    /**
     * 通过授权/验证码注册用户
     */
    public void registerByAuth(String name, String avatar, String phone, String code, String unionId, String openId, String accessToken, TypedCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("name", name);
        if (!TextUtils.isEmpty(avatar)) {
            map.put("avatar", avatar);
        }
        // openid and accessToken are included only when unionId is non-empty. Their own emptiness
        // is not checked.
        if (!TextUtils.isEmpty(unionId)) {
            map.put("unionid", unionId);
            map.put("openid", openId);
            map.put("accessToken", accessToken);
        }
        requestForm("user/authRegister", map, callback);
    }

    /**
     * 修改用户昵称
     */
    public void updateName(String name, TypedCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("value", name);
        requestForm("user/updateName", map, callback);
    }

    /**
     * 查询留言列表
     */
    public void loadSuggestions(TypedCallback<ListResponse<ReplyInfo>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Page 0 with size 10000 asks for the whole list in one page.
        map.put("page", "0");
        map.put("size", "10000");
        requestWithQuery("suggest/page", map, callback);
    }

    /**
     * 查询所有优惠券
     */
    public void loadAllCoupons(int size, TypedCallback<ListResponse<VoucherTaskInfo>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The size argument is sent as the page value.
        map.put("page", String.valueOf(size));
        requestWithQuery("coupon/findAllCoupon", map, callback);
    }

    /**
     * 登出
     */
    public void signOut(TypedCallback<String> callback) {
        // The body holds only the common fields, and the access token is among them while a user
        // is held.
        requestForm("auth/signOut", new HashMap<String, String>(), callback);
    }


    /**
     * 更换手机号
     */
    public void changePhone(String phone, String newPassword, String code, String keyCode, TypedCallback<UserInfo> callback) {

        String newPasswordParam = newPassword;

        // Only the new password is Base64-encoded, and only when it is non-empty.
        if (!TextUtils.isEmpty(newPassword)) {
            newPasswordParam = Base64Util.encode(newPassword);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("newPwd", newPasswordParam);
        map.put("code", code);
        map.put("keyCode", keyCode);
        requestForm("auth/changePhone", map, callback);
    }

    /**
     * 创建留言
     */
    public void createSuggestion(String content, String phone, TypedCallback<String> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("content", content);
        // phone is optional, while content is always put.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        requestForm("suggest/create", map, callback);
    }

    /**
     * 查询用户所有个人优惠券
     */
    public void loadUserCoupons(int size, TypedCallback<ListResponse<VouchersInfo>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // As in loadAllCoupons, the size argument is sent as the page value.
        map.put("page", String.valueOf(size));
        requestWithQuery("coupon/findUserCoupon", map, callback);
    }

    /**
     * 注销用户账号
     */
    public void cancelAccount(TypedCallback<String> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // A GET with no fields of its own, so the account is identified by the common access
        // token.
        requestWithQuery("user/cancelAccount", map, callback);
    }
}
