package com.solmetor.pixelgun.airplanes.modsmcpe;

import c.n.b_2;

import com.google.android.gms.ads.MobileAds;

/** Extension of Application class. */
public class BaseApp extends b_2 {
    @Override
    public void onCreate() {
        super.onCreate();
        // Ad SDK setup comes before the manager so the first ON_START can load an ad.
        MobileAds.a(this);
        // The instance is not stored; its registrations on this application keep it alive for the
        // process.
        new AppOpenManager(this);
    }
}
