/*
 * Handles playback events for one reward show. It reports the impression and records a valid
 * reward. On close or video error it reports the outcome to the host, destroys the ad and loads a
 * new one.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qs.common.CommonUtils;

import app.bridge.NativeEventReporter;

import org.json.JSONObject;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardAd rewardAd;
    final JSONObject object;

    RewardInteractionListener(RewardAd rewardAd, JSONObject object) {
        this.rewardAd = rewardAd;
        this.object = object;
    }

    @Override
    public void onAdShow() {
        Log.i(RewardAd.TAG, "onAdShow");
        // The extra sent here is the timestamp of the request that loaded this ad, unless a newer
        // request has started since.
        CommonUtils.reportShowEvent(
                1,
                this.rewardAd.rewardVideoAd.getMediationManager().getShowEcpm(),
                object,
                this.rewardAd.extra
        );
    }

    @Override
    public void onAdVideoBarClick() {
        Log.i(RewardAd.TAG, "onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        Log.i(RewardAd.TAG, "onVideoAdClosed!");
        // Finish code 2 means a valid reward arrived during this viewing; 1 means the ad closed
        // without one.
        if (rewardAd.rewardState == 200) {
            NativeEventReporter.reportFinishAd(1, 2);
        } else {
            NativeEventReporter.reportFinishAd(1, 1);
        }
        this.rewardAd.rewardVideoAd.getMediationManager().destroy();
        this.rewardAd.requestReward();
    }

    @Override
    public void onVideoComplete() {
        Log.i(RewardAd.TAG, "onVideoComplete!");
    }

    @Override
    public void onVideoError() {
        Log.i(RewardAd.TAG, "onVideoError!");
        // A playback error reports -1 and reloads directly, without waiting for a close.
        NativeEventReporter.reportFinishAd(1, -1);
        this.rewardAd.rewardVideoAd.getMediationManager().destroy();
        this.rewardAd.requestReward();
    }

    /**
     * Left empty; reward validity comes only from onRewardArrived.
     */
    @Override
    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

    }

    @Override
    public void onSkippedVideo() {
        Log.i(RewardAd.TAG, "onSkippedVideo!");
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int i, Bundle bundle) {
        Log.i(RewardAd.TAG, "onRewardArrived!");
        if (isRewardValid) {
            // An invalid reward leaves the state unchanged, so the close still reports 1.
            rewardAd.rewardState = 200;
        }
    }
}
