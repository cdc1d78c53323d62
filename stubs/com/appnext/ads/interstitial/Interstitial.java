// Stand-in for the Appnext SDK's Interstitial: loads (later, on the main looper) if the placement
// id is non-empty; showAd() opens a full-screen "Ad" dialog with a Close button, once per load.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

import adstandin.StandInAd;

public class Interstitial {
    private final Context context;
    private final String placementId;
    private boolean loaded;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;
    private OnAdClicked onAdClicked;
    private OnAdLoaded onAdLoaded;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (loaded) onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
            else onAdError.adError("No Ads");
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Does nothing unless loaded. Clicked on a tap on "Ad", closed on dismiss. */
    public void showAd() {
        if (!loaded) return;
        loaded = false;
        StandInAd.showDialog(context, () -> onAdClicked.adClicked(), () -> onAdClosed.onAdClosed());
    }
}
