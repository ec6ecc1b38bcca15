/*
 * Routes events coming from the game script to native handlers. register installs one JsbBridge
 * callback, and that callback hands every event to dispatch. dispatch parses the payload as JSON
 * and picks a helper call by exact event name.
 */
package app.bridge;

import android.util.Log;

import com.cocos.game.WeChatBridge;
import com.cocos.lib.JsbBridge;
import com.qs.common.CommonUtils;
import com.qs.common.QsSdkHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GameCallbackDispatcher {

    static String logTag = "QsG2N";

    public static void register() {
        // Installs a callback that forwards every event name and payload unchanged to dispatch.
        JsbBridge.setCallback((eventName, eventData) -> {
            dispatch(eventName, eventData);
        });
    }

    private static void dispatch(String eventName, String eventData) {
        try {
            // The payload is parsed before the switch, so invalid JSON stops every event, even
            // ones whose handler ignores the JSON, such as G2N_initSys; the error is only logged.
            JSONObject json = new JSONObject(eventData);

            switch (eventName) {
                case "G2N_initSys":
                    QsSdkHelper.initSdk();
                    break;
                case "G2N_initAd":
                    QsSdkHelper.initAdMgr(json);
                    break;
                case "G2N_loadAd":
                    QsSdkHelper.showAd(json);
                    break;
                case "G2N_showAd":
                    QsSdkHelper.showNative(json);
                    break;
                case "G2N_reqUserInfo":
                    WeChatBridge.reqUserInfo();
                    break;
                case "G2N_closeNative":
                    QsSdkHelper.onResume();
                    break;
                case "G2N_updateTime":
                    CommonUtils.syncServerTime(json);
                    break;
                case "G2N_showToast":
                    CommonUtils.showToastFromJson(json);
                    break;
                // Unknown event names fall through here and are ignored without any log line.
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.e(logTag, e.toString());
        }
    }
}
