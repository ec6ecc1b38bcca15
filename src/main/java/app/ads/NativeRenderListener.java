/*
 * Handles render and display events for a NativeAd express feed ad. When rendering succeeds it
 * moves the ad's view into the native container at a 200 dp height. When the ad is displayed it
 * reports the eCPM along with the show request.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.qs.common.CommonUtils;

import org.json.JSONObject;

class NativeRenderListener implements MediationExpressRenderListener {

    final NativeAd nativeAd;
    final JSONObject object;

    NativeRenderListener(NativeAd nativeAd, JSONObject object) {
        this.nativeAd = nativeAd;
        this.object = object;
    }

    // 此回调表示异步渲染结果
    @Override
    public void onRenderSuccess(View view, float v, float v1, boolean b) {
        Log.d(NativeAd.TAG, "feed express render success");
        // Uses the feed ad's own view, not the view passed to this callback.
        View adView = this.nativeAd.feedAd.getAdView();
        // An Android view can have only one parent, so it is detached first; otherwise adding it
        // again after a second render would throw.
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Fixed at 200 dp, the same height requested in the ad slot.
        layoutParams.height = nativeAd.dp2px(200);
        adView.setLayoutParams(layoutParams);
        this.nativeAd.expressContainer.addView(adView, layoutParams);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failures are only logged; the state stays ready and no view is added.
        Log.d(NativeAd.TAG, "feed express render fail, errCode: " + code + ", errMsg: " + msg);
    }

    // 广告点击回调
    @Override
    public void onAdClick() {
        Log.d(NativeAd.TAG, "express click");
    }

    // 广告展示回调，上报展示事件
    @Override
    public void onAdShow() {
        Log.d(NativeAd.TAG, "express show");
        // The try block stops a failing report or a missing feed ad from throwing out of the SDK
        // callback; the error is logged instead.
        try {
            CommonUtils.reportShowEvent(
                    8,
                    this.nativeAd.feedAd.getMediationManager().getShowEcpm(),
                    object,
                    ""
            );
        } catch (Exception e) {
            Log.d(NativeAd.TAG, "logAdPlay e: " + e);
        }
    }
}
