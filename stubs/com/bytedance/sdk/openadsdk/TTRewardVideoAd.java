package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/** Stand-in for the ad SDK's reward video ad: a show plays it to its end and grants the reward. */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int code, String msg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private final MediationNativeManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        manager = new MediationNativeManager(codeId, false);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /**
     * Fires show, complete, reward and close at once and never onRewardVerify; the real SDK opens
     * a player first.
     */
    public void showRewardVideoAd(Activity activity) {
        if (manager.isDestroyed() || listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardArrived(true, 0, new Bundle());
        listener.onAdClose();
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }
}
