/*
 * Passes each intent from WeChat to api.handleIntent, which calls back onReq or onResp; a response
 * is posted on the default EventBus for whichever page subscribed, and the activity then finishes.
 */
package com.obvotix.sinorelic.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：微信授权（登录、绑定）的结果由微信 SDK 送到这里，再经 EventBus 发给发起请求的页面
 * （UILogin、UIRegisterSuccess、UIPersonInfo 的 registerToWXResp）。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same app id as UILogin.registerToWx.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        // An intent the SDK cannot handle finishes the activity at once, so no empty screen stays
        // open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Posted before finish, so subscribers still get the result while this activity closes.
        EventBus.getDefault().post(baseResp);
        finish();
    }
}
