/*
 * Handles playback events for one show of a FullScreenAd and keeps that show's request JSON, so
 * the impression report can carry it.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qs.common.CommonUtils;

import app.bridge.NativeEventReporter;

import org.json.JSONObject;

class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    final FullScreenAd fullScreenAd;
    final JSONObject object;

    FullScreenInteractionListener(FullScreenAd fullScreenAd, JSONObject object) {
        this.fullScreenAd = fullScreenAd;
        this.object = object;
    }

    @Override
    public void onAdShow() {
        Log.d(FullScreenAd.TAG, "InterstitialFull onAdShow");
        // Reports the eCPM of the ad actually shown, read from its mediation manager, together
        // with the show request.
        CommonUtils.reportShowEvent(
                fullScreenAd.adType,
                this.fullScreenAd.ad.getMediationManager().getShowEcpm(),
                object,
                ""
        );
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d(FullScreenAd.TAG, "InterstitialFull onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        Log.d(FullScreenAd.TAG, "InterstitialFull onAdClose");

        // This listener sends only finish code 1, because this format has no reward outcome.
        NativeEventReporter.reportFinishAd(this.fullScreenAd.adType, 1);

        // The shown ad is destroyed and a new load is started, so the slot refills after every
        // close.
        this.fullScreenAd.ad.getMediationManager().destroy();
        this.fullScreenAd.requestLoad();
    }

    @Override
    public void onVideoComplete() {
        Log.d(FullScreenAd.TAG, "InterstitialFull onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        Log.d(FullScreenAd.TAG, "InterstitialFull onSkippedVideo");
    }

}
