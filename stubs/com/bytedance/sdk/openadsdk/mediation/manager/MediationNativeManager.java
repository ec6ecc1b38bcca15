package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the ad SDK's mediation manager, one for every kind of ad. */
public class MediationNativeManager {

    /** The stand-in network's eCPM and name. */
    static final String ECPM = "100";
    static final String SDK_NAME = "pangle";

    private final String slotId;
    private final boolean express;
    private boolean destroyed;

    public MediationNativeManager(String slotId, boolean express) {
        this.slotId = slotId;
        this.express = express;
    }

    /**
     * Always gives the fixed eCPM and name; the real one reports the shown ad's network.
     */
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(ECPM, SDK_NAME, slotId);
    }

    public boolean isExpress() {
        return express;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
