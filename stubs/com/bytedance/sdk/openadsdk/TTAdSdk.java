package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK's entry point (the ad service is not rebuilt): start succeeds when the
 * kept config has an app id.
 */
public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        ready = false;
    }

    /**
     * Checks only the app id; the real start initialises its services and may answer later.
     */
    public static void start(Callback callback) {
        ready = config != null && !TextUtils.isEmpty(config.appId);
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "app id is empty");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
