package sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import settings.AdSettings;

/**
 * Stand-in for the attribution (ad-tracking) SDK: it keeps the settings and logs the launch
 * events that a real SDK would send.
 */
public class AdSdkInstance {

    public static final AdSdkInstance INSTANCE = new AdSdkInstance();

    AdSettings settings;

    public void init(Context context, AdSettings settings, Activity activity) {
        this.settings = settings;
    }

    public void sendLaunchEvent(Activity activity) {
        Log.i("AdSdkInstance", "launch event: " + activity.getPackageName());
    }
}
