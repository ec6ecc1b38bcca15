/*
 * Receives reward load results. On cache it stores the ad and sets RewardAd to ready; on error it
 * sets it to failed.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.bridge.NativeEventReporter;

class RewardLoadListener implements TTAdNative.RewardVideoAdListener {

    final RewardAd rewardAd;

    RewardLoadListener(RewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public void onError(int code, String message) {
        Log.i(RewardAd.TAG, "onError: " + message);
        this.rewardAd.setAdState(-1);
        // The host gets an empty message; the code and message only reach the log.
        NativeEventReporter.reportAdState(1, -1, "");
    }

    @Override
    public void onRewardVideoCached() {
        Log.i(RewardAd.TAG, "onRewardVideoCached");
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.i(RewardAd.TAG, "onRewardVideoAdLoad");
        // Stored on load, but the state stays at loading until the cached overload runs.
        this.rewardAd.rewardVideoAd = ad;
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        Log.i(RewardAd.TAG, "onRewardVideoCached");
        this.rewardAd.rewardVideoAd = ad;
        this.rewardAd.setAdState(1);
        NativeEventReporter.reportAdState(1, 1, "");
    }
}
