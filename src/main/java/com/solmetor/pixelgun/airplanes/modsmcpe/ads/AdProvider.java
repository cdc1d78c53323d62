/*
 * Base for per-network ad wrappers: each subclass builds a banner and an interstitial for a
 * Publicidad and reports their events to the two listener fields. Both listeners must be assigned
 * before any load call, because the subclasses call them without a null check. getView hands out
 * the banner only once it has loaded, and show displays the interstitial or reports it not ready.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.ads;

import android.app.Activity;
import android.view.View;

import com.solmetor.pixelgun.airplanes.modsmcpe.listeners.AdEventListener;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

public abstract class AdProvider {

    // set once the banner has finished loading
    protected boolean loaded = false;
    // receives interstitial events
    public AdEventListener loadListener = null;
    // receives banner events
    public AdEventListener displayListener = null;

    public abstract void loadBanner(Activity activity, Publicidad ad);

    public abstract void loadInterstitial(Activity activity, Publicidad ad);

    public abstract View getView(Publicidad ad);

    public abstract void show(Publicidad ad);
}
