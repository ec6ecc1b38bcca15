package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's JS-to-Java bridge. The engine is not rebuilt: this keeps the
 * native callback and plays the script's side, so a run or test can send events and hear answers.
 */
public class JsbBridge {

    public interface ICallback {
        void onScript(String eventName, String eventData);
    }

    private static ICallback nativeCallback;
    private static ICallback scriptListener;

    public static void setCallback(ICallback callback) {
        nativeCallback = callback;
    }

    /** The script's side: what sendToScript hands each event to. */
    public static void setScriptListener(ICallback listener) {
        scriptListener = listener;
    }

    /** The script's side: an event from the script to the native callback. */
    public static void sendToNative(String eventName, String eventData) {
        if (nativeCallback != null) {
            nativeCallback.onScript(eventName, eventData);
        }
    }

    /**
     * Calls a Java listener; the real method is native and reaches the script engine.
     */
    public static void sendToScript(String eventName, String eventData) {
        if (scriptListener != null) {
            scriptListener.onScript(eventName, eventData);
        }
    }
}
