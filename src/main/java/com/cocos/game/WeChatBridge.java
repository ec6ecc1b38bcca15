/*
 * Starts a WeChat sign-in from the shared context. The API is created and registered under the
 * configured app id, then an auth request for user info is sent. A missing WeChat app is the only
 * outcome reported from here; every other result arrives later, outside this method.
 */
package com.cocos.game;

import android.content.Context;
import android.util.Log;

import com.qs.common.AdConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.bridge.NativeEventReporter;

/**
 * WeChat sign-in. WeChat answers at the app's wxapi.WXEntryActivity, which reports the code.
 */
public abstract class WeChatBridge {

    static String logTag = "QsWeChat";

    /**
     * Set by AppActivity.onCreate; reqUserInfo must not run before that.
     */
    static Context context;

    public static void reqUserInfo() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AdConfig.wxAppId, true);
        api.registerApp(AdConfig.wxAppId);
        // Without WeChat no answer would ever come, so the failure is reported at once.
        if (!api.isWXAppInstalled()) {
            Log.i(logTag, "WeChat is not installed");
            NativeEventReporter.reportWeChatInfo(BaseResp.ErrCode.ERR_UNSUPPORT, "");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "qs_login";
        api.sendReq(req);
    }
}
