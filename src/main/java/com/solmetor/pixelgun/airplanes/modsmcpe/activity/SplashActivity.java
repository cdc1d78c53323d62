/*
 * Runs the splash screen: it fetches a remote JSON configuration, loads the first group of
 * interstitial ads listed there, and then moves on to MainActivity. onCreate binds the views and
 * calls fetchConfig. ConfigLoadTask downloads and parses the configuration off the UI thread,
 * trying a second source if the first fails, and stores it in config and appKey. If subscriptions
 * are enabled it starts billing, and it then calls onConfigReady, which builds ads from group 0
 * and asks one provider per network to load each ad. Provider callbacks record each ad's state in
 * ads. The first load schedules DelayedAdTask to show the first loaded ad. Closing that ad, every
 * ad failing, a purchase, or closing the subscribe screen opens MainActivity with the appKey and
 * premium extras.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.ads.AdNetwork;
import com.solmetor.pixelgun.airplanes.modsmcpe.ads.AdProvider;
import com.solmetor.pixelgun.airplanes.modsmcpe.ads.AdmobProvider;
import com.solmetor.pixelgun.airplanes.modsmcpe.ads.AppnextProvider;
import com.solmetor.pixelgun.airplanes.modsmcpe.ads.FacebookProvider;
import com.solmetor.pixelgun.airplanes.modsmcpe.ads.StartAppProvider;
import com.solmetor.pixelgun.airplanes.modsmcpe.listeners.AdEventListener;
import com.solmetor.pixelgun.airplanes.modsmcpe.listeners.ConfigEventListener;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Configuracion;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.EstadoPublicidad;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;
import com.solmetor.pixelgun.airplanes.modsmcpe.utils.ConnectionChecker;
import com.solmetor.pixelgun.airplanes.modsmcpe.utils.HashKeyCipher;

import org.jsoup.Jsoup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity implements AdEventListener, ConfigEventListener,
        BillingProcessor.IBillingHandler {
    /**
     * Delay in milliseconds before the first loaded ad is shown to a non-premium user; premium
     * users get a delay of 0.
     */
    private static final int SPLASH_TIME_OUT = 3500;
    private Configuracion config;
    private AdProvider admobAd;
    private AdProvider startAppAd;
    private AdProvider facebookAd;
    private AdProvider appnextAd;
    /**
     * Only the first onLoaded call schedules a DelayedAdTask; later loads just record their state.
     */
    private boolean firstLoad = true;
    /**
     * Set from the subscription state in onBillingInitialized or by a purchase, and passed to
     * MainActivity as IS_PREMIUM. While true, showNextAd and hasLoadedAd ignore every ad.
     */
    private boolean premium = false;
    /**
     * Filled by ConfigLoadTask with the raw configuration text it fetched, and forwarded to
     * MainActivity as APP_C_KEY.
     */
    private String appKey = "";
    /**
     * The chosen group's ads in configured order. That order decides which loaded ad showNextAd
     * picks, and the ad callbacks update the states stored here.
     */
    private List<Publicidad> ads;
    private Map<Integer, Publicidad> adsById;
    private RelativeLayout subscribeLayout;
    private ImageView closeSubscribeImage;
    private VideoView premiumVideo;
    private TextView priceText;
    private TextView tryItText;
    private Button subscribeButton;
    private BillingProcessor billingProcessor;
    /**
     * Set by ConfigLoadTask.onPostExecute when the configuration enables subscriptions, before any
     * ad can report a load.
     */
    private boolean subscriptionEnabled = false;

    private void fetchConfig(boolean lastFetchFailed) {
        try {
            // If building the cipher, decrypting or checking connectivity throws, the catch below
            // shows the dialog without setting up a retry button.
            HashKeyCipher hkc = new HashKeyCipher(getString(R.string.hashkey));
            final String url = hkc.decrypt(getString(R.string.house_ads));
            // Config is only requested when connected and not restricted; otherwise a retry button
            // repeats the same check against the same decrypted url. After a failed fetch only the
            // retry button fetches again.
            if (!lastFetchFailed && ConnectionChecker.isConnected(this) && !ConnectionChecker.isRestricted()) {
                ConfigLoadTask clt = new ConfigLoadTask();
                clt.listener = this;
                clt.execute(url);
            } else {
                showNoInternetDialog();
                final Button retryButton = findViewById(R.id.buttonRetry);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (ConnectionChecker.isConnected(SplashActivity.this) && !ConnectionChecker.isRestricted()) {
                            retryButton.setVisibility(View.INVISIBLE);
                            ConfigLoadTask clt = new ConfigLoadTask();
                            clt.listener = SplashActivity.this;
                            clt.execute(url);
                        } else {
                            showNoInternetDialog();
                        }
                    }
                });
            }
        } catch (Exception e) {
            showNoInternetDialog();
        }
    }

    /**
     * Rebuilds both collections on each call. adsById maps every configured interstitial by id,
     * and when ids repeat the later entry wins. ads then follows the chosen row of
     * getOrdenIntersticiales. If anything throws, for example while config is null, the lists stay
     * empty or partly filled.
     */
    private void loadAdGroup(int group) {
        adsById = new HashMap<>();
        ads = new ArrayList<>();
        try {
            for (Publicidad ad : config.getIntersticiales()) {
                adsById.put(ad.getId(), ad);
            }
            // Out-of-range groups fall back to row 0. Example: with 2 rows, group 5 becomes 0. If
            // row 0 is {3, 1, 7} and only ids 1 and 3 are configured, ads becomes [ad 3, ad 1].
            group = group >= config.getOrdenIntersticiales().length ? 0 : group;
            int[] ad_ids = config.getOrdenIntersticiales()[group];
            for (int ad_id : ad_ids) {
                // An id that is in the group but missing from config.getIntersticiales() is skipped.
                if (adsById.containsKey(ad_id)) {
                    ads.add(adsById.get(ad_id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from ConfigLoadTask.onPostExecute when subscriptions are enabled. The processor
     * answers through onBillingInitialized, onBillingError and onProductPurchased. If the
     * constructor or initialize throws, the error is logged and the two click listeners below are
     * never attached.
     */
    private void initBilling() {
        try {
            billingProcessor = new BillingProcessor(this, getResources().getString(R.string.chorizo_largo), this);
            billingProcessor.initialize();
            closeSubscribeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the subscribe offer continues the normal path: show a loaded ad
                    // if there is one, otherwise go straight on.
                    subscribeLayout.setVisibility(View.GONE);
                    if (hasLoadedAd()) {
                        showNextAd();
                    } else {
                        openMainActivity();
                    }
                }
            });
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the purchase flow. Its result comes back through onActivityResult,
                    // and a matching purchase then reaches onProductPurchased.
                    billingProcessor.subscribe(SplashActivity.this, getResources().getString(R.string.subscription_id));
                }
            });
        } catch (Exception e) {
            Log.e("INIT BILLING PROCESSOR", e.getMessage());
        }
    }

    /**
     * finish removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    private void openMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("APP_C_KEY", appKey);
        intent.putExtra("IS_PREMIUM", premium);
        startActivity(intent);
        finish();
    }

    private void updateAd(Publicidad publicidad) {
        // indexOf finds the element by Publicidad equality and the matching slot is overwritten
        // with the given instance.
        int i = ads.indexOf(publicidad);
        ads.set(i, publicidad);
    }

    @Override
    public void onLoaded(Publicidad ad) {
        ad.setEstado(EstadoPublicidad.LOADED);
        updateAd(ad);
        if (firstLoad && !subscriptionEnabled) {
            firstLoad = false;
            if (premium) {
                new DelayedAdTask().execute(0);
            } else {
                new DelayedAdTask().execute(SPLASH_TIME_OUT);
            }
        }
    }

    @Override
    public void onLoadFailed(Publicidad ad) {
        ad.setEstado(EstadoPublicidad.FAILED);
        updateAd(ad);
        // Gives up once every ad of the group has failed; until then the others may still load.
        boolean allFailed = true;
        for (Publicidad other : ads) {
            allFailed &= other.getEstado().equals(EstadoPublicidad.FAILED);
        }
        if (allFailed) {
            openMainActivity();
        }
    }

    @Override
    public void onClosed(Publicidad ad) {
        ad.setEstado(EstadoPublicidad.CLOSED);
        updateAd(ad);
        openMainActivity();
    }

    /**
     * The banner callbacks do nothing here; only interstitials are loaded on this screen.
     */
    @Override
    public void onBannerClicked(Publicidad ad) {

    }

    @Override
    public void onBannerNotReady(Publicidad ad) {

    }

    @Override
    public void onBannerLoaded(Publicidad ad) {

    }

    @Override
    public void onBannerShown(Publicidad ad) {

    }

    @Override
    public void onBannerClosed(Publicidad ad) {

    }

    @Override
    public void onBannerError(Publicidad ad) {

    }

    @Override
    public void onNotReady(Publicidad ad) {
        ad.setEstado(EstadoPublicidad.INIT);
        updateAd(ad);
    }

    @Override
    public void onAdClicked(Publicidad ad) {
        ad.setEstado(EstadoPublicidad.OPENED);
        updateAd(ad);
    }

    protected void loadAd(Publicidad ad) {
        // The network is chosen by matching getCompetidor exactly against the AdNetwork constant
        // names. An unknown name becomes DUMMY, and then no provider is created and nothing is
        // loaded for that ad.
        AdNetwork adn;
        try {
            adn = AdNetwork.valueOf(ad.getCompetidor());
        } catch (IllegalArgumentException iae) {
            adn = AdNetwork.DUMMY;
        }
        switch (adn) {
            case ADMOB:
                // Each network keeps one provider field, so a second ad of the same network
                // replaces it, and showNextAd then uses the latest provider.
                admobAd = new AdmobProvider();
                admobAd.loadListener = this;
                admobAd.loadInterstitial(this, ad);
                break;
            case STARTAPP:
                startAppAd = new StartAppProvider();
                startAppAd.loadListener = this;
                startAppAd.loadInterstitial(this, ad);
                break;
            case FACEBOOK:
                facebookAd = new FacebookProvider();
                facebookAd.loadListener = this;
                facebookAd.loadInterstitial(this, ad);
                break;
            case APPNEXT:
                appnextAd = new AppnextProvider();
                appnextAd.loadListener = this;
                appnextAd.loadInterstitial(this, ad);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShown(Publicidad ad) {
        ad.setEstado(EstadoPublicidad.SHOWED);
        updateAd(ad);
    }

    public void showNoInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_internet_mandatory_title));
        builder.setMessage(getString(R.string.noInternetConnection)).setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows only the first LOADED ad in ads order and returns; the flow then continues when
     * onClosed fires. When the user is premium or no ad is loaded, it opens MainActivity directly.
     */
    protected void showNextAd() {
        if (!premium) {
            for (Publicidad ad : ads) {
                if (ad.getEstado().equals(EstadoPublicidad.LOADED)) {
                    // The matching provider field was set by loadAd for this network, so it is
                    // non-null once an ad of that network has loaded.
                    switch (AdNetwork.valueOf(ad.getCompetidor())) {
                        case ADMOB:
                            admobAd.show(ad);
                            break;
                        case STARTAPP:
                            startAppAd.show(ad);
                            break;
                        case FACEBOOK:
                            facebookAd.show(ad);
                            break;
                        case APPNEXT:
                            appnextAd.show(ad);
                            break;
                        default:
                            break;
                    }
                    return;
                }
            }
        }
        openMainActivity();
    }

    @Override
    public void onConfigReady() {
        try {
            loadAdGroup(0);
            if (ads.size() > 0) {
                for (Publicidad ad : ads) {
                    loadAd(ad);
                }
            } else {
                if (!config.isSubscriptionEnabled()) {
                    openMainActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("ERROR_BILLING", String.valueOf(errorCode));
        if (hasLoadedAd()) {
            showNextAd();
        } else {
            openMainActivity();
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (productId.equals(getResources().getString(R.string.subscription_id))) {
            premium = true;
            openMainActivity();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cross);
        try {
            // The mobile ads SDK is initialized with an empty completion listener, so nothing here
            // waits for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        subscribeLayout = findViewById(R.id.relativeLayoutSuscribe);
        closeSubscribeImage = findViewById(R.id.ivCloseSuscribe);
        subscribeButton = findViewById(R.id.suscribeButton);
        TextView premiumVersionTextView = findViewById(R.id.premiumVersionTextView);
        Animation animationScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        subscribeButton.setAnimation(animationScale);
        animationScale.start();
        premiumVideo = findViewById(R.id.ivPremium);
        premiumVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.premium));
        priceText = findViewById(R.id.priceText);
        tryItText = findViewById(R.id.tvTryit);
        fetchConfig(false);
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    /**
     * Premium users are treated as having no loaded ad, so the callers go straight to
     * MainActivity.
     */
    protected boolean hasLoadedAd() {
        if (premium) {
            return false;
        }
        for (Publicidad ad : ads) {
            if (ad.getEstado().equals(EstadoPublicidad.LOADED)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBillingInitialized() {
        try {
            if (config.isSubscriptionEnabled()) {
                if(config.isTrialEnabled()){
                    tryItText.setVisibility(View.VISIBLE);
                }
                subscribeLayout.setVisibility(View.VISIBLE);
                subscribeButton.setText(config.getSubscribeText());
                premiumVideo.start();
                premiumVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        premiumVideo.start();
                    }
                });
                if (billingProcessor.isSubscribed(getString(R.string.subscription_id))) {
                    premium = true;
                } else {
                    premium = false;
                }
                SkuDetails sd = billingProcessor.getSubscriptionListingDetails(getString(R.string.subscription_id));
                try {
                    if (sd.haveTrialPeriod || sd.haveIntroductoryPeriod) {
                        tryItText.setVisibility(View.VISIBLE);
                        tryItText.setText("Try it 3 days free!");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                priceText.setText("After " + sd.priceValue + sd.currency + " / week");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Waits the given number of milliseconds, then shows the first loaded ad on the UI thread.
    class DelayedAdTask extends AsyncTask<Integer, String, String> {
        @Override
        protected String doInBackground(final Integer... delay) {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(delay[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNextAd();
                        }
                    });
                }
            });
            t.start();
            return null;
        }
    }

    /**
     * The listener must be assigned before execute, because onPostExecute calls it. doInBackground
     * also writes the activity's appKey and config fields.
     */
    class ConfigLoadTask extends AsyncTask<String, String, Configuracion> {
        private ConfigEventListener listener;

        @Override
        protected Configuracion doInBackground(String... urls) {
            Configuracion data;
            try {
                // Jsoup fetches the page with a 10000 ms timeout, and text() gives its plain text,
                // which Gson parses as a Configuracion. Gson returns null for empty text, and
                // onPostExecute then treats that as a failed fetch.
                String jsonString = Jsoup.connect(urls[0]).ignoreContentType(true).timeout(10000).get().text();
                Type type = new TypeToken<Configuracion>() {
                }.getType();
                Gson gson = new Gson();
                appKey = jsonString;
                data = gson.fromJson(jsonString, type);
                config = data;
                return data;
            } catch (Exception e) {
                // Fallback source: the configuration follows the "#JSON#" marker
                try {
                    HashKeyCipher hkc = new HashKeyCipher(getString(R.string.hashkey));
                    String url = hkc.decrypt(getString(R.string.house_ads_2));
                    // Only the text after the first marker is parsed, so "abc#JSON#{...}" yields
                    // "{...}". Without the marker, index 1 throws and the task returns null.
                    String jsonString = Jsoup.connect(url).ignoreContentType(true).timeout(10000).get().text().split("#JSON#")[1];
                    Type type = new TypeToken<Configuracion>() {
                    }.getType();
                    Gson gson = new Gson();
                    appKey = jsonString;
                    data = gson.fromJson(jsonString, type);
                    config = data;
                    return data;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return null;
                }
            }
        }

        @Override
        protected void onPostExecute(final Configuracion config) {
            super.onPostExecute(config);
            // Both sources failed: as without a connection, the dialog and the retry button.
            if (config == null) {
                fetchConfig(true);
                return;
            }
            if (config.isSubscriptionEnabled()) {
                // Setting subscriptionEnabled here stops onLoaded from scheduling the timed ad, so
                // the subscription screen gets the first chance to appear instead.
                subscriptionEnabled = true;
                initBilling();
            }
            listener.onConfigReady();
        }
    }
}
