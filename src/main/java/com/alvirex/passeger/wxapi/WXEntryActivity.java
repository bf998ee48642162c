package com.alvirex.passeger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvirex.passeger.BdApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.event.WechatAuthEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页: WeChat starts it with its answer. An accepted sign-in (SendAuth.Resp with ERR_OK)
 * is posted as WechatAuthEvent with the authorization code for LoginActivity; any other answer
 * (cancelled, denied, share result) only closes this page.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BdApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BdApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WechatAuthEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
