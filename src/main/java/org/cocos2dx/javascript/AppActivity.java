/*
 * Starts the Cocos2d-x activity and makes it reachable from Jsni. It then builds the analytics
 * helpers with the channel from string resources, one ad wrapper, and the script bridge.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.bwyxa.stickmanCollection.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    // What the game's script reaches through the activity; the ad wrapper not named by the settings stays null.
    public UMeng uMeng;
    public TD td;
    public ReYunTracking reYunTracking;
    public TopOn topOn;
    public CsjAd csjAd;
    public JsBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jsni.activity = this;

        String channel = getString(R.string.channel);
        uMeng = new UMeng(this, channel);
        td = new TD(this, channel);
        reYunTracking = new ReYunTracking(this, channel);
        // Only the exact text CsjAd picks CsjAd. Any other value, including an empty one, falls
        // back to TopOn.
        if ("CsjAd".equals(getString(R.string.ad_wrapper))) {
            csjAd = new CsjAd(this);
        } else {
            topOn = new TopOn(this);
        }
        jsBridge = new JsBridge(this);
    }
}
