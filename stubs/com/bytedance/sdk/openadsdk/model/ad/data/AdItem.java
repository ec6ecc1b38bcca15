/*
 * Holds a plain view coloured by the express flag; destroy calls its manager.
 */
package com.bytedance.sdk.openadsdk.model.ad.data;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/** Stand-in for the ad SDK's loaded view ad: a plain coloured view for its slot. */
public class AdItem {

    private final View view;
    private final MediationNativeManager manager;

    public AdItem(Context context, String codeId, boolean express) {
        view = new View(context);
        view.setBackgroundColor(express ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0x43, 0xA0, 0x47));
        manager = new MediationNativeManager(codeId, express);
    }

    public View getView() {
        return view;
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void destroy() {
        manager.destroy();
    }
}
