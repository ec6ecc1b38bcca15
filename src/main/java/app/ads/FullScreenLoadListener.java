/*
 * Receives load results for a FullScreenAd, sets its state to ready or failed, and forwards each
 * change to the host.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.bridge.NativeEventReporter;

class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

    final FullScreenAd fullScreenAd;

    FullScreenLoadListener(FullScreenAd fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    @Override
    public void onError(int code, String message) {
        Log.d(FullScreenAd.TAG, "InterstitialFull onError code = " + code + " msg = " + message);
        fullScreenAd.setAdState(-1);
        // The error code and message are passed to the host in the third argument.
        NativeEventReporter.reportAdState(fullScreenAd.adType, -1, "code: " + code + " msg: " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        Log.d(FullScreenAd.TAG, "InterstitialFull onFullScreenVideoLoaded");
        // Stores the ad but leaves the state at loading; showing waits for the cached callback
        // that carries the ad.
        this.fullScreenAd.ad = ttFullScreenVideoAd;
    }

    @Override
    public void onFullScreenVideoCached() {
        // This overload, which has no ad argument, only logs; the state change happens in the
        // overload below.
        Log.d(FullScreenAd.TAG, "InterstitialFull onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        Log.d(FullScreenAd.TAG, "InterstitialFull onFullScreenVideoCached");
        fullScreenAd.ad = ad;
        fullScreenAd.setAdState(1);
        NativeEventReporter.reportAdState(fullScreenAd.adType, 1, "");
    }

}
