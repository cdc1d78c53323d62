package com.solmetor.pixelgun.airplanes.modsmcpe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Prefetches and shows App Open Ads. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * Static, so the showing flag is shared by every instance and outlives the ad that set it.
     */
    private static boolean isShowingAd = false;
    private long loadTime = 0;
    /**
     * Registers lifecycle callbacks on this application in the constructor; the instance is kept
     * reachable only through those registrations.
     */
    private final BaseApp application;
    private Activity currentActivity;

    /**
     * Listens both to per-activity callbacks, to track the activity the ad is shown over, and to
     * the process lifecycle, to react when the app comes to the foreground.
     */
    public AppOpenManager(BaseApp application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /** Request an ad. */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // A failed load leaves appOpenAd unchanged; the next foreground start tries again through
        // showAdIfAvailable.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Stamps wall-clock time so wasLoadedWithin can expire the ad; moving the device
                // clock shifts this age.
                loadTime = (new Date()).getTime();
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = createAdRequest();
        // Loads with the application context, not an activity, so the request does not hold a
        // screen that may be destroyed.
        AppOpenAd.load(
                application, application.getString(R.string.admob_open_ad), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Returns a {@link AdRequest} to be used in load requests. */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // An ad counts as usable only while both set and younger than four hours; an old ad is
        // ignored and replaced on the next load.
        return appOpenAd != null && wasLoadedWithin(4);
    }

    /**
     * Check if ad was loaded within n hours.
     */
    private boolean wasLoadedWithin(long numHours) {
        // Example: loaded 5 hours ago gives 18,000,000 ms, which is not below 4 * 3,600,000 =
        // 14,400,000, so the ad is stale. With loadTime still 0 the age is the whole epoch, also
        // stale.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Strict comparison: an ad exactly numHours old is already expired.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            // The callbacks keep the flag and the cached ad in step: true while shown, cleared and
            // reloaded once it is dismissed.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Prefetches the next ad right after dismissal so the next foreground
                            // start has one ready.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // currentActivity may be null if the last activity was destroyed before ON_START; show
            // is then given null.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracks the newest started or resumed activity so the ad is shown over what the user
        // sees.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears on any destroy, even of an activity that is not the current one, so a later start
        // must set it again.
        currentActivity = null;
    }
}
