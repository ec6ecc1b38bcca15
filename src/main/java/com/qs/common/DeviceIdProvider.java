/*
 * Builds a device id from the android id and Build.FINGERPRINT. It reads them through
 * QsSdkHelper.activity, which must be set before the call.
 */
package com.qs.common;

import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device id used where the device gives no usable OAID.
 */
abstract class DeviceIdProvider {

    static String logTag = "QsOaid";

    /**
     * A name-based UUID of the device's android id and build fingerprint, so every call on one
     * device gives the same value.
     */
    static String getFallbackOaid() {
        // If the android id is null, string concatenation turns it into the text null, so a value
        // is still produced.
        String androidId = Settings.Secure.getString(QsSdkHelper.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((androidId + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
