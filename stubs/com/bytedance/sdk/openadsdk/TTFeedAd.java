package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.model.ad.data.AdItem;

/** Stand-in for the ad SDK's feed (express) ad: render() hands its view to the listener. */
public class TTFeedAd extends AdItem {

    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context, String codeId) {
        super(context, codeId, true);
    }

    public View getAdView() {
        return getView();
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Succeeds at once; the real render builds the ad view asynchronously and can fail.
     */
    public void render() {
        if (getMediationManager().isDestroyed() || renderListener == null) {
            return;
        }
        renderListener.onRenderSuccess(getView(), -1, -2, true);
        renderListener.onAdShow();
    }
}
