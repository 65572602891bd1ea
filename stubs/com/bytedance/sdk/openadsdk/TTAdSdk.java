// Stand-in for the Pangle (CSJ) ad SDK's entry point: no ad service is reached, init is only logged.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    static final String TAG = "TTAdSdk";
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.i(TAG, "init appId=" + config.appId);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
