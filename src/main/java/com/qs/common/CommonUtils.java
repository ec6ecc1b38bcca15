/*
 * Reports ad impressions and keeps a clock offset against the server. syncServerTime sets the
 * offset that getServerTime uses to produce server-aligned seconds. reportShowEvent fills the
 * eCPM, network name and slot id into a JSON template and signs the result. It then passes the
 * eCPM to NativeEventReporter and posts the log on a new background thread. showToastFromJson
 * wraps QsSdkHelper.showToast.
 */
package com.qs.common;

import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.codec.digest.DigestUtils;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.NativeEventReporter;

public abstract class CommonUtils {

    /**
     * Returns device epoch seconds minus timeOffset. For example, device time 1000 with offset 5
     * gives 995. Until syncServerTime runs, the offset is 0 and this is plain device time.
     */
    static long getServerTime() {
        return System.currentTimeMillis() / 1000 - timeOffset;
    }

    /**
     * Makes a blocking POST, so it is called only from the thread started in reportShowEvent.
     * Every failure is logged and swallowed, including a null body, and nothing is retried.
     */
    private static void postLog(String data, String game, String msgTime, String sign, String deviceId, String entryUrl) {
        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(data, MediaType.parse("application/json; charset=utf-8"));
            Request request = new Request.Builder()
                    .addHeader("Content-type", "application/json")
                    .addHeader("Game", game)
                    .addHeader("MsgTime", msgTime)
                    .addHeader("Sign", sign)
                    .addHeader("DeviceId", deviceId)
                    .url(entryUrl)
                    .post(requestBody)
                    .build();
            ResponseBody body = client.newCall(request).execute().body();
            // A null body throws here, and the catch below handles it.
            Objects.requireNonNull(body);
            String resultStr = body.string();
            Log.i("CommonUtils", "result: " + resultStr);
        } catch (Exception e) {
            Log.e("CommonUtils", "error: " + e);
        }

    }

    /**
     * Holds device seconds minus server seconds. It stays 0 until syncServerTime sets it.
     */
    public static long timeOffset;

    /**
     * Fills the ad's eCPM, network name and slot id into the template from evtData, then signs
     * and posts it. Missing evtData keys become empty strings.
     */
    public static void reportShowEvent(int adType, MediationAdEcpmInfo ecpmInfo, JSONObject evtData, String extra) {

        String _preEcpm = String.valueOf(ecpmInfo.getEcpm());
        String _ptfId = ecpmInfo.getSdkName();
        String _ritId = ecpmInfo.getSlotId();
        Log.i("CommonUtils", "in show" + " --- adType: " + adType + " _preEcpm: " + _preEcpm + " _ptfId:" + _ptfId + " _ritId:" + _ritId);

        String game = evtData.optString("Game");
        String msgTime = "" + getServerTime();
        String deviceId = evtData.optString("DeviceId");
        String dataRaw = evtData.optString("dataStr");
        String entryUrl = evtData.optString("entryUrl");
        String sKey = evtData.optString("sKey");

        Log.i("CommonUtils", "evtData: Game=" + game + " DeviceId=" + deviceId);

        // Replaces every occurrence of each placeholder word as plain text. For example, the
        // template {"e":"preEcpm"} with eCPM 120 becomes {"e":"120"}.
        String data = dataRaw
                .replace("preEcpm", _preEcpm)
                .replace("ptfId", _ptfId)
                .replace("ritId", _ritId);
        Log.i("CommonUtils", "_data3: " + data);

        // The signature is the MD5 hex of msgTime, game, sKey and the filled body, concatenated
        // with no separators in that order. Changing the body after this line would make Sign
        // disagree with the posted data.
        String sign = DigestUtils.md5Hex(msgTime + game + sKey + data);
        Log.i("CommonUtils", "_sign: " + sign);

        String fUrl = entryUrl + "/Api/v1/Logs/Put";

        NativeEventReporter.reportEcpm(adType, _preEcpm, extra);

        // Runs the network call off the caller's thread. The lambda captures the local values
        // computed above.
        new Thread(() -> postLog(data, game, msgTime, sign, deviceId, fUrl)).start();
    }

    public static void showToastFromJson(JSONObject jo) {
        try {
            QsSdkHelper.showToast(jo);
        } catch (JSONException e) {
            // A JSONException from a missing t1 or t2 reaches the caller as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    public static void syncServerTime(JSONObject evtData) {
        // optInt gives 0 when serverTime is absent. In that case the offset equals the whole
        // device time, and getServerTime returns 0-based seconds.
        long sTime = evtData.optInt("serverTime");
        timeOffset = System.currentTimeMillis() / 1000 - sTime;
    }
}
