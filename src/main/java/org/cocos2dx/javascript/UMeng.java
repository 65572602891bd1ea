/*
 * Sends custom events to Umeng analytics. The constructor initializes the SDK for a phone device
 * with a channel, turns on automatic page collection and logging, and logs the device id and MAC.
 * umevent turns a JSON object into a map of strings and sends it with the stored activity.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class UMeng {

    private final String appKey = "YOUR_UMENG_APP_KEY";
    private static Cocos2dxActivity activity;

    public UMeng(Cocos2dxActivity a, String channel)
    {
        this.activity = a;

        UMConfigure.init(a.getApplicationContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);

        // The returned array is discarded; the call is made for the debug log lines it writes.
        getTestDeviceInfo(activity.getApplicationContext());
    }

    public static void umevent(String key,JSONObject data)
    {
        HashMap<String, String> map = new HashMap<String, String>();

        // 转存数据到Map
        Iterator<String> iterator = data.keys();
        try {
            while(iterator.hasNext()){
                String k = iterator.next();
                // Values are stored as strings through getString. If a read throws, the loop stops
                // and the entries copied so far are still sent.
                map.put(k, data.getString(k));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // activity is static and set only by the constructor, so events sent before a UMeng
        // instance exists are logged and dropped.
        if(activity != null){
            MobclickAgent.onEvent(activity, key, map);
        }
        else {
            Log.w("UMeng", "activity is null when invoke UMeng.umevent()");
        }
    }

    /**
     * Returns a two-element array holding the device id, then the MAC. Both entries stay null when
     * context is null. If the MAC lookup throws, the device id is already set and the MAC entry
     * stays null.
     */
    public static String[] getTestDeviceInfo(Context context){
        //软id，硬件id
        String[] strings = new String[2];
        if(context != null){
            try {
                strings[0] = DeviceConfig.getDeviceIdForGeneral(context);
                strings[1] = DeviceConfig.getMac(context);
                Log.d("UMeng", "id:" + strings[0]);
                Log.d("UMeng", "mac:" + strings[1]);
            }catch (Exception e){

            }
        }
        return strings;
    }
}
