// Stand-in for the StartApp SDK's StartAppAd: loads (later, on the main looper) if StartAppSDK.init
// got a non-empty app id; showAd() opens a full-screen "Ad" dialog with a Close button, once per load.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import adstandin.StandInAd;

public class StartAppAd extends Ad {
    private final Context context;
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /**
     * Empty here; the real call turns off the splash ad.
     */
    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = StartAppSDK.hasAppId();
            if (ready) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Not ready: adNotDisplayed. Else displayed on show, clicked on a tap on "Ad", hidden on dismiss. */
    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            listener.adNotDisplayed(this);
            return false;
        }
        ready = false;
        StandInAd.showDialog(context, () -> listener.adClicked(this), () -> listener.adHidden(this));
        listener.adDisplayed(this);
        return true;
    }
}
