// Stand-in for the AnyThink (TopOn) ad SDK's entry point: no ad service is reached, init is only logged.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init appId=" + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
    }
}
