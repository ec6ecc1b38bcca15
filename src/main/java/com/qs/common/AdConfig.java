/*
 * Holds process-wide mutable ad, channel and app identifiers. QsSdkHelper.loadBuildConfig
 * overwrites them from an asset file, and initSdk may replace channelId with a detected channel.
 */
package com.qs.common;

public abstract class AdConfig {

    public static String channelId = "300";
    public static String adAppId = "YOUR_AD_APP_ID";
    public static String adAppKey = "";
    public static String splashId = "YOUR_SPLASH_ID";
    public static String rewardId = "YOUR_REWARD_ID";
    public static String nativeId = "";
    public static String bannerId = "";
    public static String fullId = "";
    public static String halfId = "";
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String jlId = "YOUR_JL_ID";
    public static String bytedanceLogEnabled = "1";
}
