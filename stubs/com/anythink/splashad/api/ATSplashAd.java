// Stand-in for the AnyThink ad SDK's splash ad: made with a container, it later draws a plain placeholder into it
// on the main looper, reports its show, ticks down and dismisses; no placement id or no container is a no-ad error.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {

    private static final int SECONDS = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(final Activity activity, final ViewGroup container, final String placementId,
                      ATMediationRequestInfo requestInfo, final ATSplashAdListener listener) {
        // Unlike the real SDK, which fetches a network ad, this stub draws a plain green view on
        // the next main-looper turn. It ticks down from 5000 to 0 ms once a second and then
        // dismisses itself after five seconds.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (container == null || placementId == null || placementId.isEmpty()) {
                    listener.onNoAdError(new AdError(container == null ? "splash: no container" : "splash: no placement id"));
                    return;
                }
                final ATAdInfo info = new ATAdInfo(placementId);
                View ad = new View(activity);
                ad.setBackgroundColor(Color.rgb(46, 125, 50));
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdClick(info);
                    }
                });
                container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listener.onAdLoaded();
                listener.onAdShow(info);
                for (int second = 0; second <= SECONDS; second++) {
                    final long left = (SECONDS - second) * 1000L;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdTick(left);
                            if (left == 0) {
                                listener.onAdDismiss(info);
                            }
                        }
                    }, second * 1000L);
                }
            }
        });
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
