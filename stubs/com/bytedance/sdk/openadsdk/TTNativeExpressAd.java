// Stand-in for the Pangle ad SDK's express (template) ad: render() reports success with its placeholder view later
// on the main looper; a click on the view reports a click, a long press picks a dislike reason.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    // The interaction type of an ad that opens a page in the app; 4 would be a download.
    private static final int LANDING_PAGE = 3;
    private final View view;
    private final String kind;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(final View view, String kind) {
        this.view = view;
        this.kind = kind;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(view, LANDING_PAGE);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dislike != null) {
                    dislike.onSelected(0, "不感兴趣");
                }
                return true;
            }
        });
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    /**
     * Always succeeds, with the view's current size (0 by 0 before layout); Pangle may call
     * onRenderFail.
     */
    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /**
     * Puts nothing on screen, unlike Pangle's interstitial.
     */
    public void showInteractionExpressAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "show " + kind);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, LANDING_PAGE);
            }
        });
    }
}
