package com.bytedance.sdk.openadsdk.mediation.init;

/** Stand-in for the ad SDK's mediation config; the stand-in reads none of it. */
public class MediationConfig {

    public static class Builder {
        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment info) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
