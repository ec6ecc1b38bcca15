/*
 * Covers both ends of WeChat sign-in. A request made without WeChat installed answers at once with
 * ERR_UNSUPPORT and an empty code. An answer delivered to WXEntryActivity passes its error code
 * and auth code to the script and finishes the activity.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gaoge.xcmahjong.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WeChatTest extends AppHarness {

    @Test
    public void signInWithoutWeChatFailsAtOnce() throws Exception {
        send("G2N_reqUserInfo", "{}");

        JSONObject info = sent("N2G_finishWeChatInfo").get(0);
        assertEquals(BaseResp.ErrCode.ERR_UNSUPPORT, info.getInt("code"));
        assertEquals("", info.getString("weChatCode"));
    }

    @Test
    public void signInAnswerReportsItsCode() throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        // onResp is called directly with a built response, without going through handleIntent.
        entry.onResp(resp);

        JSONObject info = sent("N2G_finishWeChatInfo").get(0);
        assertEquals(0, info.getInt("code"));
        assertEquals("auth-code-1", info.getString("weChatCode"));
        assertTrue(entry.isFinishing());
    }
}
