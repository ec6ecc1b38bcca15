/*
 * Checks what starting the app sets up: the loaded ad config values and the dispatcher's handling
 * of G2N_updateTime and G2N_showToast. It also checks that a body that is not JSON, or an unknown
 * event name, is dropped without any event being sent back.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.widget.TextView;

import com.gaoge.xcmahjong.R;
import com.qs.common.AdConfig;
import com.qs.common.CommonUtils;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends AppHarness {

    @Test
    public void startLoadsConfigAndRegistersDispatcher() {
        assertEquals("5001121", AdConfig.adAppId);
        assertEquals("102000006", AdConfig.bannerId);
        assertEquals("1", AdConfig.bytedanceLogEnabled);

        send("G2N_updateTime", "{\"serverTime\":1000}");
        // The offset is device seconds minus server seconds; the tolerance of one allows for the
        // clock second changing during the test.
        long expected = System.currentTimeMillis() / 1000 - 1000;
        assertTrue(Math.abs(CommonUtils.timeOffset - expected) <= 1);
    }

    @Test
    public void showToastShowsBothTextsAQuarterOfTheScreenHigh() {
        send("G2N_showToast", "{\"t1\":\"Win\",\"t2\":\"+200\"}");

        View view = ShadowToast.getLatestToast().getView();
        assertEquals("Win", ((TextView) view.findViewById(R.id.custom_toast_text1)).getText().toString());
        assertEquals("+200", ((TextView) view.findViewById(R.id.custom_toast_text2)).getText().toString());
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The toast's height is a quarter of the screen height with integer division: 1920 gives
        // 480.
        assertEquals(screenHeight / 4, view.getLayoutParams().height);
    }

    @Test
    public void showToastWithoutSecondTextThrows() {
        // A missing t2 makes the handler throw, with the JSONException wrapped in a
        // RuntimeException, and no toast is shown.
        RuntimeException e = assertThrows(RuntimeException.class, () -> send("G2N_showToast", "{\"t1\":\"Win\"}"));
        assertTrue(e.getCause() instanceof JSONException);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bodyThatIsNotJsonAndUnknownEventsAreDropped() {
        // Neither call throws; the body that is not JSON and the unknown name are both ignored.
        send("G2N_showToast", "t1=Win");
        send("G2N_unknown", "{\"t1\":\"Win\",\"t2\":\"+200\"}");

        assertNull(ShadowToast.getLatestToast());
        assertTrue(events.isEmpty());
    }
}
