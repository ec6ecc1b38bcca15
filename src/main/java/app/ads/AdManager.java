/*
 * Sets up the mediated ad SDK and owns one object per ad format, routing host calls to them by an
 * integer ad type. The constructor stores the activity and container in static fields, reads the
 * real screen size, then initializes and starts the SDK. Only the start success callback runs
 * loadAllAds and creates the ad objects. The full-screen, interstitial and native ads start
 * loading as they are built, while the reward ad waits for a user id. After that, loadAd passes a
 * user id to one format and showAd hands a JSON request to the format named by its adType: 1
 * reward, 3 full screen, 4 interstitial, 6 banner, 8 native.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.qs.common.AdConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdManager {

    static String TAG = "MsdkAd";
    /**
     * Static, so constructing another AdManager replaces the activity and container that every
     * later create call reads.
     */
    static Activity activity;
    static FrameLayout container;

    /**
     * These stay null until the SDK start callback runs loadAllAds, so loadAd, showAd and
     * removeNativeAd must not be called before that.
     */
    BannerAd banner = null;
    RewardAd rewardAd = null;
    FullScreenAd interstitialAd = null;
    FullScreenAd fullScreenAd = null;
    NativeAd nativeAd = null;

    /**
     * Set in the constructor from getRealMetrics, which includes the system bar areas, and passed
     * to the banner and native ads as their width and height.
     */
    static int screenWidth = 0;
    static int screenHeight = 0;

    // 初始化sdk
    public AdManager(Activity activity, FrameLayout container, String userId) {
        AdManager.activity = activity;
        AdManager.container = container;

        DisplayMetrics outMetrics = new DisplayMetrics();
        AdManager.activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        // Runs last, so the static activity and screen size are already set when init and the
        // later callbacks read them.
        initSdk(userId);
    }

    // 隐私权限配置
    TTCustomController createCustomController() {
        // Each override returns the superclass value unchanged, so this controller answers exactly
        // as the base TTCustomController does.
        return new TTCustomController() {
            @Override
            public String getAndroidId() {
                // 传入android_id
                return super.getAndroidId();
            }

            @Override
            public String getDevOaid() {
                // 传入oaid
                return super.getDevOaid();
            }

            @Override
            public String getMacAddress() {
                // 传入mac地址
                return super.getMacAddress();
            }

            @Override
            public IMediationPrivacyConfig getMediationPrivacyConfig() {
                // Both personal-ad flags also fall back to the MediationPrivacyConfig defaults.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUseAndroidId() {
                // 是否允许SDK使用Android_id
                return super.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                // 是否允许SDK使用Record_audio权限
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public boolean isCanUseWifiState() {
                // 是否允许SDK使用WifiState权限
                return super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                // 是否允许SDK使用WriteExternal权限
                return super.isCanUseWriteExternal();
            }
        };
    }

    void initSdk(String userId) {
        // Only the user id and the channel come from outside; gender, sub-channel, age, value
        // group and the regDay custom entry are fixed literals sent for every user.
        MediationConfigUserInfoForSegment userInfoForSegment = new MediationConfigUserInfoForSegment();
        userInfoForSegment.setUserId(userId);
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel(AdConfig.channelId);
        userInfoForSegment.setSubChannel("200");
        userInfoForSegment.setAge(999);
        userInfoForSegment.setUserValueGroup("msdk-normal-group");
        Map<String, String> customInfos = new HashMap<String, String>();
        customInfos.put("regDay", "1");
        userInfoForSegment.setCustomInfos(customInfos);

        // The segment info reaches the SDK only through this config, passed to setMediationConfig
        // below.
        MediationConfig mediationConfig = new MediationConfig.Builder()
                .setMediationConfigUserInfoForSegment(userInfoForSegment)
                .build();

        // 初始化
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.adAppId)
                .useMediation(true)
                .supportMultiProcess(true)
                .customController(createCustomController())
                .setMediationConfig(mediationConfig)
                .build();
        // init must come before start; start reports its result asynchronously through the
        // callback.
        TTAdSdk.init(activity, config);

        // 启动
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "Msdk初始化成功: " + TTAdSdk.isSdkReady());
                // Ads are created only here, so every format begins after the SDK reports ready.
                loadAllAds();
            }

            @Override
            public void fail(int code, String msg) {
                // On failure nothing is retried and no ad objects are created, so every ad field
                // stays null.
                Log.i(TAG, "Msdk初始化失败:  code = " + code + " msg = " + msg);
            }
        });
    }

    // 广告初始化
    void loadAllAds() {
        // The order only decides which load request is posted first; the ad objects do not depend
        // on each other.
        createBanner();
        createReward();
        createFullScreen();
        createInterstitial();
        createNative();
    }

    // 插屏广告
    void createInterstitial() {
        // Interstitial and full screen share FullScreenAd; they differ only in the code id and in
        // the type sent with their events.
        interstitialAd = new FullScreenAd(activity, AdConfig.halfId, 4);
    }

    // 全屏广告
    void createFullScreen() {
        fullScreenAd = new FullScreenAd(activity, AdConfig.fullId, 3);
    }

    // Native广告
    void createNative() {
        // Native and banner get the same container, so their views share one parent layout.
        nativeAd = new NativeAd(activity, container, screenWidth, screenHeight);
    }

    // 激励广告
    void createReward() {
        rewardAd = new RewardAd(activity);
    }

    // 横幅广告
    void createBanner() {
        banner = new BannerAd(activity, container, screenWidth, screenHeight);
    }

    /**
     * This only sets the user id on one format, and each setUserId starts a new load. Unknown
     * types are ignored. For type 1 this starts the first reward load, because the RewardAd
     * constructor sends no request.
     */
    public void loadAd(int adType, String userId) {
        switch (adType) {
            case 1:
                rewardAd.setUserId(userId);
                break;
            case 3:
                fullScreenAd.setUserId(userId);
                break;
            case 4:
                interstitialAd.setUserId(userId);
                break;
            case 6:
                banner.setUserId(userId);
                break;
            case 8:
                nativeAd.setUserId(userId);
                break;
        }
    }

    public void removeNativeAd() {
        // NativeAd performs the removal on the UI thread and then starts loading a replacement.
        nativeAd.removeAd();
    }

    public void showAd(JSONObject object) {
        // optInt gives 0 when adType is missing or not numeric, which matches no case, so the
        // request is dropped without a report.
        int adType = object.optInt("adType");
        switch (adType) {
            case 1:
                rewardAd.showRewardAd(object);
                break;
            case 3:
                fullScreenAd.show(object);
                break;
            case 4:
                interstitialAd.show(object);
                break;
            case 6:
                banner.showAd(object);
                break;
            case 8:
                nativeAd.showNative(object);
                break;
        }
    }
}
