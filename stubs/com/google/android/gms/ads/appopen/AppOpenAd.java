// Stand-in for the AdMob SDK's AppOpenAd: loads (later, on the main looper) if the ad unit id is
// non-empty; show() opens a full-screen "Ad" dialog with a Close button, once per ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import adstandin.StandInAd;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private boolean shown;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(adUnitId)) callback.onAdLoaded(new AppOpenAd());
            else callback.onAdFailedToLoad(new LoadAdError());
        });
    }

    /** Fails for a null activity; does nothing once shown. Showed on show, dismissed on dismiss. */
    public void show(Activity activity, FullScreenContentCallback callback) {
        if (activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError());
            return;
        }
        if (shown) return;
        shown = true;
        StandInAd.showDialog(activity, null, () -> callback.onAdDismissedFullScreenContent());
        callback.onAdShowedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
