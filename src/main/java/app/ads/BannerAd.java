/*
 * Requests a single banner from the ad SDK and puts it in a strip of its own inside the shared
 * container. The constructor posts the strip's creation and then the first load to the UI thread.
 * BannerLoadListener writes the result back into bannerItem and the ad state. showAd proceeds only
 * after that state is 1. Every state change is also reported to the script under ad type 6.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.model.ad.data.AdItem;
import com.qs.common.AdConfig;
import com.qs.common.BaseAdData;
import com.qs.common.CommonUtils;

import app.bridge.NativeEventReporter;

import org.json.JSONObject;

/**
 * Banner slot, type 6. The banner shows in a full-width, bottom-aligned container added to the
 * shared container.
 */
public class BannerAd extends BaseAdData {

    static String TAG = "MsdkBannerAd";

    Activity activity;
    FrameLayout bannerContainer = null;
    int imageWidth = 0;
    AdItem bannerItem = null;

    /**
     * addContainer is posted before the first load, so on the UI thread bannerContainer exists
     * before showBanner can add to it.
     */
    BannerAd(Activity act, FrameLayout con, int width, int height) {
        this.activity = act;
        act.runOnUiThread(() -> addContainer(act, con));
        this.imageWidth = width;

        loadBanner();
    }

    // 加载横幅广告
    private void loadAd() {
        // State 2 is set and reported before the request; the listener later replaces it with 1 on
        // a loaded item or -1 on failure.
        setAdState(2);
        NativeEventReporter.reportAdState(6, 2, "");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The accepted image size is the given width with the height from bannerHeight, and only
        // one ad is asked for.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.bannerId)
                .setImageAcceptedSize(imageWidth, bannerHeight())
                .setAdCount(1)
                .build();

        mTTAdNative.loadBannerAd(adSlot, new BannerLoadListener(this));
    }

    private void addContainer(Activity activity, FrameLayout con) {
        bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM;
        con.addView(bannerContainer, params);
    }

    /**
     * 640x100 banner proportions across the screen width; the screen height is not needed.
     */
    int bannerHeight() {
        // Integer division rounds down: a width of 1080 gives 108000 / 640 = 168 pixels, and a
        // width of 0 gives 0.
        return imageWidth * 100 / 640;
    }

    private void showBanner(JSONObject data) {
        View adView = this.bannerItem.getView();
        ViewParent parent = adView.getParent();
        // An Android view that already has a parent cannot be added again, so a second show of the
        // same item first detaches it.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        this.bannerContainer.addView(adView, new FrameLayout.LayoutParams(imageWidth, bannerHeight()));
        // The show event carries the ecpm the item's mediation manager gives for this show,
        // together with the script's payload.
        CommonUtils.reportShowEvent(6, this.bannerItem.getMediationManager().getShowEcpm(), data, "");
    }

    public void loadBanner() {
        Log.i(TAG, "横幅广告加载，ID: " + AdConfig.bannerId);
        activity.runOnUiThread(() -> loadAd());
    }

    public void setUserId(String userId) {
        // A new user id always starts a fresh load, replacing the state with 2 again.
        this.userId = userId;
        loadBanner();
    }

    public void showAd(JSONObject data) {
        // Nothing happens and nothing is reported unless a load succeeded; the check runs on the
        // caller's thread and only the view work is posted.
        if (getAdState() != 1 || bannerItem == null) return;
        activity.runOnUiThread(() -> showBanner(data));
    }
}
