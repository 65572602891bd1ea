/*
 * Sends custom game events to TalkingData. The constructor initializes the SDK with a channel and
 * sets the player profile to the device id. tdevent turns a JSON object into a map of strings and
 * sends it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class TD {

    private final String appId = "YOUR_TALKINGDATA_APP_ID";
    private static Cocos2dxActivity activity;

    public TD(Cocos2dxActivity a,String channel)
    {
        this.activity = a;
        TalkingDataGA.init(activity.getApplication(),appId,channel);
        TDGAProfile.setProfile(TalkingDataGA.getDeviceId(activity.getApplicationContext()));
    }

    public static void tdevent(String key, JSONObject data)
    {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> iterator = data.keys();
        try {
            while(iterator.hasNext()){
                String k = iterator.next();
                // Each value is stored as its string form through getString, so numbers arrive as
                // text. If a read throws, the loop stops and the keys copied so far are still
                // sent.
                map.put(k, data.getString(k));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // activity is static and set only by the constructor, so events sent before a TD instance
        // exists are logged and dropped.
        if(activity != null){
            TalkingDataGA.onEvent(key, map);
        }
        else {
            Log.w("UMeng", "activity is null when invoke UMeng.umevent()");
        }
    }
}
