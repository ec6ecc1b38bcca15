/*
 * Loads and shows the rewarded video slot and tracks whether the last viewing earned a reward.
 * Each load runs on the UI thread with the current user id and a timestamp extra.
 * RewardLoadListener stores the ad and marks it ready. RewardInteractionListener reports the
 * outcome, destroys the ad and loads the next one.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.qs.common.AdConfig;
import com.qs.common.BaseAdData;

import app.bridge.NativeEventReporter;

import org.json.JSONObject;

public class RewardAd extends BaseAdData {

    static String TAG = "MsdkRewardAd";
    Activity activity;

    TTRewardVideoAd rewardVideoAd = null;
    /**
     * Reset to 0 on each show and set to 200 when a valid reward arrives; read on close to choose
     * the finish code.
     */
    int rewardState = 0;
    /**
     * Millisecond timestamp of the latest request, sent as the gromoreExtra of the load and again
     * with the show report.
     */
    String extra = "";

    RewardAd(Activity act) {
        this.activity = act;

        // Reports loading without sending a request; the first load starts when setUserId calls
        // requestReward.
        setAdState(2);
        NativeEventReporter.reportAdState(1, 2, "");
    }

    private void loadReward() {
        setAdState(2);
        NativeEventReporter.reportAdState(1, 2, "");
        // setUserID uses the id stored by the last setUserId call, which stores it before calling
        // requestReward.
        AdSlot adSlot = new AdSlot.Builder()
                .setUserID(userId)
                .setCodeId(AdConfig.rewardId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("gromoreExtra", extra)
                        .setExtraObject("ks", "ksRewardCustomData")
                        .build())
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadRewardVideoAd(
                adSlot,
                new RewardLoadListener(this)
        );
    }

    private void showRewardVideo(JSONObject data) {
        // rewardVideoAd is used without a state check, so a show should be requested only after
        // ready state 1 has been reported.
        rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this, data));
        rewardVideoAd.showRewardVideoAd(activity);
    }

    public void requestReward() {
        Log.i(TAG, "激励广告加载，激励ID: " + AdConfig.rewardId);
        // Set on the calling thread before the load is posted, so loadReward sees the new value.
        extra = String.valueOf(System.currentTimeMillis());
        activity.runOnUiThread(() -> loadReward());
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // A cached ad that was never shown is replaced by the new load, so it is destroyed first.
        if (getAdState() == 1) rewardVideoAd.getMediationManager().destroy();
        requestReward();
    }

    public void showRewardAd(JSONObject data) {
        // Cleared before the show is posted, so a reward from the previous viewing cannot count
        // for this one.
        this.rewardState = 0;
        activity.runOnUiThread(() -> showRewardVideo(data));
    }
}
