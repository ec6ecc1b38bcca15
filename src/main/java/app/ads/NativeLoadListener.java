/*
 * Receives feed load results for NativeAd, keeps the first ad of the list, and reports ready or
 * failed to the host as type 8.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import app.bridge.NativeEventReporter;

import java.util.List;

class NativeLoadListener implements TTAdNative.FeedAdListener {

    final NativeAd nativeAd;

    NativeLoadListener(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(int code, String message) {
        Log.d(NativeAd.TAG, "load fail, errCode: " + code + ", errMsg: " + message);
        nativeAd.setAdState(-1);
        NativeEventReporter.reportAdState(8, -1, "code: " + code + " msg: " + message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (list != null && !list.isEmpty()) {
            Log.d(NativeAd.TAG, "load success");
            // The slot asks for a single ad, so only the first entry is kept.
            nativeAd.feedAd = list.get(0);
            nativeAd.setAdState(1);
            NativeEventReporter.reportAdState(8, 1, "");
        } else {
            // A null or empty list counts as a failure and is reported with an empty message.
            Log.d(NativeAd.TAG, "load success, but list is null");
            nativeAd.setAdState(-1);
            NativeEventReporter.reportAdState(8, -1, "");
        }
    }
}
