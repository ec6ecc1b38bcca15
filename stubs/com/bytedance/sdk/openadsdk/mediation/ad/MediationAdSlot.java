package com.bytedance.sdk.openadsdk.mediation.ad;

/** Stand-in for the ad SDK's mediation options of a load; the stand-in reads none of them. */
public class MediationAdSlot {

    public static class Builder {
        /**
         * Every option is ignored here; the real builder keeps them for the load.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
