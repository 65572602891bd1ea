/*
 * Finds the current process's name by matching android.os.Process.myPid() against the
 * ActivityManager's list of running app processes, logging the match when the SDK logger is in
 * debug mode. It returns null when no entry matches or the lookup throws.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.common.utility.Logger;

import java.util.Iterator;

public class ProcessUtil {
    public static String getProcessName(Context context) {
        String processName = null;

        try {
            int myPid = android.os.Process.myPid();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.pid == myPid) {
                    if (Logger.debug()) {
                        Logger.d("Process", "processName = " + info.processName);
                    }

                    processName = info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }
}
