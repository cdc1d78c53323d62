package com.solmetor.pixelgun.airplanes.modsmcpe.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

/**
 * Holds one banner and one interstitial; each load call replaces the previous instance, and its
 * callbacks report the Publicidad passed to that call.
 */
public class AdmobProvider extends AdProvider {

    private AdView banner;
    private InterstitialAd interstitial;

    /**
     * Precondition: displayListener must be assigned first, since every callback below calls it
     * without a null check.
     */
    @Override
    public void loadBanner(Activity activity, Publicidad publicidad) {
        banner = new AdView(activity);
        banner.setAdSize(AdSize.m);
        banner.setAdUnitId(publicidad.getAdId());
        banner.setAdListener(new AdListener() {
            // Each override calls super first, then forwards one event to displayListener; only O
            // marks the banner as loaded.
            @Override
            public void C(int i) {
                super.C(i);
                displayListener.onBannerError(publicidad);
            }

            @Override
            public void H() {
                super.H();
                displayListener.onBannerShown(publicidad);
            }

            @Override
            public void L() {
                super.L();
            }

            @Override
            public void O() {
                super.O();
                loaded = true;
                displayListener.onBannerLoaded(publicidad);
            }

            // P and o both forward onBannerClicked.
            @Override
            public void P() {
                super.P();
                displayListener.onBannerClicked(publicidad);
            }

            @Override
            public void A() {
                super.A();
                displayListener.onImpression(publicidad);
            }

            @Override
            public void o() {
                super.o();
                displayListener.onBannerClicked(publicidad);
            }
        });
        AdRequest.Builder aux = new AdRequest.Builder();
        aux.c("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = aux.d();
        banner.b(adRequest);
    }

    @Override
    public void loadInterstitial(Activity activity, Publicidad publicidad) {
        interstitial = new InterstitialAd(activity);
        interstitial.f(publicidad.getAdId());
        AdRequest adRequest = new AdRequest.Builder().d();
        interstitial.c(adRequest);

        interstitial.d(new AdListener() {
            @Override
            public void o() {
                loadListener.onAdClicked(publicidad);
            }

            @Override
            public void A() {
                loadListener.onClosed(publicidad);
            }

            @Override
            public void C(int i) {
                super.C(i);
                loadListener.onLoadFailed(publicidad);
            }

            @Override
            public void O() {
                loadListener.onLoaded(publicidad);
            }
        });
    }

    /**
     * Returns null until the banner has loaded. Each call on a loaded banner sends onBannerShown
     * again, and H sends it as well.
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
     * Precondition: loadInterstitial must have run, as interstitial is used without a null check.
     * onShown is sent right after the call, not from an ad callback.
     */
    @Override
    public void show(Publicidad publicidad) {
        if (interstitial.b()) {
            interstitial.i();
            loadListener.onShown(publicidad);
        } else
            loadListener.onNotReady(publicidad);
    }
}
