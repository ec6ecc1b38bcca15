package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the device-id SDK, which reads the OAID from the device. This device's OAID is the
 * system property "device.oaid"; without it the device has none.
 */
public class MdidSdkHelper {

    /**
     * Answers at once from a JVM property; the real SDK queries the vendor's id services.
     */
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String oaid = System.getProperty("device.oaid");
        if (TextUtils.isEmpty(oaid)) {
            listener.OnSupport(false, null);
        } else {
            listener.OnSupport(true, () -> oaid);
        }
    }
}
