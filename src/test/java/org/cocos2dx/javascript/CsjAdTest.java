/*
 * Robolectric tests of the CsjAd ad wrapper. The app's resources are shadowed so the ad_wrapper
 * setting reads CsjAd, and AppActivity builds CsjAd instead of TopOn. The content view is expected
 * to hold the bottom banner container at index 0 and the splash container at index 1. Tests drive
 * ads through the activity's csjAd field and run the main looper to deliver posted callbacks. The
 * class also hosts the logs helper that the other test classes import.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;

import com.bwyxa.stickmanCollection.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResources;

/** The app started with the setting that names CsjAd as its ad wrapper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CsjAdTest.ShadowCsjAdSetting.class)
public class CsjAdTest {

    /**
     * Field initialisers run in textual order, so the activity exists before content is looked up
     * on the next line.
     */
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    /** The app's resources, with the ad wrapper setting naming CsjAd. */
    @Implements(Resources.class)
    public static class ShadowCsjAdSetting extends ShadowResources {
        @RealObject
        private Resources resources;

        @Implementation
        protected String getString(int id) {
            // Every other id still goes through the real Resources text, so only this one setting
            // changes.
            return id == R.string.ad_wrapper ? "CsjAd" : resources.getText(id).toString();
        }
    }

    /**
     * Returns the messages logged under the tag so far, in the order they were written.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void idle() {
        // Runs the tasks that are already due on the main looper, without moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsFullScreenUntilTimeOver() {
        // Null shows that choosing CsjAd kept TopOn from being built.
        assertNull(activity.topOn);
        ViewGroup splash = (ViewGroup) content.getChildAt(1);
        assertEquals(1, splash.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        // Five seconds of looper time lets the splash run out and detach from the content view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(splash.getParent());
    }

    @Test
    public void skippingTheSplashRemovesItAndALaterSplashShows() {
        ViewGroup splash = (ViewGroup) content.getChildAt(1);
        // A long click on the splash ad counts as a skip and detaches the container at once.
        splash.getChildAt(0).performLongClick();
        assertNull(splash.getParent());
        activity.csjAd.showSplashAd();
        // The later splash appears at index 1 only after the looper runs, holding one ad view.
        idle();
        assertEquals(1, ((ViewGroup) content.getChildAt(1)).getChildCount());
    }

    @Test
    public void bannerLandsInBottomContainerAndDislikeClearsIt() {
        ViewGroup bottom = (ViewGroup) content.getChildAt(0);
        assertEquals(0, bottom.getChildCount());
        activity.csjAd.showBannerAd();
        // The banner only lands after posted work runs. A long click on it acts as dislike and
        // empties the container.
        idle();
        assertEquals(1, bottom.getChildCount());
        bottom.getChildAt(0).performLongClick();
        assertEquals(0, bottom.getChildCount());
    }

    @Test
    public void interstitialShowsPreloadedAdThenLoadsAndShowsTheNext() {
        activity.csjAd.showInterstitialAd();
        // The first show uses the ad loaded at start, so it is logged without idling. The second
        // show needs a fresh load that is delivered on the looper.
        assertEquals(1, logs("TTAdSdk").stream().filter("show interstitial"::equals).count());
        activity.csjAd.showInterstitialAd();
        idle();
        assertEquals(2, logs("TTAdSdk").stream().filter("show interstitial"::equals).count());
    }

    @Test
    public void rewardVideoCompleteReachesTheScript() {
        activity.csjAd.showRewardAd();
        idle();
        // Exactly one script string is evaluated, the success event.
        assertEquals(List.of("window.java2JsEvent('playADSuccess');"), logs("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void fullScreenVideoLoadsAndShows() {
        activity.csjAd.showFullScreenVideoAd();
        idle();
        assertTrue(logs("TTAdSdk").contains("show full-screen video"));
    }

    @Test
    public void processNameIsTheRunningProcess() {
        // Under Robolectric the running process is named after the package.
        assertEquals(activity.getPackageName(), ProcessUtil.getProcessName(activity));
    }
}
