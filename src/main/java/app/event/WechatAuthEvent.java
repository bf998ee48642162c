package app.event;

/**
 * 微信授权结果: the authorization code WeChat handed to WXEntryActivity, posted for LoginActivity.
 */
public class WechatAuthEvent {

    public String code;

    public WechatAuthEvent(String code) {
        this.code = code;
    }
}
