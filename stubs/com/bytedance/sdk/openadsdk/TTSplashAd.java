// Stand-in for the Pangle ad SDK's splash ad: gives its placeholder view, then reports its show and, after a short
// countdown, time over, on the main looper; a click on the view reports a click, a long press skips.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final int TYPE = 3;
    private static final long COUNTDOWN_MILLIS = 5000;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    TTSplashAd(final View view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(view, TYPE);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.removeCallbacksAndMessages(null);
                listener.onAdSkip();
                return true;
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    /**
     * onAdShow follows setting a listener, shown or not; Pangle reports it when the ad is shown.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, TYPE);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, COUNTDOWN_MILLIS);
    }
}
