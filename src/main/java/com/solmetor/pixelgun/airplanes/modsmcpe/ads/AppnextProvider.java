/*
 * Wraps the Appnext banner and interstitial for one Publicidad, using its ad id as the placement
 * id. The banner path follows the shared rule: loaded turns true only in onAdLoaded, getView hands
 * out the view only then, and banner events go to displayListener. The interstitial gets separate
 * error, close, click and load callbacks that report to loadListener, and show checks the SDK's
 * isAdLoaded before displaying.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

public class AppnextProvider extends AdProvider {

    private BannerView banner;
    private Interstitial interstitial;

    @Override
    public void loadBanner(Activity activity, Publicidad publicidad) {
        // A new BannerView is built on every call, and loaded is cleared until it loads.
        loaded = false;
        banner = new BannerView(activity);
        banner.setPlacementId(publicidad.getAdId());
        banner.setBannerSize(BannerSize.BANNER);
        banner.setBannerListener(new BannerListener() {
            // Every banner callback calls super before forwarding; there is no close callback, so
            // this provider never sends onBannerClosed.
            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                displayListener.onBannerError(publicidad);
            }

            @Override
            public void onAdLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(s, appnextAdCreativeType);
                loaded = true;
                displayListener.onBannerLoaded(publicidad);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                displayListener.onBannerClicked(publicidad);
            }

            @Override
            public void adImpression() {
                super.adImpression();
                displayListener.onBannerShown(publicidad);
            }
        });
        // A default BannerAdRequest is used; the outcome arrives through the listener set above.
        banner.loadAd(new BannerAdRequest());
    }

    @Override
    public void loadInterstitial(Activity activity, Publicidad publicidad) {
        interstitial = new Interstitial(activity, publicidad.getAdId());
        // loadAd is called before the callbacks below are registered, so they are attached to an
        // interstitial that is already loading.
        interstitial.loadAd();
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // The error text from the SDK is dropped; listeners only learn which Publicidad
                // failed.
                loadListener.onLoadFailed(publicidad);
            }
        });

        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                loadListener.onClosed(publicidad);
            }
        });

        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                loadListener.onAdClicked(publicidad);
            }
        });

        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                loadListener.onLoaded(publicidad);
            }
        });
    }

    /**
     * Returns null with onBannerNotReady until onAdLoaded has set loaded, otherwise the banner
     * with onBannerShown on each call.
     */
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
     * Needs loadInterstitial first since interstitial is read without a null check; onShown is
     * reported right after showAd returns.
     */
    @Override
    public void show(Publicidad publicidad) {
        if (interstitial.isAdLoaded()) {
            interstitial.showAd();
            loadListener.onShown(publicidad);
        } else
            loadListener.onNotReady(publicidad);
    }
}
