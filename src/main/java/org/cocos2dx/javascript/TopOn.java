/*
 * Wraps the TopOn ad SDK for the Cocos2d-x activity. The constructor initializes the SDK, adds a
 * bottom container for banners, and preloads banner, interstitial and rewarded ads before building
 * the splash overlay. Each ad object is created on its first init call and kept in a field. The
 * show methods call init with true, which shows the ad if one is ready and otherwise starts a
 * load. Listeners report shows and clicks to ReYunTracking and reload interstitial and rewarded
 * ads after they close. They also send rewarded-video results to the script side through Jsni.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bwyxa.stickmanCollection.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TopOn {

    //appID
    private final String appId = "YOUR_TOPON_APP_ID";
    //appKey
    private final String appKey = "YOUR_TOPON_APP_KEY";
    private final String appName = "火柴人-单向思维-20210304";

    private final String bannerId = "YOUR_TOPON_BANNER_PLACEMENT_ID";
    private final String interstitialId = "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID";
    private final String rewardId = "YOUR_TOPON_REWARD_PLACEMENT_ID";
    private final String splashId = "";
    private final String fullScreenId = "";

    private final String TAG = "TopOn";
    private final boolean countDownSplash = false;

    private Cocos2dxActivity activity;

    private ATInterstitial mInterstitialAd; // 插屏广告类
    private ATSplashAd splashAd;
    private ATBannerView mBannerView;
    /**
     * Full-screen overlay inflated from R.layout.topon_splash. It is null until the first
     * initSplashAd and null again after hideSplashAd.
     */
    private FrameLayout mSplashContainer;
    private ATRewardVideoAd mRewardVideoAd;

    private View bannerView;
    private View splashView;

    /**
     * Bottom-centered container that holds the banner view; it is added to the activity once, in
     * the constructor.
     */
    private FrameLayout mExpressContainer;
    /**
     * Screen width and height in pixels, read from the default display in the constructor; for
     * example, a 1080x2340 screen gives 1080 and 2340.
     */
    private int expressViewWidth;
    private int expressViewHeight;

    public TopOn(Cocos2dxActivity a)
    {
        this.activity = a;
        // The SDK is initialized before any ad object below is created, because each init method
        // builds SDK objects.
        ATSDK.init(activity, appId, appKey);
        ATSDK.setNetworkLogDebug(true);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        expressViewWidth = dm.widthPixels;
        expressViewHeight = dm.heightPixels;

        mExpressContainer = new FrameLayout(activity);
        // Full width with wrapped height and bottom gravity pins the container to the bottom edge,
        // sized to the banner it holds.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // addContentView layers the container over the existing game view rather than replacing
        // it.
        activity.addContentView(mExpressContainer, layoutParams);

        // Banner, interstitial and rewarded ads are preloaded with false so nothing appears at
        // startup. For the interstitial and rewarded ads this only starts a load when none is
        // ready.
        initBannerAd(false);
        initInterstitialAd(false);
        initRewardAd(false);
        // Runs after the banner container is added, so the full-screen splash overlay is added
        // later and sits above the banner.
        initSplashAd(true);
    }

    /**
     * Creates the banner view on the first call, or after onBannerClose cleared it, then requests
     * an ad on every call. The view already sits in mExpressContainer, so a loaded ad appears at
     * the bottom of the screen.
     */
    public void initBannerAd(boolean pShowAd) {
        if(mBannerView == null){
            mBannerView = new ATBannerView(activity);
            mBannerView.setPlacementId(bannerId);

            // Added to the container when created; onBannerClose drops the closed banner, so a later
            // call creates and adds a new one.
            mExpressContainer.addView(mBannerView);
            int screenLength = activity.getResources().getDisplayMetrics().widthPixels;
            // The width is the full screen width in pixels, so the banner spans the container
            // horizontally.
            mBannerView.setLayoutParams(new FrameLayout.LayoutParams(screenLength, ViewGroup.LayoutParams.WRAP_CONTENT));
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Log.i(TAG, "onBannerLoaded:");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG, "onBannerFailed:"+adError.getFullErrorInfo());
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    // Clicks are reported with the ad source and placement ids from the SDK's ad
                    // info.
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(),atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    atAdInfo.getAdsourceId();
                    atAdInfo.getNetworkFirmId();
                    atAdInfo.getNetworkPlacementId();
                    atAdInfo.getEcpm();
                    atAdInfo.getEcpmPrecision();
                    atAdInfo.getCurrency();
                    // Reports the show with ad type "1", the same value that every ad listener in
                    // this class passes.
                    ReYunTracking.setAdShow(atAdInfo.getAdsourceId(),atAdInfo.getTopOnPlacementId(),"1");

                }

                // Removing the view from its parent hides it; mBannerView is cleared so the next
                // initBannerAd adds a new banner.
                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    // The null check covers a close that arrives after the field was already
                    // cleared.
                    if (mBannerView != null) {
                        if (mBannerView.getParent() != null) {
                            ViewGroup vg = (ViewGroup) mBannerView.getParent();
                            vg.removeView(mBannerView);
                        }
                        mBannerView = null;
                    }
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG, "onBannerAutoRefreshFail:"+adError.getFullErrorInfo());
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                }
            });
        }
        // mBannerView is non-null here in every case, because the block above recreates it after a
        // close. Each showBannerAd therefore requests a new ad, even while a banner is displayed.
        mBannerView.loadAd();
    }

    public void showBannerAd()
    {
        initBannerAd(true);
    }

    /**
     * Creates the interstitial and its listener on the first call. If an ad is ready, it shows it
     * when pShowAd is true and only logs when it is false. If no ad is ready, it starts a load. A
     * show request made with no ready ad is dropped, not queued, because onInterstitialAdLoaded
     * does nothing.
     */
    public void initInterstitialAd(boolean pShowAd) {
        if(mInterstitialAd == null){
            mInterstitialAd = new ATInterstitial(activity, interstitialId);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.i(TAG, "onInterstitialAdLoadFail:"+adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    entity.getAdsourceId();
                    entity.getNetworkFirmId();
                    entity.getNetworkPlacementId();
                    entity.getEcpm();
                    entity.getEcpmPrecision();
                    entity.getCurrency();
                    // Shows are reported with the SDK's ad source and placement ids, like the
                    // other ad types.
                    ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
                    Log.v(null,"ReYunTracking.setAdShow");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // The next ad is loaded as soon as one closes, so the next show request can
                    // find an ad ready.
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    Log.v(null,"onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.i(TAG, "onInterstitialAdVideoError:"+adError.getFullErrorInfo());
                }
            });
        }
        if (mInterstitialAd.isAdReady()) {
            if(pShowAd){
                mInterstitialAd.show(activity);
            }
            else{
                Log.v(TAG,"ad is ready");
            }
        } else {
            mInterstitialAd.load();
            Log.v(TAG,"mInterstitialAd is NOT ready");
        }
    }

    public void showInterstitialAd()
    {
        initInterstitialAd(true);
    }

    /**
     * Follows the same flow as initInterstitialAd. The difference is that a show request with no
     * ready ad also sends playADFailed, so the script side learns the request failed; a preload
     * with false sends nothing.
     */
    public void initRewardAd(boolean pShowAd) {
        if(mRewardVideoAd == null){
            mRewardVideoAd = new ATRewardVideoAd(activity, rewardId);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdFailed(AdError errorCode) {
                    Log.i(TAG, "onRewardedVideoAdFailed:"+errorCode.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    entity.getAdsourceId();
                    entity.getNetworkFirmId();
                    entity.getNetworkPlacementId();
                    entity.getEcpm();
                    entity.getEcpmPrecision();
                    entity.getCurrency();
                    // A rewarded show is reported when playback starts, using the same ad type
                    // "1".
                    ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                    Log.i(TAG, "onRewardedVideoAdPlayFailed:"+errorCode.getFullErrorInfo());
                    // A playback failure sends the same playADFailed event as a show request made
                    // with no ready ad.
                    Jsni.java2JsEvent("playADFailed");
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    // The next rewarded ad is loaded after each close, in the same way as the
                    // interstitial.
                    mRewardVideoAd.load();
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    // playADSuccess is tied to the SDK's reward callback rather than to closing
                    // the video.
                    Jsni.java2JsEvent("playADSuccess");
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
                }
            });
        }
        if (mRewardVideoAd.isAdReady()) {
            if(pShowAd){
                mRewardVideoAd.show(activity);
            }
            else{
                Log.v(TAG,"ad is ready");
            }
        } else {
            mRewardVideoAd.load();
            if(pShowAd)
                Jsni.java2JsEvent("playADFailed");
        }
    }

    public void showRewardAd()
    {
        initRewardAd(true);
    }

    /**
     * 获取开屏广告
     **/
    public void initSplashAd(boolean pShowAd) {
        // The overlay and splash ad are built only when no splash ad exists. After hideSplashAd
        // both fields are null, so a later call inflates a new overlay over the activity's
        // content.
        if(splashAd == null){
            if(mSplashContainer==null){
                // Inflated without a parent, then attached by addContentView below with
                // MATCH_PARENT in both directions, so it covers the whole game view.
                mSplashContainer = (FrameLayout)LayoutInflater.from(activity).inflate(R.layout.topon_splash,null);
                // The R.id.toponTextView view works as a close control: a tap tears down the
                // overlay and the ad through hideSplashAd.
                mSplashContainer.findViewById(R.id.toponTextView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSplashAd();
                    }
                });
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                activity.addContentView(mSplashContainer, layoutParams);
            }
            // The ad is drawn into the R.id.simg view inside the overlay.
            splashAd = new ATSplashAd(activity, mSplashContainer.findViewById(R.id.simg), splashId, null, new ATSplashAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onNoAdError(AdError adError) {
                    // When there is no ad to show, the overlay is removed at once instead of
                    // staying over the game.
                    hideSplashAd();
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    // Splash shows and clicks are reported with the same ReYunTracking calls as
                    // the other ad types.
                    ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
                }

                @Override
                public void onAdDismiss(ATAdInfo entity) {
                    // A dismissed splash goes through the same teardown as a tap on the close
                    // control.
                    hideSplashAd();
                }

                @Override
                public void onAdTick(long lastTickCount) {

                }
            });

            // Runs only in the branch that just created a new splash ad.
            ATSplashAd.checkSplashDefaultConfigList(activity, splashId, null);
        }
    }

    public void showSplashAd()
    {
        // Delegates to initSplashAd. Once a splash ad exists, further calls do nothing until
        // hideSplashAd clears it.
        initSplashAd(true);
    }

    /*
    * 隐藏广告
    */
    public void hideSplashAd() {
        // This clears the overlay's children and leaves the emptied container attached to the
        // activity; the reference is dropped so the next initSplashAd inflates a fresh overlay.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
            mSplashContainer = null;
        }
        // A second call, such as onAdDismiss after a tap on the close control, finds both fields
        // null and does nothing.
        if (splashAd != null) {
            // Releases the SDK ad object before the field is cleared, so initSplashAd creates a
            // new one next time.
            splashAd.onDestory();
            splashAd = null;
        }
    }

    public void showFullScreenVideoAd()
    {
        // Full-screen video requests go to the interstitial ad and its readiness check.
        showInterstitialAd();
    }

    /**
     * @param pShowAd 是否直接显示广告
     *                插屏全屏广告
     */
    public void initFullScreenVideoAd(boolean pShowAd) {
        // Passes the flag through, so false preloads the interstitial and true shows it if one is
        // ready.
        initInterstitialAd(pShowAd);
    }

    public void hideBannerAd()
    {

    }

    public void hideRewardAd()
    {

    }

    public void hideFullScreenVideoAd()
    {

    }
}
