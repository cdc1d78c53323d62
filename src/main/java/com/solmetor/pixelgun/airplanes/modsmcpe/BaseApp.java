/*
 * At process start, initializes the Mobile Ads SDK and then creates the AppOpenManager, which
 * registers itself for activity and process lifecycle callbacks.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

/** Extension of Application class. */
public class BaseApp extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
        new AppOpenManager(this);
    }
}
