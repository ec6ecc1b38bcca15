package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.Map;

/** Stand-in for the ad SDK's user segment info; the stand-in reads none of it. */
public class MediationConfigUserInfoForSegment {

    /**
     * These setters store nothing, whereas the real class keeps each value.
     */
    public void setUserId(String userId) {
    }

    public void setGender(String gender) {
    }

    public void setChannel(String channel) {
    }

    public void setSubChannel(String subChannel) {
    }

    public void setAge(int age) {
    }

    public void setUserValueGroup(String group) {
    }

    public void setCustomInfos(Map<String, String> customInfos) {
    }
}
