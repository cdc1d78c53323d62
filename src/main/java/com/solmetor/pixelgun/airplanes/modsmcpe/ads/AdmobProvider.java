/*
 * Wraps the Google Mobile Ads banner and interstitial for one Publicidad, whose ad id becomes the
 * ad unit id. loadBanner builds a fresh AdView and sets loaded only when the SDK reports a load,
 * which getView checks before handing the view out; banner events go to displayListener.
 * loadInterstitial builds a fresh InterstitialAd whose events go to loadListener, and show asks
 * the SDK whether it is loaded. Both listeners must be set before loading, and loadInterstitial
 * must run before show.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

public class AdmobProvider extends AdProvider {

    private AdView banner;
    private InterstitialAd interstitial;

    @Override
    public void loadBanner(Activity activity, Publicidad publicidad) {
        // Cleared first so getView reports not ready while a replacement banner loads, even if an
        // earlier banner had loaded.
        loaded = false;
        banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(publicidad.getAdId());
        banner.setAdListener(new AdListener() {
            // Each override calls super first, then forwards one event to displayListener; only
            // onAdLoaded marks the banner as loaded.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                displayListener.onBannerError(publicidad);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                displayListener.onBannerShown(publicidad);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loaded = true;
                displayListener.onBannerLoaded(publicidad);
            }

            // onAdOpened and onAdClicked both forward onBannerClicked.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                displayListener.onBannerClicked(publicidad);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                displayListener.onBannerClosed(publicidad);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                displayListener.onBannerClicked(publicidad);
            }
        });
        // The banner request names one device that receives test ads instead of live ones; the
        // interstitial request has no such entry.
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = requestBuilder.build();
        banner.loadAd(adRequest);
    }

    @Override
    public void loadInterstitial(Activity activity, Publicidad publicidad) {
        // Each call replaces the previous InterstitialAd, so show only looks at the latest one.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(publicidad.getAdId());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // The listener is attached after loadAd is called; every override here except
        // onAdFailedToLoad skips super and only forwards to loadListener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                loadListener.onAdClicked(publicidad);
            }

            @Override
            public void onAdClosed() {
                loadListener.onClosed(publicidad);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                loadListener.onLoadFailed(publicidad);
            }

            // No flag is kept for the interstitial; show asks the SDK through isLoaded instead.
            @Override
            public void onAdLoaded() {
                loadListener.onLoaded(publicidad);
            }
        });
    }

    /**
     * Returns null until the banner has loaded. Each call on a loaded banner sends onBannerShown
     * again, and onAdImpression sends it as well.
     */
    @Override
    public View getView(Publicidad publicidad) {
        View view = null;
        if (loaded) {
            view = this.banner;
            displayListener.onBannerShown(publicidad);
        } else
            displayListener.onBannerNotReady(publicidad);
        return view;
    }

    /**
     * Requires loadInterstitial to have run, since interstitial is dereferenced without a null
     * check; onShown is sent as soon as show() returns rather than from an SDK callback.
     */
    @Override
    public void show(Publicidad publicidad) {
        if (interstitial.isLoaded()) {
            interstitial.show();
            loadListener.onShown(publicidad);
        } else
            loadListener.onNotReady(publicidad);
    }
}
