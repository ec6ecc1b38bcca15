/*
 * Drives the ad slots end to end through the bridge. Each test sends script events and then
 * inspects three things: the events sent back, the views under the ad container and the requests
 * reaching a local MockWebServer. states collects one type's N2G_updateAdState values in order,
 * and finishState returns the first N2G_finishAd state. Some tests call listeners directly to
 * produce outcomes such as a video error or an empty feed list.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.ad.load.listener.AdListener;
import com.bytedance.sdk.openadsdk.core.component.loader.ComponentLoader;
import com.bytedance.sdk.openadsdk.model.ad.data.AdItem;
import com.cocos.game.AppHarness;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.codec.digest.DigestUtils;
import com.qs.common.AdConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdSlotsTest extends AppHarness {

    /**
     * Each test gets a new server; startServer queues one empty JSON answer before starting it.
     */
    MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * entryUrl is the server's root without its trailing slash, so the report path can be appended
     * directly; the reward test checks that the posted body replaces dataStr's values under the
     * same keys.
     */
    String showData(int adType) throws Exception {
        return new JSONObject().put("adType", adType).put("Game", "mj").put("DeviceId", "dev-1").put("sKey", "key")
                .put("dataStr", "{\"e\":\"preEcpm\",\"p\":\"ptfId\",\"r\":\"ritId\"}")
                .put("entryUrl", server.url("/").toString().replaceAll("/$", "")).toString();
    }

    /**
     * The values stay in the order they were sent, so List.of(2, 1) means a 2 followed later by a
     * 1.
     */
    List<Integer> states(int adType) throws Exception {
        List<Integer> states = new ArrayList<>();
        for (JSONObject state : sent("N2G_updateAdState")) {
            if (state.getInt("adType") == adType) {
                states.add(state.getInt("adState"));
            }
        }
        return states;
    }

    /**
     * Only the first finish of the type is returned, and a missing one fails the test.
     */
    int finishState(int adType) throws Exception {
        for (JSONObject finish : sent("N2G_finishAd")) {
            if (finish.getInt("adType") == adType) {
                return finish.getInt("finishState");
            }
        }
        throw new AssertionError("no N2G_finishAd for " + adType);
    }

    /**
     * The first child of the content root is the FrameLayout from AppActivity.onCreate, the
     * container the slots add their own boxes to.
     */
    FrameLayout adContainer() {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initAdLoadsEverySlotAndLoadAdReloads() throws Exception {
        // Before G2N_initAd, a load request produces no event at all.
        send("G2N_loadAd", "{\"adType\":1,\"uid\":\"p1\"}");
        assertTrue(events.isEmpty());

        send("G2N_initAd", "{\"udid\":\"u1\"}");
        // Init loads types 6, 3, 4 and 8 once each, and each reports 2 then 1.
        for (int adType : new int[]{6, 3, 4, 8}) {
            assertEquals(List.of(2, 1), states(adType));
        }
        // After init the reward slot has reported only 2; the 1 arrives once G2N_loadAd brings a
        // uid.
        assertEquals(List.of(2), states(1));

        send("G2N_loadAd", "{\"adType\":1,\"uid\":\"p1\"}");
        send("G2N_loadAd", "{\"adType\":6,\"uid\":\"p1\"}");
        send("G2N_loadAd", "{\"adType\":5,\"uid\":\"p1\"}");
        assertEquals(List.of(2, 2, 1), states(1));
        assertEquals(List.of(2, 1, 2, 1), states(6));
        // The total of 13 comes from 8 events for the four slots at init, 1 from the reward slot,
        // and 2 each from the reward and banner reloads; type 5 adds none.
        assertEquals(13, events.size());
    }

    @Test
    public void emptyAppIdLoadsNothing() throws Exception {
        // With an empty ad app id, init loads no slot and reports nothing.
        AdConfig.adAppId = "";
        send("G2N_initAd", "{\"udid\":\"u1\"}");
        assertTrue(events.isEmpty());
    }

    @Test
    public void loadErrorReportsSdkCodeAndMessage() throws Exception {
        AdConfig.fullId = "";
        send("G2N_initAd", "{\"udid\":\"u1\"}");
        assertEquals(List.of(2, -1), states(3));
        // get(4) depends on the order in which init loads the slots; the param holds the SDK's own
        // code and message.
        assertEquals("code: 40006 msg: code id is empty", sent("N2G_updateAdState").get(4).getString("param"));
    }

    @Test
    public void rewardShowReportsEcpmFinishAndSignedLog() throws Exception {
        send("G2N_initAd", "{\"udid\":\"u1\"}");
        send("G2N_loadAd", "{\"adType\":1,\"uid\":\"p1\"}");
        // The show ends with finish state 2, and the states gain a further 2 then 1 after the
        // show.
        send("G2N_showAd", showData(1));

        JSONObject ecpm = sent("N2G_addEcpm").get(0);
        assertEquals(1, ecpm.getInt("adType"));
        assertEquals("100", ecpm.getString("ecpm"));
        assertEquals(2, finishState(1));
        assertEquals(List.of(2, 2, 1, 2, 1), states(1));

        // The report is sent off the main thread, so the test waits up to five seconds for it.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/Api/v1/Logs/Put", request.getPath());
        String body = request.getBody().readUtf8();
        assertEquals("{\"e\":\"100\",\"p\":\"pangle\",\"r\":\"" + AdConfig.rewardId + "\"}", body);
        assertEquals("mj", request.getHeader("Game"));
        assertEquals("dev-1", request.getHeader("DeviceId"));
        // The Sign header is the MD5 hex of MsgTime, Game, sKey and the body joined in that order.
        assertEquals(DigestUtils.md5Hex(request.getHeader("MsgTime") + "mj" + "key" + body), request.getHeader("Sign"));
    }

    @Test
    public void fullScreenShowFinishesWithOneOnServerClock() throws Exception {
        // After the server time is set, MsgTime follows the server clock: set to 1000000, it reads
        // 1000000 to 1000002 depending on how long the test runs.
        send("G2N_updateTime", "{\"serverTime\":1000000}");
        send("G2N_initAd", "{\"udid\":\"u1\"}");
        send("G2N_showAd", showData(3));

        // A full-screen show finishes with 1, while the reward show above finishes with 2.
        assertEquals(1, finishState(3));
        assertEquals(List.of(2, 1, 2, 1), states(3));
        long msgTime = Long.parseLong(server.takeRequest(5, TimeUnit.SECONDS).getHeader("MsgTime"));
        assertTrue(msgTime >= 1000000 && msgTime <= 1000002);
    }

    @Test
    public void bannerAndNativeShowAtBottomAndNativeCloses() throws Exception {
        send("G2N_initAd", "{\"udid\":\"u1\"}");
        send("G2N_showAd", showData(6));
        send("G2N_showAd", showData(8));

        // The test relies on the banner's box being the container's first child and the native box
        // its second.
        FrameLayout banner = (FrameLayout) adContainer().getChildAt(0);
        FrameLayout nativeBox = (FrameLayout) adContainer().getChildAt(1);
        assertEquals(1, banner.getChildCount());
        assertEquals(1, nativeBox.getChildCount());
        assertEquals(android.view.Gravity.BOTTOM, ((FrameLayout.LayoutParams) nativeBox.getLayoutParams()).gravity);
        // Each of the two shows reports one ecpm event.
        assertEquals(2, sent("N2G_addEcpm").size());

        View nativeView = nativeBox.getChildAt(0);
        // Closing empties the native box and leaves the removed view with no parent.
        send("G2N_closeNative", "{}");
        assertEquals(0, nativeBox.getChildCount());
        assertNull(nativeView.getParent());
        assertEquals(List.of(2, 1, 2, 1), states(8));
    }

    @Test
    public void rewardClosedWithoutRewardGivesOneAndVideoErrorMinusOne() throws Exception {
        RewardAd rewardAd = new RewardAd(activity);
        rewardAd.setUserId("p1");
        new RewardInteractionListener(rewardAd, new JSONObject()).onAdClose();
        assertEquals(1, finishState(1));

        // finishState returns the first match, so clearing makes it see the video error's finish
        // and not the earlier close.
        events.clear();
        new RewardInteractionListener(rewardAd, new JSONObject()).onVideoError();
        assertEquals(-1, finishState(1));
        // These are the only states left after the clear: the video error is followed by 2 then 1
        // for the reward slot.
        assertEquals(List.of(2, 1), states(1));
    }

    @Test
    public void emptyFeedListFails() throws Exception {
        // The constructor's load reports 2 then 1, and the empty list handed to the listener
        // afterwards sets -1.
        NativeAd nativeAd = new NativeAd(activity, adContainer(), 1080, 1920);
        new NativeLoadListener(nativeAd).onFeedAdLoad(Collections.emptyList());
        assertEquals(List.of(2, 1, -1), states(8));
        assertEquals(-1, nativeAd.getAdState());
    }

    @Test
    public void componentLoaderHandsBannerResultsToTheListener() {
        List<Object> got = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override
            public void onError(int code, String msg) {
                got.add(code + " " + msg);
            }

            @Override
            public void onAdLoad(List<AdItem> items) {
                got.add(items);
            }
        };
        List<AdItem> items = List.of(new AdItem(activity, "b1", false));
        // A null listener is skipped without an exception, so only the two calls with a listener
        // add entries.
        ComponentLoader.getInstance().dispatchSuccess(listener, items);
        ComponentLoader.getInstance().dispatchError(listener, 3, "no fill");
        ComponentLoader.getInstance().dispatchError(null, 3, "no fill");
        ComponentLoader.getInstance().dispatchSuccess(null, items);

        assertEquals(2, got.size());
        // The listener receives the same list instance that was dispatched.
        assertSame(items, got.get(0));
        assertEquals("3 no fill", got.get(1));
    }
}
