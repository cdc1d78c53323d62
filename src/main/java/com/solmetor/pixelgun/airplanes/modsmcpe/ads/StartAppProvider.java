/*
 * Wraps the StartApp banner and interstitial for one Publicidad, whose ad id is passed to
 * StartAppSDK.init. Both load methods initialise the SDK and disable its splash before creating
 * the ad, so either can be called first. The banner uses the shared loaded flag checked by
 * getView, while the interstitial registers its display callbacks only when show actually displays
 * it.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.ads;

import android.app.Activity;
import android.view.View;

import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppProvider extends AdProvider {

    private Banner banner;
    private StartAppAd interstitial;

    @Override
    public void loadBanner(Activity activity, Publicidad publicidad) {
        loaded = false;
        // The banner path passes true as the last init argument and the interstitial path passes
        // false; both repeat init on every load.
        StartAppSDK.init(activity, publicidad.getAdId(), true);
        StartAppAd.disableSplash();
        banner = new Banner(activity);
        // This listener has no impression or close callback, so onBannerShown comes only from
        // getView and onBannerClosed is never sent.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                loaded = true;
                displayListener.onBannerLoaded(publicidad);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                displayListener.onBannerError(publicidad);
            }

            @Override
            public void onClick(View view) {
                displayListener.onBannerClicked(publicidad);
            }
        });
        banner.loadAd();
    }

    @Override
    public void loadInterstitial(Activity activity, Publicidad publicidad) {
        StartAppSDK.init(activity, publicidad.getAdId(), false);
        StartAppAd.disableSplash();
        interstitial = new StartAppAd(activity);
        // Only the load outcome is reported here; display, click and hide events are wired up in
        // show.
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                loadListener.onLoaded(publicidad);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                loadListener.onLoadFailed(publicidad);
            }
        });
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
     * isReady is read without a null check, so loadInterstitial must come first; adNotDisplayed is
     * reported as onLoadFailed, so listeners can see a load failure after show was called.
     */
    @Override
    public void show(Publicidad publicidad) {
        if (interstitial.isReady())
            interstitial.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    loadListener.onClosed(publicidad);
                }

                @Override
                public void adDisplayed(Ad ad) {
                    loadListener.onShown(publicidad);
                }

                @Override
                public void adClicked(Ad ad) {
                    loadListener.onAdClicked(publicidad);
                }
                @Override
                public void adNotDisplayed(Ad ad) {
                    loadListener.onLoadFailed(publicidad);
                }
            });
        else
            loadListener.onNotReady(publicidad);
    }
}
