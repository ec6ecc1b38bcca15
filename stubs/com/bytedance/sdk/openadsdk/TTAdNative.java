package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.ad.load.listener.AdListener;
import com.bytedance.sdk.openadsdk.core.component.loader.ComponentLoader;
import com.bytedance.sdk.openadsdk.model.ad.data.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's loader: a request without a code id fails, any other is filled at
 * once with an ad of that slot, in the SDK's callback order.
 */
public class TTAdNative {

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Loads finish inside the call and fail only on an empty code id; the real SDK fetches over
     * the network and calls back later.
     */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (failsWithoutCodeId(slot, listener::onError)) {
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.codeId);
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failsWithoutCodeId(slot, listener::onError)) {
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(slot.codeId);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (failsWithoutCodeId(slot, listener::onError)) {
            return;
        }
        List<TTFeedAd> ads = new ArrayList<>();
        // This always gives exactly adCount ads, where the real SDK may fill fewer.
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTFeedAd(context, slot.codeId));
        }
        listener.onFeedAdLoad(ads);
    }

    /** Banner loads (type 6) reach their listener through the ComponentLoader. */
    public void loadBannerAd(AdSlot slot, AdListener listener) {
        if (failsWithoutCodeId(slot, (code, msg) -> ComponentLoader.getInstance().dispatchError(listener, code, msg))) {
            return;
        }
        AdItem item = new AdItem(context, slot.codeId, false);
        ComponentLoader.getInstance().dispatchSuccess(listener, Collections.singletonList(item));
    }

    /** Reports the error and answers true when the request has no code id. */
    private static boolean failsWithoutCodeId(AdSlot slot, ErrorSink sink) {
        if (!TextUtils.isEmpty(slot.codeId)) {
            return false;
        }
        sink.onError(40006, "code id is empty");
        return true;
    }
}
