/*
 * Static bridge that wires the hosting activity to ad, device-id and toast features. init runs
 * first: it stores the activity and container, copies qsBuildCfg.json into AdConfig, starts the ad
 * SDK and caches the decor view. initAdMgr then builds the AdManager used by showAd, onResume and
 * showNative. initSdk resolves the channel and gathers device and network info, which it reports
 * when the OAID callback arrives. It also reports "empty" if five seconds pass before that
 * callback. showToast moves to the UI thread to show a custom toast layout.
 */
package com.qs.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.gaoge.xcmahjong.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdManager;
import app.bridge.NativeEventReporter;
import app.channel.ChannelReader;
import sdk.AdSdkInstance;
import settings.AdSettings;

public abstract class QsSdkHelper {

    static String logTag = "QsMgr";

    static Activity activity;

    static AdManager adMgr;
    static FrameLayout adContainer;
    static ViewGroup decorView;

    /**
     * Joins the asset's lines with no separator and trims the result. Any IOException clears the
     * buffer, so the caller gets an empty string, which the JSONObject constructor rejects.
     */
    static String readBuildConfig() {
        AssetManager mgr = activity.getAssets();
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(mgr.open("qsBuildCfg.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            sb.delete(0, sb.length());
        }

        return sb.toString().trim();
    }

    /**
     * The activity must be set before loadBuildConfig and initAds, because both read it.
     * loadBuildConfig must fill AdConfig before initAds runs.
     */
    public static void init(Activity act, FrameLayout container) {
        activity = act;
        adContainer = container;

        loadBuildConfig();
        initAds();

        decorView = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * A missing udid becomes an empty string through optString.
     */
    public static void initAdMgr(JSONObject evtData) {
        String udid = evtData.optString("udid");
        adMgr = new AdManager(activity, adContainer, udid);
    }

    static void initAds() {
        AdSettings settings = new AdSettings();
        settings.setDebugEnabled(false);
        settings.setLogEnabled(false);
        settings.setAutoStartEnabled(true);
        settings.setAutoTrackEnabled(true);
        AdSdkInstance.INSTANCE.init(activity, settings, activity);
    }

    /**
     * Each key absent from the file overwrites its AdConfig default with an empty string. If
     * parsing fails, every default stays as it was.
     */
    static void loadBuildConfig() {
        try {
            JSONObject jo = new JSONObject(readBuildConfig());

            AdConfig.channelId = jo.optString("channelID");
            AdConfig.adAppId = jo.optString("adAppId");
            AdConfig.adAppKey = jo.optString("adAppKey");
            AdConfig.splashId = jo.optString("splashId");
            AdConfig.rewardId = jo.optString("rewardId");
            AdConfig.fullId = jo.optString("fullId");
            AdConfig.halfId = jo.optString("halfId");
            AdConfig.wxAppId = jo.optString("wxAppId");
            AdConfig.nativeId = jo.optString("nativeId");
            AdConfig.bannerId = jo.optString("bannerId");
            AdConfig.jlId = jo.optString("jlId");
            AdConfig.bytedanceLogEnabled = jo.optString("isBytedanceLog");
        } catch (Exception ex) {
            Log.i(logTag, "读取 qsBuildCfg.json 异常!");
        }
    }

    /**
     * Holds the pending five-second fallback for initSdk. The timer thread and the OAID callback
     * share it, and each clears it under the class lock.
     */
    static Timer timeoutTimer;

    public static void initSdk() {

        // A non-empty detected channel replaces AdConfig.channelId. Otherwise the reports carry
        // the literal "empty" while channelId keeps its configured value.
        String detectChannel = ChannelReader.getChannel(activity);
        if (detectChannel != null && !detectChannel.isEmpty()) {
            AdConfig.channelId = detectChannel;
            Log.i(logTag, "检测到hume分包，生成新的渠道号: " + detectChannel);
        } else {
            detectChannel = "empty";
        }
        String finalChannel = detectChannel;

        String model = Build.MODEL;
        String sysVersion = Build.VERSION.RELEASE;
        ConnectivityManager connectManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectManager.getActiveNetworkInfo();
        // -1 marks that there is no active network.
        int netType = network != null ? network.getType() : -1;

        // 取消上一次的超时任务
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // 5秒内未取得 oaid 时以 "empty" 上报
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                NativeEventReporter.reportSysInfo("empty", androidId, model, netType, sysVersion, finalChannel);
                // Clearing the field here leaves the callback's cancel with nothing to do.
                synchronized (QsSdkHelper.class) {
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                }
            }
        }, 5000);

        // This is the first of two InitSdk registrations. This lambda feeds reportSysInfo, while
        // the OaidListener below feeds OaidReporter.
        MdidSdkHelper.InitSdk(activity.getApplication(), false, (b, idSupplier) -> {
            // 停止超时任务
            synchronized (QsSdkHelper.class) {
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
            }

            // A null supplier, or an OAID containing "0000", is sent as the literal "empty", the
            // same value the timeout report uses.
            String oaid = idSupplier == null ? "empty" : idSupplier.getOAID();
            if (oaid.contains("0000")) oaid = "empty";
            NativeEventReporter.reportSysInfo(oaid, androidId, model, netType, sysVersion, finalChannel);
        });
        MdidSdkHelper.InitSdk(activity.getApplication(), false, new OaidListener(model, sysVersion, netType, finalChannel));

        // The launch event is sent only when the config value is exactly "1". Objects.equals
        // returns false for null instead of throwing.
        if (Objects.equals(AdConfig.bytedanceLogEnabled, "1")) {
            Log.i(logTag, "sendLaunchEvent");
            AdSdkInstance.INSTANCE.sendLaunchEvent(activity);
        }
    }

    public static void showAd(JSONObject evtData) {
        String uid = evtData.optString("uid");
        int adType = evtData.optInt("adType");
        // Calls that arrive before initAdMgr has created the manager are ignored.
        if (adMgr == null) return;
        adMgr.loadAd(adType, uid);
    }

    /**
     * Requires initAdMgr to have run first. Unlike showAd, this method and showNative dereference
     * adMgr without a null check.
     */
    public static void onResume() {
        adMgr.removeNativeAd();
    }

    public static void showNative(JSONObject evtData) {
        adMgr.showAd(evtData);
    }

    public static void showCustomToast(Context context, String text1, String text2) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView customToastText1 = layout.findViewById(R.id.custom_toast_text1);
        TextView customToastText2 = layout.findViewById(R.id.custom_toast_text2);
        customToastText1.setText(text1);
        customToastText2.setText(text2);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;

        // The toast view spans the full width and a quarter of the screen height. For example, a
        // 2400 px tall screen gives a 600 px toast.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                screenHeight / 4
        );
        layout.setLayoutParams(layoutParams);

        // This must run on the UI thread, which showToast ensures through runOnUiThread.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static void showToast(JSONObject jo) throws JSONException {
        Log.i(logTag, "------------ showToast ------------");
        // getString throws JSONException when t1 or t2 is missing, so the failure happens before
        // anything is queued to the UI thread.
        String text1 = jo.getString("t1");
        String text2 = jo.getString("t2");
        // The text values are read on the caller's thread and captured here. The view work runs
        // later on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomToast(activity, text1, text2);
            }
        });
    }
}
