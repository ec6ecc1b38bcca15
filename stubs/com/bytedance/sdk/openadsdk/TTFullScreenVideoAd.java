package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/** Stand-in for the ad SDK's full-screen video ad: a show plays it to its end at once. */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationNativeManager manager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        manager = new MediationNativeManager(codeId, false);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    /**
     * Fires show, complete and close at once without opening anything; the real SDK opens its
     * player activity.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (manager.isDestroyed() || listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }
}
