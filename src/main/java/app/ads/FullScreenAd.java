/*
 * Loads and shows one full-screen video slot and reports each load state to the host through
 * NativeEventReporter. Both loading and showing are posted to the UI thread.
 * FullScreenLoadListener stores the ad and marks it ready. FullScreenInteractionListener reports
 * the close, destroys the ad and starts the next load.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.qs.common.BaseAdData;

import app.bridge.NativeEventReporter;

import org.json.JSONObject;

/**
 * Shared by the full-screen (3) and interstitial (4) slots, which differ only in code id and type.
 * State via setAdState: 2 loading, 1 cached and ready, -1 failed.
 */
public class FullScreenAd extends BaseAdData {

    static String TAG = "MsdkFullScreenAd";
    String codeId;
    int adType;
    Activity activity;

    /**
     * Written by the load listener and read by the show path and the interaction listener; it may
     * be shown only once the state is 1.
     */
    TTFullScreenVideoAd ad = null;
    int state = 0;

    FullScreenAd(Activity act, String codeId, int adType) {
        this.codeId = codeId;
        this.adType = adType;
        this.activity = act;

        // Loading starts at construction, so the instance is already fetching before any user id
        // is set.
        requestLoad();
    }

    // 加载广告
    private void loadAd() {
        // Marking the slot as loading before the request makes the state check in showAdWithData
        // ignore a show that arrives during the fetch.
        setAdState(2);
        NativeEventReporter.reportAdState(adType, 2, "");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //支持静音
                        .setVolume(0.7f) //当前音量范围：0-1.0
                        .setBidNotify(true)
                        .build())
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new FullScreenLoadListener(this));
    }

    // 加载成功后显示广告
    private void showAdWithData(JSONObject data) {
        // A show that arrives while loading or after a failure is dropped without any report to
        // the host.
        if (getAdState() != 1) return;
        ad.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this, data));
        ad.showFullScreenVideoAd(activity);
    }

    public void requestLoad() {
        Log.i(TAG, "插屏广告加载，开屏ID: " + codeId);
        // Posted to the UI thread, so requestLoad can be called from any thread.
        activity.runOnUiThread(() -> loadAd());
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // A cached ad that was never shown is replaced by the new load, so it is destroyed first.
        if (getAdState() == 1) ad.getMediationManager().destroy();
        requestLoad();
    }

    public void show(JSONObject data) {
        activity.runOnUiThread(() -> showAdWithData(data));
    }
}
