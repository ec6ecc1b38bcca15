/*
 * Takes the SDK's banner load result for one BannerAd and writes it back into that object. On
 * success with a non-empty list it keeps the first item and sets state 1. On an error, or on a
 * null or empty list, it sets state -1. Each outcome is reported to the script under ad type 6,
 * and an error's report carries the SDK's code and message.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.ad.load.listener.AdListener;
import com.bytedance.sdk.openadsdk.model.ad.data.AdItem;

import app.bridge.NativeEventReporter;

import java.util.List;

class BannerLoadListener implements AdListener {

    final BannerAd bannerAd;

    BannerLoadListener(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onError(int code, String message) {
        Log.d(BannerAd.TAG, "load fail, errCode: " + code + ", errMsg: " + message);
        bannerAd.setAdState(-1);
        NativeEventReporter.reportAdState(6, -1, "code: " + code + " msg: " + message);
    }

    @Override
    public void onAdLoad(List<AdItem> list) {
        // Only the first banner is kept, matching setAdCount(1).
        if (list != null && !list.isEmpty()) {
            Log.d(BannerAd.TAG, "load success");
            bannerAd.bannerItem = list.get(0);
            bannerAd.setAdState(1);
            NativeEventReporter.reportAdState(6, 1, "");
        } else {
            Log.d(BannerAd.TAG, "load success, but list is null");
            bannerAd.setAdState(-1);
            NativeEventReporter.reportAdState(6, -1, "");
        }
    }
}
