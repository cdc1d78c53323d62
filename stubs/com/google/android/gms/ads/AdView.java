// Stand-in for the AdMob SDK's AdView: a coloured box saying "Ad" that loads (later, on the main
// looper) if the ad unit id is non-empty; a tap reports opened + clicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import adstandin.StandInAd;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        StandInAd.styleBanner(this, Color.rgb(46, 125, 50), v -> {
            listener.onAdOpened();
            listener.onAdClicked();
        });
    }

    /**
     * Ignored in this stub; the real AdView needs a size set before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(adUnitId)) listener.onAdLoaded();
            else listener.onAdFailedToLoad(1);
        });
    }
}
