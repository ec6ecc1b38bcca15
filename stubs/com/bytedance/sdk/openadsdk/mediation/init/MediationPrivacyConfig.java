package com.bytedance.sdk.openadsdk.mediation.init;

/** Stand-in for the ad SDK's default mediation privacy settings. */
public class MediationPrivacyConfig implements IMediationPrivacyConfig {

    @Override
    public boolean isLimitPersonalAds() {
        return false;
    }

    @Override
    public boolean isProgrammaticRecommend() {
        return true;
    }
}
