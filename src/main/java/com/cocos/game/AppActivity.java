/*
 * Makes an empty FrameLayout the whole content view, hands it to the SDK helper as the place for
 * ad views, and registers the script dispatcher. WeChatBridge.context is set before both, so a
 * sign-in request always has a context.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qs.common.QsSdkHelper;

import app.bridge.GameCallbackDispatcher;

/**
 * The start: the game's activity. Its FrameLayout holds the ad views; script events reach the
 * dispatcher once it is registered.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        WeChatBridge.context = this;
        QsSdkHelper.init(this, container);
        GameCallbackDispatcher.register();
    }
}
