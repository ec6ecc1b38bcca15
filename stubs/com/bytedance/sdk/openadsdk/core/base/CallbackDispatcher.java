package com.bytedance.sdk.openadsdk.core.base;

import android.util.Log;

/**
 * Stand-in for the ad SDK's load-result dispatcher: a loader of one ad type hands each result to
 * its listener through the subclass.
 */
public abstract class CallbackDispatcher<L, T> {

    protected abstract int getType();

    protected abstract void onError(L callback, int code, String msg);

    protected abstract void onSuccess(L callback, T result);

    public void dispatchError(L callback, int code, String msg) {
        Log.d("CallbackDispatcher", "type " + getType() + " load error " + code + ": " + msg);
        onError(callback, code, msg);
    }

    public void dispatchSuccess(L callback, T result) {
        Log.d("CallbackDispatcher", "type " + getType() + " loaded");
        onSuccess(callback, result);
    }
}
