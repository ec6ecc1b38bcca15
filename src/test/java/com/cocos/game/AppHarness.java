/*
 * Base class for the app tests. Before each test it clears QsSdkHelper's static adMgr through
 * reflection, installs a script listener that records every event the native side sends, and
 * starts AppActivity through its whole lifecycle. send delivers a script event and then runs the
 * main looper until it is idle, so work posted with runOnUiThread has finished by the time it
 * returns. sent parses the recorded data of one event name as JSON.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridge;
import com.qs.common.QsSdkHelper;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does and plays the script's side of the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /** Every event sent to the script, as {name, data}. */
    protected final List<String[]> events = Collections.synchronizedList(new ArrayList<>());
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        // A new process has no ad manager yet; the sandbox keeps statics from test to test.
        Field adMgr = QsSdkHelper.class.getDeclaredField("adMgr");
        adMgr.setAccessible(true);
        adMgr.set(null, null);
        JsbBridge.setScriptListener((name, data) -> events.add(new String[]{name, data}));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected void send(String name, String data) {
        JsbBridge.sendToNative(name, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<JSONObject> sent(String name) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        // A synchronized list still has to be locked by hand while iterating, since background
        // work may add events at the same time.
        synchronized (events) {
            for (String[] event : events) {
                if (event[0].equals(name)) {
                    found.add(new JSONObject(event[1]));
                }
            }
        }
        return found;
    }
}
