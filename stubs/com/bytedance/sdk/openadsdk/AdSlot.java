package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/** Stand-in for the ad SDK's load request; the stand-in reads the code id and the ad count. */
public class AdSlot {

    final String codeId;
    final int adCount;

    AdSlot(String codeId, int adCount) {
        this.codeId = codeId;
        this.adCount = adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String id) {
            codeId = id;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        /**
         * User id, orientation, image size and mediation slot are dropped; the real AdSlot keeps
         * them.
         */
        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot slot) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, adCount);
        }
    }
}
