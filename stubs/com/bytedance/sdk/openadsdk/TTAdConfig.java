package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

/** Stand-in for the ad SDK's config; the stand-in reads only the app id. */
public class TTAdConfig {

    final String appId;

    TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        /**
         * Every option but the app id is ignored; the real config keeps and applies them.
         */
        public Builder useMediation(boolean use) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder setMediationConfig(MediationConfig mediationConfig) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
