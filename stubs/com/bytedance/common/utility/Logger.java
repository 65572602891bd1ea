// Stand-in for the Pangle ad SDK's logger: debug logging is on, and goes to Android's log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {

    public static boolean debug() {
        return true;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
