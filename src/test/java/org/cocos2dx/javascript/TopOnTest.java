/*
 * Robolectric tests of the TopOn ad wrapper under the default ad_wrapper setting. They check the
 * content view's layout, the ReYun Tracking lines and the script strings. Each test builds its own
 * activity. The skip test runs only onCreate.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.CsjAdTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bwyxa.stickmanCollection.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app started with its default ad wrapper, TopOn. */
@RunWith(RobolectricTestRunner.class)
public class TopOnTest {

    /**
     * The Tracking line each interstitial show writes; counting it tells how many shows went
     * through.
     */
    private static final String INTERSTITIAL_SHOW =
            "setAdShow adsourceId=placeholder placementId=YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID adType=1";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long count(String tag, String message) {
        // Counts exact matches only, so repeated shows add up.
        return logs(tag).stream().filter(message::equals).count();
    }

    @Test
    public void startShowsBannerAtTheBottomAndHidesSplashWithoutAd() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner view sits inside the bottom container, which is the content view's first
        // child.
        ViewGroup banner = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(1, banner.getChildCount());
        assertTrue(logs("Tracking").contains(
                "setAdShow adsourceId=placeholder placementId=YOUR_TOPON_BANNER_PLACEMENT_ID adType=1"));
        // Clicking the placeholder ad inside the banner reports a click to Tracking for the banner
        // placement.
        banner.getChildAt(0).performClick();
        assertTrue(logs("Tracking").contains(
                "setAdClick adsourceId=placeholder placementId=YOUR_TOPON_BANNER_PLACEMENT_ID"));
        ViewGroup splash = (ViewGroup) content.getChildAt(1);
        // Nothing filled the splash container, which is the content view's second child.
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void skipTextHidesSplashAndALaterSplashGetsItsContainer() {
        // Only onCreate runs, so the skip text is tapped before the later lifecycle steps.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        activity.findViewById(R.id.toponTextView).performClick();
        assertNull(activity.findViewById(R.id.simg));
        // Tapping the skip text removed the simg view. A later showSplashAd puts it back at once,
        // without idling.
        activity.topOn.showSplashAd();
        assertNotNull(activity.findViewById(R.id.simg));
    }

    @Test
    public void interstitialShowsWhenReadyAndReloadsAfterClose() {
        TopOn topOn = Robolectric.buildActivity(AppActivity.class).setup().get().topOn;
        topOn.showInterstitialAd();
        idle();
        assertEquals(1, count("Tracking", INTERSTITIAL_SHOW));
        // The full-screen video call shows on the interstitial placement, so the count reaches 2.
        topOn.showFullScreenVideoAd();
        idle();
        assertEquals(2, count("Tracking", INTERSTITIAL_SHOW));
        topOn.showInterstitialAd();
        topOn.showInterstitialAd();
        // Two shows with no idle between them yield one more show, not two, so the total is 3.
        idle();
        assertEquals(3, count("Tracking", INTERSTITIAL_SHOW));
    }

    @Test
    public void rewardReachesTheScriptAndShowBeforeReadyFails() {
        TopOn topOn = Robolectric.buildActivity(AppActivity.class).setup().get().topOn;
        // Two calls before any looper turn give one failure, evaluated first, and after idling one
        // reward.
        topOn.showRewardAd();
        topOn.showRewardAd();
        idle();
        assertEquals(List.of("window.java2JsEvent('playADFailed');", "window.java2JsEvent('playADSuccess');"),
                logs("Cocos2dxJavascriptJavaBridge"));
        assertTrue(logs("Tracking").contains(
                "setAdShow adsourceId=placeholder placementId=YOUR_TOPON_REWARD_PLACEMENT_ID adType=1"));
    }
}
