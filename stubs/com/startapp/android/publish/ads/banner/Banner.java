// Stand-in for the StartApp SDK's Banner: a coloured box saying "Ad" that loads (later, on the main
// looper) if StartAppSDK.init got a non-empty app id; a tap reports onClick.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import adstandin.StandInAd;

public class Banner extends TextView {
    private BannerListener listener;

    public Banner(Activity activity) {
        super(activity);
        StandInAd.styleBanner(this, Color.rgb(230, 81, 0), v -> listener.onClick(this));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StartAppSDK.hasAppId()) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }
}
