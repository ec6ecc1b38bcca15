/*
 * Is launched with WeChat's answer. onCreate hands the launching intent to the SDK, which calls
 * onResp on this activity with the response. The response's error code and, for a sign-in answer,
 * its auth code go to the script, and the activity then finishes at once.
 */
package com.gaoge.xcmahjong.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.qs.common.AdConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.bridge.NativeEventReporter;

/**
 * WeChat's answer to the sign-in request arrives here and goes on to the script.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, AdConfig.wxAppId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of other types carry no auth code, so an empty string is reported next to their
        // error code.
        String code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : "";
        NativeEventReporter.reportWeChatInfo(resp.errCode, code);
        finish();
    }
}
