// Stand-in for the AdMob SDK's InterstitialAd: loads (later, on the main looper) if the ad unit id
// is non-empty; show() opens a full-screen "Ad" dialog with a Close button, once per load.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import adstandin.StandInAd;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(1);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless loaded. Opened on show, clicked on a tap on "Ad", closed on dismiss. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        StandInAd.showDialog(context, () -> listener.onAdClicked(), () -> listener.onAdClosed());
        listener.onAdOpened();
    }
}
