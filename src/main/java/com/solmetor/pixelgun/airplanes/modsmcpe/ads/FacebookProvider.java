/*
 * Wraps the Facebook Audience Network banner and interstitial for one Publicidad, passing its ad
 * id as the placement id. Listeners are supplied through each ad's load config, so they are in
 * place before the request starts. The banner follows the shared loaded-flag rule checked by
 * getView, while the interstitial reports its own displayed and dismissed events to loadListener.
 * show only asks the SDK to display when an interstitial exists and is loaded.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

public class FacebookProvider extends AdProvider {

    private AdView banner;
    private InterstitialAd interstitial;

    @Override
    public void loadBanner(Activity activity, Publicidad publicidad) {
        // Cleared before the new AdView replaces the old one so getView cannot return a banner
        // that has not loaded.
        loaded = false;
        // BANNER_HEIGHT_50 is the SDK's 50-high banner size.
        banner = new AdView(activity, publicidad.getAdId(), AdSize.BANNER_HEIGHT_50);
        banner.loadAd(
                banner.buildLoadAdConfig()
                        .withAdListener(new AdListener() {
                            // The AdError details are not passed on; listeners only learn which
                            // Publicidad failed.
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                displayListener.onBannerError(publicidad);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                loaded = true;
                                displayListener.onBannerLoaded(publicidad);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                displayListener.onBannerClicked(publicidad);
                            }

                            // Impressions are ignored, so this provider never sends onBannerShown
                            // from the SDK; only getView sends it.
                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        })
                        .build());
    }

    @Override
    public void loadInterstitial(Activity activity, Publicidad publicidad) {
        interstitial = new InterstitialAd(activity, publicidad.getAdId());
        // The listener is set in the config before loadAd, unlike the AdMob and Appnext paths,
        // which register after starting the load.
        InterstitialAd.InterstitialLoadAdConfig config = interstitial.buildLoadAdConfig()
                .withAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadListener.onLoadFailed(publicidad);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadListener.onLoaded(publicidad);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        loadListener.onAdClicked(publicidad);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    // onShown comes from this SDK callback, so show itself never sends it.
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        loadListener.onShown(publicidad);
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadListener.onClosed(publicidad);
                    }

                    // The rewarded-ad and activity-destroyed callbacks are required by the
                    // interface but report nothing.
                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }
                })
                .build();
        interstitial.loadAd(config);
    }

    @Override
    public View getView(Publicidad publicidad) {
        View view = null;
        if (loaded) {
            view = banner;
            displayListener.onBannerShown(publicidad);
        } else
            displayListener.onBannerNotReady(publicidad);
        return view;
    }

    /**
     * The only provider whose show checks for a null interstitial, so calling it before
     * loadInterstitial yields onNotReady instead of an exception.
     */
    @Override
    public void show(Publicidad publicidad) {
        if (interstitial != null && interstitial.isAdLoaded())
            interstitial.show();
        else
            loadListener.onNotReady(publicidad);
    }
}
