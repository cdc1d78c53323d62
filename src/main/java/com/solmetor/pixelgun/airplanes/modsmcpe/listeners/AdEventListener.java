/*
 * Callback set shared by all providers: the first six methods report interstitial events and the
 * six onBanner methods report banner events, each carrying the Publicidad concerned.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.listeners;

import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

public interface AdEventListener {

    void onLoaded(Publicidad publicidad);

    void onLoadFailed(Publicidad publicidad);

    void onShown(Publicidad publicidad);

    void onClosed(Publicidad publicidad);

    void onNotReady(Publicidad publicidad);

    void onAdClicked(Publicidad publicidad);

    void onBannerLoaded(Publicidad publicidad);

    void onBannerError(Publicidad publicidad);

    void onBannerClicked(Publicidad publicidad);

    void onBannerNotReady(Publicidad publicidad);

    void onBannerShown(Publicidad publicidad);

    void onBannerClosed(Publicidad publicidad);
}
