// Stand-in for the AnyThink ad SDK's banner view: a load fills it with a plain placeholder ad on the main looper.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which requests an ad over the network, loadAd in this stub fills the
     * view with a local orange TextView on the next main-looper turn.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onBannerFailed(new AdError("banner: no placement id"));
                    return;
                }
                final ATAdInfo info = new ATAdInfo(placementId);
                TextView ad = new TextView(getContext());
                ad.setText("banner ad");
                ad.setGravity(Gravity.CENTER);
                ad.setPadding(0, 24, 0, 24);
                ad.setBackgroundColor(Color.rgb(239, 108, 0));
                ad.setTextColor(Color.BLACK);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onBannerClicked(info);
                    }
                });
                removeAllViews();
                addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listener.onBannerLoaded();
                listener.onBannerShow(info);
            }
        });
    }
}
