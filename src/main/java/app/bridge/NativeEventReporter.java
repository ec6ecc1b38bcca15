/*
 * Sends native-side results back to the game script. Each report method packs its arguments into a
 * JSONObject under fixed keys and passes it to send, which logs it and forwards it by event name
 * through JsbBridge.sendToScript. The keys and event names must stay in step with the script's
 * handlers.
 */
package app.bridge;

import android.util.Log;

import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NativeEventReporter {

    static String logTag = "QsN2G";

    public static void reportEcpm(int adType, String ecpm, String extra) {
        Log.i(logTag, "N2G_addEcpm");
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null value, so a null ecpm or extra leaves that key out of the
            // payload instead of sending null.
            json.putOpt("adType", adType);
            json.putOpt("ecpm", ecpm);
            json.putOpt("extra", extra);
            send("N2G_addEcpm", json);
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked, so it reaches the caller rather than being only
            // logged.
            throw new RuntimeException(e);
        }
    }

    public static void reportFinishAd(int adType, int finishState) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("adType", adType);
            json.putOpt("finishState", finishState);
            send("N2G_finishAd", json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void reportSysInfo(String oaid, String androidId, String model, int netType, String sysVer, String subChanel) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("oaid", oaid);
            json.putOpt("androidId", androidId);
            json.putOpt("model", model);
            json.putOpt("netType", netType);
            json.putOpt("sysVer", sysVer);
            json.putOpt("subChanel", subChanel);
            // System info goes out under N2G_finishSys, and any null string argument is left out
            // like every other putOpt value.
            send("N2G_finishSys", json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void reportWeChatInfo(int code, String weChatCode) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("code", code);
            json.putOpt("weChatCode", weChatCode);
            send("N2G_finishWeChatInfo", json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void reportAdState(int adType, int adState, String param) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("adType", adType);
            json.putOpt("adState", adState);
            json.putOpt("param", param);
            send("N2G_updateAdState", json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static void send(String fnName, JSONObject data) {
        // The payload crosses the bridge as a string, and that same string is logged, so every
        // report shows up under the tag.
        var dataStr = data.toString();
        Log.i(logTag, fnName + ": " + dataStr);
        JsbBridge.sendToScript(fnName, dataStr);
    }
}
