/*
 * Robolectric tests that start AppActivity and check the analytics helpers through what the SDK
 * calls write to the log. The tests cover start-up with the channel and device id, how UMeng event
 * values are turned into text, test device info, TD events dropped without an activity, and ReYun
 * ad tracking. Each test gets a freshly started activity from the field initialiser. Log lines are
 * read per tag with the logs helper imported from CsjAdTest.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.CsjAdTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** UMeng, TalkingData and ReYun, as the started app has them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Built anew for each test method, because JUnit makes a new test instance per method.
     */
    private final AppActivity activity = start();

    private static AppActivity start() {
        // Seeded before the activity is built, because TalkingData's profile logged at start,
        // "setProfile a1b2c3", is this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Keeps what reaches UMeng's onEvent. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because the shadowed onEvent is static. These fields keep only the last call.
         */
        static String eventId;
        static Map<String, String> eventData;

        @Implementation
        public static void onEvent(Context context, String id, Map<String, String> data) {
            eventId = id;
            eventData = data;
        }
    }

    @Test
    public void startInitialisesTheSdksWithTheChannel() {
        assertEquals("official", UMUtils.getChannel(activity));
        assertTrue(logs("TalkingDataGA").containsAll(List.of(
                "init appId=YOUR_TALKINGDATA_APP_ID channelId=official", "setProfile a1b2c3")));
        assertTrue(logs("Tracking").contains("initWithKeyAndChannelId appKey=YOUR_REYUN_APP_KEY channelId=official"));
    }

    @Test
    @Config(shadows = ShadowMobclickAgent.class)
    public void umeventSendsEveryValueAsText() throws JSONException {
        // An int, a boolean, a string and a double go in. Each must arrive as its text form, so 3
        // becomes "3" and 1.5 becomes "1.5".
        UMeng.umevent("level", new JSONObject().put("n", 3).put("won", true).put("name", "one").put("time", 1.5));
        assertEquals("level", ShadowMobclickAgent.eventId);
        assertEquals(Map.of("n", "3", "won", "true", "name", "one", "time", "1.5"), ShadowMobclickAgent.eventData);
    }

    @Test
    public void testDeviceInfoIsTheSdksIdAndMac() {
        assertArrayEquals(new String[]{DeviceConfig.getDeviceIdForGeneral(activity), DeviceConfig.getMac(activity)},
                UMeng.getTestDeviceInfo(activity));
        // A null context gives a two-element array of nulls rather than an exception.
        assertArrayEquals(new String[2], UMeng.getTestDeviceInfo(null));
    }

    @Test
    public void tdeventIsLoggedAndDroppedBeforeAnyTd() throws JSONException {
        // Cleared so that log lines written during start-up don't enter the exact lists compared
        // below.
        ShadowLog.clear();
        TD.tdevent("buy", new JSONObject().put("goods", 1001));
        // With TD's activity field cleared by reflection, the second event is dropped. It leaves
        // only the single UMeng-tagged line expected below.
        ReflectionHelpers.setStaticField(TD.class, "activity", null);
        TD.tdevent("buy", new JSONObject());
        assertEquals(List.of("onEvent buy {goods=1001} appId=YOUR_TALKINGDATA_APP_ID channelId=official profile=a1b2c3"),
                logs("TalkingDataGA"));
        assertEquals(List.of("activity is null when invoke UMeng.umevent()"), logs("UMeng"));
    }

    @Test
    public void reYunTracksAdShowClickAndExit() {
        ShadowLog.clear();
        // adType is passed as text. Each call must appear exactly once under the Tracking tag, in
        // call order.
        ReYunTracking.setAdShow("s1", "p1", "1");
        ReYunTracking.setAdClick("s1", "p1");
        ReYunTracking.exitApp();
        assertEquals(List.of("setAdShow adsourceId=s1 placementId=p1 adType=1", "setAdClick adsourceId=s1 placementId=p1",
                "exitSdk"), logs("Tracking"));
    }
}
