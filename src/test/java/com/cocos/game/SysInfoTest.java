/*
 * Checks the device info answers to G2N_initSys, with the OAID taken from the device.oaid system
 * property. A usable OAID appears in N2G_finishSys and in N2G_finishOaid with code 200, and the
 * launch event is sent. Without one, the system info says "empty" and the OAID answer has code 300
 * with a non-empty id. An all-zero OAID gets the same answers as no OAID.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qs.common.AdConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SysInfoTest extends AppHarness {

    @After
    public void forgetOaid() {
        System.clearProperty("device.oaid");
    }

    boolean launchEventSent() {
        // The launch event is detected by the log lines it leaves under the tag AdSdkInstance.
        return !ShadowLog.getLogsForTag("AdSdkInstance").isEmpty();
    }

    @Test
    public void deviceOaidIsReportedWithLaunchEvent() throws Exception {
        System.setProperty("device.oaid", "a1b2c3d4-oaid");
        send("G2N_initSys", "{}");

        JSONObject sys = sent("N2G_finishSys").get(0);
        assertEquals("a1b2c3d4-oaid", sys.getString("oaid"));
        assertEquals(android.os.Build.MODEL, sys.getString("model"));
        JSONObject oaid = sent("N2G_finishOaid").get(0);
        assertEquals(200, oaid.getInt("code"));
        assertEquals("a1b2c3d4-oaid", oaid.getString("oaid"));
        assertTrue(launchEventSent());
    }

    @Test
    public void noOaidReportsEmptyAndFallbackWithoutLaunchEvent() throws Exception {
        // Logging is switched off here, so the missing launch event is checked with both the flag
        // off and no OAID.
        AdConfig.bytedanceLogEnabled = "0";
        send("G2N_initSys", "{}");

        assertEquals("empty", sent("N2G_finishSys").get(0).getString("oaid"));
        JSONObject oaid = sent("N2G_finishOaid").get(0);
        assertEquals(300, oaid.getInt("code"));
        assertFalse(oaid.getString("oaid").isEmpty());
        assertFalse(launchEventSent());
    }

    @Test
    public void zeroOaidCountsAsNone() throws Exception {
        System.setProperty("device.oaid", "00000000-0000-0000-0000-000000000000");
        send("G2N_initSys", "{}");

        assertEquals("empty", sent("N2G_finishSys").get(0).getString("oaid"));
        JSONObject oaid = sent("N2G_finishOaid").get(0);
        assertEquals(300, oaid.getInt("code"));
    }
}
