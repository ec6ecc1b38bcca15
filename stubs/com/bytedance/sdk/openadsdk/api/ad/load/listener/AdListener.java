package com.bytedance.sdk.openadsdk.api.ad.load.listener;

import com.bytedance.sdk.openadsdk.model.ad.data.AdItem;

import java.util.List;

/** Stand-in for the ad SDK's listener of view-ad loads. */
public interface AdListener {
    void onError(int code, String msg);

    void onAdLoad(List<AdItem> items);
}
