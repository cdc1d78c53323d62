// Stand-in for the Appnext SDK's BannerView: a coloured box saying "Ad" that loads (later, on the
// main looper) if the placement id is non-empty; a tap reports a click.
package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

import adstandin.StandInAd;

public class BannerView extends TextView {
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
        StandInAd.styleBanner(this, Color.rgb(106, 27, 154), v -> listener.onAdClicked());
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(placementId)) listener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
            else listener.onError(new AppnextError());
        });
    }
}
