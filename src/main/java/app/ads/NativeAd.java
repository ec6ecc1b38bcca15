/*
 * Manages one feed ad drawn in a bottom-aligned child frame of the shared container. Construction
 * posts the frame creation and then the first load to the UI thread, so the frame exists before
 * any render. NativeLoadListener keeps the first returned ad and marks it ready. showNative
 * renders it through NativeRenderListener, which attaches its view, and removeAd detaches and
 * destroys the ad before loading the next one.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.qs.common.AdConfig;
import com.qs.common.BaseAdData;

import app.bridge.NativeEventReporter;

import org.json.JSONObject;

public class NativeAd extends BaseAdData {

    static String TAG = "MsdkNativeAd";

    Activity activity;
    /**
     * Created on the UI thread by addContainer, and null until that posted task runs.
     */
    FrameLayout expressContainer = null;
    /**
     * The ad slot uses imageWidth with a fixed 200 dp height instead of imageHeight.
     */
    int imageWidth = 0;
    int imageHeight = 0;
    TTFeedAd feedAd = null;

    NativeAd(Activity act, FrameLayout con, int width, int height) {
        this.activity = act;
        // Posted before the task that loadNative posts, so the UI thread adds the frame before the
        // first load and before any render.
        act.runOnUiThread(() -> addContainer(act, con));
        this.imageWidth = width;
        this.imageHeight = height;

        loadNative();
    }

    // 加载原生广告
    private void loadFeed() {
        setAdState(2);
        NativeEventReporter.reportAdState(8, 2, "");
        TTAdNative mTTAdNative  = TTAdSdk.getAdManager().createAdNative(activity);
        Log.d(TAG, "nativeId: " + AdConfig.nativeId);
        // Requests one ad at screen width and 200 dp tall; the render listener sizes the view to
        // the same 200 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.nativeId)
                .setImageAcceptedSize(imageWidth, dp2px(200))
                .setAdCount(1)
                .build();

        mTTAdNative.loadFeedAd(adSlot, new NativeLoadListener(this));
    }

    private void addContainer(Activity activity, FrameLayout con) {
        expressContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Bottom gravity with a wrap-content height pins the ad to the bottom edge of the
        // container.
        params.gravity = Gravity.BOTTOM;
        con.addView(expressContainer, params);
    }

    public int dp2px(float dipValue){
        float scale = this.activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 200 dp at density 2.75 gives
        // 550.5, which becomes 550.
        return (int) (dipValue * scale + 0.5f);
    }

    private void removeNative() {
        if (this.feedAd != null) {
            // The view is taken out of its parent before destroy, so it leaves the screen.
            View adView = this.feedAd.getAdView();
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            this.feedAd.destroy();
            this.feedAd = null;
            Log.d(TAG, "removeNative success");
        } else {
            Log.d(TAG, "removeNative fail");
        }

        // A replacement load starts whether or not an ad was present.
        loadNative();
    }

    private void renderNative(JSONObject data) {
        MediationNativeManager mediationManager = this.feedAd.getMediationManager();
        // Only express ads are rendered; for any other kind the call does nothing and no view is
        // added.
        if (mediationManager != null && mediationManager.isExpress()) {
            this.feedAd.setExpressRenderListener(new NativeRenderListener(this, data));
            this.feedAd.render();
        }
    }

    public void loadNative() {
        Log.i(TAG, "原生广告加载，ID: " + AdConfig.nativeId);
        activity.runOnUiThread(() -> loadFeed());
    }

    public void setUserId(String userId) {
        this.userId = userId;
        loadNative();
    }

    public void removeAd() {
        activity.runOnUiThread(() -> removeNative());
    }

    public void showNative(JSONObject data) {
        // Checked on the calling thread before posting, so a show that arrives before loading
        // finishes is ignored.
        if (getAdState() != 1 || feedAd == null) return;
        activity.runOnUiThread(() -> renderNative(data));
    }
}
