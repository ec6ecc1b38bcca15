/*
 * Reports OAID lookup results to the game script as an N2G_finishOaid event, building the JSON and
 * sending it the same way NativeEventReporter does, but logging under its own tag.
 */
package app.bridge;

import android.util.Log;

import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OaidReporter {

    static String logTag = "QsJava2Game";

    public static void reportOaid(int code, String oaid, String model, String sysVer, int netType, String newChanel) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("code", code);
            json.putOpt("oaid", oaid);
            json.putOpt("model", model);
            json.putOpt("sysVer", sysVer);
            json.putOpt("netType", netType);
            // Null string arguments are dropped by putOpt rather than sent as null.
            json.putOpt("newChanel", newChanel);
            send("N2G_finishOaid", json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This class keeps its own copy of the send step so that its log lines carry this class's tag.
     */
    static void send(String fnName, JSONObject data) {
        var dataStr = data.toString();
        Log.i(logTag, fnName + ": " + dataStr);
        JsbBridge.sendToScript(fnName, dataStr);
    }
}
