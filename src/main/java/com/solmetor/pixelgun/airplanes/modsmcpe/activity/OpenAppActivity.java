/*
 * Entry screen that loads an app open ad as soon as it is created and shows it once it loads. Load
 * failure, show failure, dismissal, or an ad that cannot be shown all lead to showAcceptButton.
 * That reveals the accept button and the privacy texts after a 1.5 second delay, while the splash
 * image fades out. Accept starts SplashActivity and closes this screen. The ad reference here is
 * separate from AppOpenManager's, but the showing flag is static and so is shared by all instances
 * of this class.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;

import java.util.Date;

/**
 * AppOpen
 */
public class OpenAppActivity extends AppCompatActivity {

    /**
     * Set only by the load callback and cleared when the ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private long loadTime = 0;
    /**
     * Static, so one flag covers every instance; only dismissal resets it.
     */
    private static boolean isAdShowing = false;

    /**
     * Shows the accept button and privacy texts after a short delay
     */
    private void showAcceptButton(){
        final AppCompatImageView imagen = this.findViewById(R.id.splash_image);
        // The runnable runs after 1500 ms on the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppCompatButton accept = findViewById( R.id.accept );
                AppCompatTextView privacy = findViewById( R.id.privacy );
                AppCompatTextView text = findViewById( R.id.textOpen2 );

                accept.setVisibility(View.VISIBLE);
                privacy.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                // The image is hidden at the moment the controls appear.
                imagen.setVisibility(View.GONE);

                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToSplash();
                    }
                });
            }
        }, 1500);

        // The fade-out starts at once and plays during the 1.5 second delay.
        imagen.setAnimation( AnimationUtils.loadAnimation(OpenAppActivity.this, R.anim.fade_out) );
    }

    /**
     * Was it already loaded? Does it still exist?
     * @return bool
     */
    public boolean isAdLoaded() {
        // Checks only for presence; unlike AppOpenManager, there is no age limit on the ad.
        return appOpenAd != null;
    }

    /**
     * Show AppOpen if available.
     * Also, it defines a listener to continue once the ad finishes.
     */
    public void showAdIfLoaded() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isAdShowing && isAdLoaded()) {
            FullScreenContentCallback fullScreenCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdLoaded() returns false.
                            appOpenAd = null;
                            isAdShowing = false;
                            // Dismissal and failure both lead to the accept button, so the user
                            // can always go on.
                            showAcceptButton();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            showAcceptButton();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isAdShowing = true;
                        }
                    };
            appOpenAd.show(this, fullScreenCallback);
        } else {
            // If no ad is loaded or one is already showing, the screen goes straight to the accept
            // flow.
            showAcceptButton();
        }
    }

    /**
     * Opens the splash screen
     */
    private void goToSplash(){
        Intent intent = new Intent(OpenAppActivity.this, SplashActivity.class);
        startActivity(intent);
        // finish removes this screen, so pressing back from the splash screen does not return
        // here.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.openapp_activity);

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        System.out.println("ERROR OPEN AD");
                        showAcceptButton();
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        System.out.println("LOAD OPEN AD");
                        // The ad is shown as soon as it loads; a failed load reveals the accept
                        // button instead.
                        showAdIfLoaded();
                    }
                };

        AdRequest request = new AdRequest.Builder().build();
        // Loads with this activity as context, the ad unit id from a string resource, and portrait
        // orientation.
        AppOpenAd.load(
                this, this.getResources().getString(R.string.admob_open_ad), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
}
