/*
 * Singleton that forwards either a loaded list of ad items or an error code and message to the
 * matching AdListener method, through hooks it overrides from CallbackDispatcher.
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import com.bytedance.sdk.openadsdk.core.base.CallbackDispatcher;
import com.bytedance.sdk.openadsdk.api.ad.load.listener.AdListener;
import com.bytedance.sdk.openadsdk.model.ad.data.AdItem;

import java.util.List;

public class ComponentLoader extends CallbackDispatcher<AdListener, List<AdItem>> {

    /**
     * Created once when the class loads; the private constructor keeps this the only instance.
     */
    final private static ComponentLoader INSTANCE = new ComponentLoader();

    @Override
    protected int getType() {
        // Fixed type code 6, returned to the base class.
        return 6;
    }

    private ComponentLoader() {}

    public static ComponentLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onError(AdListener callback, int code, String msg) {
        // A null listener silently drops the result instead of throwing.
        if(callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    protected void onSuccess(AdListener callback, List<AdItem> items) {
        if(callback != null) {
            callback.onAdLoad(items);
        }
    }
}
