/*
 * Wraps the ad SDK for a Cocos2d-x activity, loading and showing banner, interstitial,
 * rewarded-video, splash and full-screen video ads. The constructor initializes the SDK, creates
 * one shared TTAdNative loader, measures the screen in dp and attaches a banner container along
 * the bottom. It then preloads banner, interstitial and reward ads and loads a splash ad that
 * shows as soon as it arrives. Each ad kind follows one pattern: an init method starts an
 * asynchronous load with an isNow flag, and the matching show method uses the cached ad if one is
 * present or else calls init with isNow true, so the load callback shows the ad once it is ready.
 * Express banner and interstitial ads reach their show step through bindAdListener's
 * render-success callback, while reward results go back to the script side as Jsni events.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Keeps one cached ad or view per ad kind in its fields, and both the public methods and the SDK
 * callbacks read, replace or null those fields as ads load, show and close.
 */
public class CsjAd {

    private final String TAG = "CsjAd";
    /**
     * App and ad-slot IDs handed to the SDK; each init method passes its own slot ID to
     * AdSlot.setCodeId.
     */
    private final String appId = "YOUR_APP_ID";
    private final String appName = "火柴人逃亡日记";
    private final String bannerId = "YOUR_BANNER_CODE_ID";
    private final String interstitialId = "YOUR_INTERSTITIAL_CODE_ID";
    private final String rewardId = "YOUR_REWARD_CODE_ID";
    private final String splashId = "YOUR_SPLASH_CODE_ID";
    private final String fullScreenId = "YOUR_FULLSCREEN_CODE_ID";
    protected int sh;
    protected int sw;
    private Cocos2dxActivity activity;
    private TTAdNative mTTAdNative;
    /**
     * Screen size in dp (pixels divided by density), set once in the constructor and used to size
     * the AdSlots; for example a 1080x1920 pixel screen at density 3.0 gives 360x640.
     */
    private int expressViewWidth;
    private int expressViewHeight;
    /**
     * Container added once in the constructor; banner views are placed here, and it is emptied on
     * a banner load error or when a dislike option is picked.
     */
    private FrameLayout mExpressContainer;
    /**
     * Last loaded banner ad object; the view that is actually attached is kept separately in
     * bannerView after rendering.
     */
    private TTNativeExpressAd mTTAdBanner;
    /**
     * Interstitial that is ready to show; showInterstitialAd clears it after showing, so each
     * loaded ad is displayed once.
     */
    private TTNativeExpressAd mTTAdInterstitial;
    /**
     * Reward video that is ready to show; the interaction listener clears it on close, completion
     * or video error, so the next showRewardAd starts a new load.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Full-screen container for the splash view; initSplashAd creates a new one whenever
     * hideSplashAd has detached the old one.
     */
    private FrameLayout mSplashContainer;
    /**
     * Splash view from the last successful load; it is null before that and again after
     * hideSplashAd.
     */
    private View splashView;
    /**
     * Rendered banner view, stored only when a banner renders after a load started with isNow
     * true; showBannerAd uses it to choose between attaching and loading.
     */
    private View bannerView;
    /**
     * Full-screen video that is ready to show; showFullScreenVideoAd clears it after showing.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    public CsjAd(Cocos2dxActivity activity) {
        this.activity = activity;
        // SDK initialization happens before getAdManager is used below.
        TTAdSdk.init(
                activity,
                new TTAdConfig.Builder()
                        .appId(this.appId)
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(this.appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4) //允许直接下载的网络状态
                        .supportMultiProcess(true) //是否支持多进程，true支持
                        .asyncInit(true) //是否异步 init
                        .build());

        // The single loader that every init method uses.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Reads the default display's metrics so that pixel sizes can be converted to dp.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        this.expressViewWidth = (int) (dm.widthPixels / dm.density);
        this.expressViewHeight = (int) (dm.heightPixels / dm.density);

        //需要一个bannerAd容纳器
        mExpressContainer = new FrameLayout(activity);
        //设置宽高和位置 默认底部居中
        FrameLayout.LayoutParams expressParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expressParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // addContentView layers the container over the existing game view instead of replacing it.
        activity.addContentView(mExpressContainer, expressParams);

        // 先提前初始化各种广告加载一次,后续view再次显示的时候就可以直接获取
        this.initBannerAd(false);
        this.initInterstitialAd(false);
        this.initRewardAd(false);
        // Only the splash load passes isNow true, so the splash appears as soon as it loads, while
        // the three preloads above only cache their ads.
        this.initSplashAd(true);
    }

    /**
     * banner广告的预加载
     */
    public void initBannerAd(final boolean isNow) {
        // Because bannerView is stored only when isNow is true, a preload with false leaves it
        // null, and the next showBannerAd starts another load with true.
        this.bannerView = null;
        // Asks for a banner half the screen width and one twentieth of its height in dp; on a
        // 360x640 dp screen that is 180x32, with 640/20 using integer division.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.bannerId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(this.expressViewWidth * 0.5f, this.expressViewHeight / 20) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(this.expressViewWidth / 2, this.expressViewHeight / 20) //这个参数设置即可，不影响模板广告的size
                .build();
        // The load is asynchronous; its results arrive in the listener below.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.v(TAG, "load error : " + code + ", " + message);
                // Empties the container so that no banner stays on screen after a failed load.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the cached banner unchanged and shows nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first of the up to three returned ads is used.
                mTTAdBanner = ads.get(0);
                mTTAdBanner.setSlideIntervalTime(10000);
                mTTAdBanner.render(); //调用render开始渲染广告
                // bindAdListener handles the render result, storing and attaching the view when
                // isNow is true.
                bindAdListener(mTTAdBanner, "banner", isNow);
            }
        });
    }

    /**
     * 显示banner广告
     */
    public void showBannerAd() {
        if (this.bannerView != null) {
            // An already attached view is left alone, so repeated calls do not add it twice;
            // otherwise the container is cleared so it holds only this view.
            if (this.bannerView.getParent() == null) { // 尚未添加到容器时才添加
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(this.bannerView);
            }

        } else {
            // No rendered view yet, so load one; onRenderSuccess stores and attaches it.
            this.initBannerAd(true);
        }
    }

    /**
     * 隐藏banner广告
     */
    public void hideBannerAd() {
    }

    /**
     * Requests one square express interstitial half the screen width on each side, for example
     * 180x180 dp on a 360 dp wide screen, after clearing the cached ad.
     */
    public void initInterstitialAd(final boolean isNow) {
        this.mTTAdInterstitial = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.interstitialId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(this.expressViewWidth * 0.5f, this.expressViewWidth * 0.5f) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(this.expressViewWidth / 2, this.expressViewWidth / 2) //这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.v(TAG, "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAdInterstitial = ads.get(0);
                // The listener is attached before render so that onRenderSuccess can show the ad
                // when isNow is true.
                bindAdListener(mTTAdInterstitial, "interstitial", isNow);
                mTTAdInterstitial.render(); //调用render开始渲染广告
            }
        });
    }

    public void showInterstitialAd() {
        if (this.mTTAdInterstitial != null) {
            this.mTTAdInterstitial.showInteractionExpressAd(this.activity);
            // Cleared after showing, so the next call loads a new interstitial instead of showing
            // the same object again.
            this.mTTAdInterstitial = null;
        } else {
            // Nothing cached, so load one; onRenderSuccess calls back into this method once the ad
            // has rendered.
            this.initInterstitialAd(true);
        }
    }

    public void hideInterstitialAd() {
        Log.v(null, "hideInterstitialAd is not done");
    }

    /**
     * Requests one rewarded video sized to the full screen in dp, with a fixed reward name and
     * amount, after clearing the cached ad.
     */
    public void initRewardAd(final boolean isNow) {
        this.mttRewardVideoAd = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.rewardId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(this.expressViewWidth, this.expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(this.expressViewWidth, this.expressViewHeight) //这个参数设置即可，不影响模板广告的size
                .setRewardName("reward") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID("") //用户id,必传参数
                .setOrientation(2) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediaExtra("") //用户透传的信息，可不传
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.v(TAG, "load error : " + code + ", " + message);
                // Only a load started by showRewardAd reports failure to the script side; preload
                // failures are only logged.
                if (isNow) {
                    Jsni.java2JsEvent("playADFailed");
                }
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                // Each loaded ad gets its own listener; completion sends playADSuccess, video
                // error sends playADFailed, and close, complete and error all clear the cache so
                // the next show reloads.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }
                    @Override
                    public void onAdVideoBarClick() {
                    }
                    @Override
                    public void onAdClose() {
                        mttRewardVideoAd = null;
                    }
                    @Override
                    public void onVideoComplete() {
                        // 通知前端视频播放完成
                        Jsni.java2JsEvent("playADSuccess");
                        mttRewardVideoAd = null;
                    }
                    @Override
                    public void onVideoError() {
                        Jsni.java2JsEvent("playADFailed");
                        mttRewardVideoAd = null;
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }
                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }
                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }
                });

                // A load that was requested by showRewardAd plays right away; otherwise the ad
                // stays cached for the next call.
                if (isNow) {
                    showRewardAd();
                }
            }
            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    public void showRewardAd() {
        // 激励视频广告
        if (this.mttRewardVideoAd != null) {
            // The cache is not cleared here; the interaction listener clears it when playback
            // ends.
            this.mttRewardVideoAd.showRewardVideoAd(this.activity);
        } else {
            this.initRewardAd(true);
        }
    }

    public void hideRewardAd() {
        Log.v(null, "hideRewardAd is not done");
    }

    public void initSplashAd(final boolean isNow) {
        this.splashView = null;
        // The container is created only when it is missing or has been detached by hideSplashAd;
        // an attached one is reused, and showSplashAd empties it before adding a view.
        if (mSplashContainer == null || mSplashContainer.getParent() == null) {
            mSplashContainer = new FrameLayout(this.activity);
            FrameLayout.LayoutParams paramsVp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽高
            paramsVp.gravity = Gravity.CENTER;
            this.activity.addContentView(mSplashContainer, paramsVp);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.splashId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(this.expressViewWidth, this.expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320) //这个参数设置即可，不影响模板广告的size
                .build();
        // 3000 is passed as the load timeout; when it expires, onTimeout hides the splash
        // container.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // On an error or a timeout the whole container is removed, so the game underneath
                // is visible again.
                hideSplashAd();
            }

            @Override
            public void onTimeout() {
                hideSplashAd();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                splashView = ad.getSplashView();
                // With isNow true the view is attached at once; skipping it or letting its time
                // run out later removes the container.
                if (isNow) {
                    showSplashAd();
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        hideSplashAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        hideSplashAd();
                    }
                });
            }
        }, 3000);

    }

    public void showSplashAd() {
        if (this.splashView != null) {
            // Clears the container first so that only the newest splash view is shown.
            this.mSplashContainer.removeAllViews();
            this.mSplashContainer.addView(this.splashView);
        } else {
            // No view yet, so load one; onSplashAdLoad shows it because isNow is true.
            this.initSplashAd(true);
        }

    }

    /**
     * Detaches the whole container rather than emptying it, which makes the next initSplashAd
     * create and add a fresh one.
     */
    public void hideSplashAd() {
        this.splashView = null;
        if (mSplashContainer != null) {
            ViewGroup parent = (ViewGroup) mSplashContainer.getParent();
            if (parent != null) {
                parent.removeView(mSplashContainer);
            }
        }
    }

    /**
     * Loads a full-screen video; the constructor does not preload it, so the first
     * showFullScreenVideoAd starts the load and shows the ad from the load callback.
     */
    public void initFullScreenVideoAd(final boolean isNow) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.fullScreenId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920) //这个参数设置即可，不影响模板广告的size
                .setOrientation(2) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "load error : " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }
                    @Override
                    public void onAdVideoBarClick() {
                    }
                    @Override
                    public void onAdClose() {
                    }
                    @Override
                    public void onVideoComplete() {
                    }
                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // A load requested by showFullScreenVideoAd shows right away, and that call then
                // clears the cache.
                if (isNow) {
                    showFullScreenVideoAd();
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });

    }

    public void showFullScreenVideoAd() {
        if (this.mttFullVideoAd != null) {
            this.mttFullVideoAd.showFullScreenVideoAd(this.activity);
            // Cleared after showing, so each loaded video is played once.
            this.mttFullVideoAd = null;
        } else {
            this.initFullScreenVideoAd(true);
        }
    }
    public void hideFullScreenVideoAd() {
        // 没有这个功能
    }

    /**
     * 绑定模板广告的回调监听
     * @param ttNativeExpressAd
     * @param type:广告的类型(banner 或 interstitial)
     * @param isNow :是否立刻展示
     */
    private void bindAdListener(TTNativeExpressAd ttNativeExpressAd, String type, final boolean isNow) {
        // One listener serves both banner and interstitial ads; the type string decides what
        // render success does.
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.v(TAG, "onRenderFail : " + code + ", " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Only loads started from a show method act on render success: a banner's view is
                // stored and attached, and an interstitial is shown and then cleared by
                // showInterstitialAd.
                if (isNow) {
                    if (type.equals("banner")) {
                        bannerView = view;
                        showBannerAd();
                    } else if (type.equals("interstitial")) {
                        showInterstitialAd();
                    }

                }
            }
        });

        //dislike设置
        if (type.equals("banner")) {
            // The dislike dialog lets the user remove the banner from the container.
            bindDislike(ttNativeExpressAd, false);
        }

        // 只有下载类广告才需要下载监听
        if (ttNativeExpressAd.getInteractionType() != 4) {
            return;
        }
        ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }
            @Override
            public void onInstalled(String fileName, String appName) {
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * 使用默认模板的dislike dialog
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Picking any dislike option empties the banner container; cancel and refuse keep the
        // banner on screen.
        ad.setDislikeCallback(this.activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
            @Override
            public void onRefuse() {
            }
        });
    }
}
