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

    static final int NO_CODE_ID = 40006;
    static final String NO_CODE_ID_MSG = "code id is empty";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.codeId)) {
            listener.onError(NO_CODE_ID, NO_CODE_ID_MSG);
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.codeId);
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.codeId)) {
            listener.onError(NO_CODE_ID, NO_CODE_ID_MSG);
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(slot.codeId);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (TextUtils.isEmpty(slot.codeId)) {
            listener.onError(NO_CODE_ID, NO_CODE_ID_MSG);
            return;
        }
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTFeedAd(context, slot.codeId));
        }
        listener.onFeedAdLoad(ads);
    }

    /** Banner loads (type 6) reach their listener through the ComponentLoader. */
    public void loadBannerAd(AdSlot slot, AdListener listener) {
        if (TextUtils.isEmpty(slot.codeId)) {
            ComponentLoader.getInstance().dispatchError(listener, NO_CODE_ID, NO_CODE_ID_MSG);
            return;
        }
        AdItem item = new AdItem(context, slot.codeId, false);
        ComponentLoader.getInstance().dispatchSuccess(listener, Collections.singletonList(item));
    }
}
