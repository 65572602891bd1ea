// Stand-in for ReYun's ad tracking SDK: no tracking service is reached, each call is only logged with its values.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {

    private static final String TAG = "Tracking";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId appKey=" + appKey + " channelId=" + channelId);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }

    public static void setAdShow(String adsourceId, String placementId, String adType) {
        Log.i(TAG, "setAdShow adsourceId=" + adsourceId + " placementId=" + placementId + " adType=" + adType);
    }

    public static void setAdClick(String adsourceId, String placementId) {
        Log.i(TAG, "setAdClick adsourceId=" + adsourceId + " placementId=" + placementId);
    }
}
