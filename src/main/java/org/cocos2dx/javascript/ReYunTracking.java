/*
 * Reports ad shows, ad clicks and SDK exit to the ReYun tracking SDK. The constructor initializes
 * the SDK with the app key and a channel, and TopOn's ad listeners call the static report methods.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ReYunTracking {

    private final String appId = "YOUR_REYUN_APP_KEY";
    private static Cocos2dxActivity activity;

    public ReYunTracking(Cocos2dxActivity a,String channel)
    {
        this.activity = a;
        Tracking.initWithKeyAndChannelId(activity.getApplication(),appId,channel);
    }

    public static void exitApp(){
        Tracking.exitSdk();
    }

    /**
     * The ad type string is passed through unchanged; every caller in TopOn passes "1".
     */
    public static void setAdShow(String adsourceId, String topOnPlacementId, String adType){
        Tracking.setAdShow(adsourceId,topOnPlacementId,adType);
    }
    public static void setAdClick(String adsourceId, String topOnPlacementId){
        Tracking.setAdClick(adsourceId,topOnPlacementId);
    }
}
