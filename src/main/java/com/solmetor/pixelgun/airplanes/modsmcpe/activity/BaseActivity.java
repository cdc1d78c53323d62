/*
 * Gives the app's activities a shared base that builds a navigation drawer, reads a JSON ad
 * configuration passed in the launching intent, and runs two ad pipelines. initActivity parses the
 * configuration and picks one ordering row by index. It then starts a provider for each entry:
 * primary entries from getBanners get loadBanner, and secondary entries from getIntersticiales get
 * loadInterstitial. Providers report back through the AdEventListener callbacks, which set each
 * Publicidad's state in the primary or secondary list, and a SHOWED state restarts that entry's
 * provider. showPrimaryAd and showSecondaryAd then pick the first LOADED entry in list order, and
 * the class also holds the drawer menu, a one-time rating prompt and helpers for handing
 * downloaded files to the game.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.google.android.material.navigation.NavigationView;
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
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Configuracion;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.EstadoPublicidad;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initActivity calls super.onCreate itself, so it serves as the onCreate body for subclasses. It
 * has to run before any show or callback method, because those read config and the ad lists it
 * sets.
 */
public abstract class BaseActivity extends AppCompatActivity implements AdEventListener, NavigationView.OnNavigationItemSelectedListener {

    protected Typeface font;
    /**
     * Raw JSON of the configuration from the APP_C_KEY extra, kept so navigation can pass it on
     * unchanged to the next activity.
     */
    protected String appKey = "";
    /**
     * Read from the IS_PREMIUM extra; when true, no ad lists are built and no providers are
     * started.
     */
    protected boolean isPremium;
    /**
     * Looked up as R.id.ad; showPrimaryAd adds banner views to it.
     */
    protected RelativeLayout adContainer;
    protected Configuracion config;

    // Providers whose views are added to adContainer
    protected AdProvider primaryAdmobAdapter;
    protected AdProvider primaryFacebookAdapter;
    protected AdProvider primaryStartAppAdapter;
    protected AdProvider primaryAppnextAdapter;
    // Providers whose ads are shown on demand
    protected AdProvider secondaryAdmobAdapter;
    protected AdProvider secondaryFacebookAdapter;
    protected AdProvider secondaryAppnextAdapter;
    protected AdProvider secondaryStartAppAdapter;

    protected String appTitle;

    /**
     * Configured banners keyed by id, rebuilt by loadPrimaryAds.
     */
    private Map<Integer, Publicidad> primaryAdsById;
    /**
     * Banners in the order of the chosen row; the callbacks update states in place, and
     * showPrimaryAd scans the list front to back.
     */
    private List<Publicidad> primaryAds;
    private Map<Integer, Publicidad> secondaryAdsById;
    private List<Publicidad> secondaryAds;
    /**
     * Preference key for whether the rating prompt may still be shown; an absent value counts as
     * true.
     */
    private String rateKey = "app_rate";

    /**
     * Rebuilds the primary lists from config: the id map first, then the ordering row at orden, so
     * primaryAds holds banners in that row's order. An orden past the last row falls back to row
     * 0. For example, with rows {{3,1},{2}}, orden 5 uses {3,1}, and if only ids 1 and 2 are
     * configured the result is just banner 1. A later banner with an id already seen replaces the
     * earlier one in the map, while an id repeated in a row is added twice.
     */
    private void loadPrimaryAds(int orden) {
        primaryAdsById = new HashMap<>();
        primaryAds = new ArrayList<>();

        try {
            for (Publicidad publicidad : config.getBanners()) {
                primaryAdsById.put(publicidad.getId(), publicidad);
            }

            if (orden >= config.getOrdenBanners().length) {
                orden = 0;
            }
            int[] ids = config.getOrdenBanners()[orden];
            for (int id : ids) {
                // An id missing from the configured banners is skipped.
                if (primaryAdsById.containsKey(id)) {
                    primaryAds.add(primaryAdsById.get(id));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same steps as loadPrimaryAds over getIntersticiales and getOrdenIntersticiales, with the
     * same row-0 fallback and the same skipping of unknown ids.
     */
    private void loadSecondaryAds(int orden) {
        secondaryAdsById = new HashMap<>();
        secondaryAds = new ArrayList<>();

        try {
            for (Publicidad publicidad : config.getIntersticiales()) {
                secondaryAdsById.put(publicidad.getId(), publicidad);
            }

            if (orden >= config.getOrdenIntersticiales().length) {
                orden = 0;
            }

            int[] ids = config.getOrdenIntersticiales()[orden];

            for (int id : ids) {
                if (secondaryAdsById.containsKey(id)) {
                    secondaryAds.add(secondaryAdsById.get(id));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the entry back at the position indexOf finds, which depends on Publicidad's equals;
     * an entry not in primaryAds gives -1 and set throws. When the new state is SHOWED, a fresh
     * provider is started for the same entry, so a shown banner is reloaded for its next display.
     * Other states leave the entry as it is.
     */
    private void updatePrimaryAd(Publicidad publicidad) {
        int indice = primaryAds.indexOf(publicidad);
        primaryAds.set(indice, publicidad);
        if (publicidad.getEstado().equals(EstadoPublicidad.SHOWED)) {
            initPrimaryAdapter(publicidad);
        }

    }

    /**
     * Mirror of updatePrimaryAd for secondaryAds. SHOWED restarts the provider through
     * initSecondaryAdapter, while FAILED, CLOSED and OPENED entries stay as they are until
     * recordAd or another init starts them again.
     */
    private void updateSecondaryAd(Publicidad publicidad) {
        int indice = secondaryAds.indexOf(publicidad);
        secondaryAds.set(indice, publicidad);
        if (publicidad.getEstado().equals(EstadoPublicidad.SHOWED)) {
            initSecondaryAdapter(publicidad);
        }
    }

    /**
     * Each secondary callback here and below sets one state and routes through updateSecondaryAd;
     * the onBanner callbacks do the same through updatePrimaryAd.
     */
    @Override
    public void onLoadFailed(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.FAILED);
        updateSecondaryAd(publicidad);
    }

    @Override
    public void onClosed(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.CLOSED);
        updateSecondaryAd(publicidad);
    }

    /**
     * Adds the view of the first LOADED banner, scanning primaryAds in order, and returns that
     * entry; returns null when premium or when nothing is loaded. The view comes from the provider
     * field for the entry's network, which is the provider created last for that network. A
     * constant without a case, such as DUMMY, ends the scan with null rather than trying later
     * entries.
     */
    protected Publicidad showPrimaryAd() {
        if (!isPremium) {
            for (Publicidad publicidad : primaryAds) {
                if (publicidad.getEstado().equals(EstadoPublicidad.LOADED)) {
                    // Unlike initPrimaryAdapter, this valueOf has no fallback, so a name outside
                    // AdNetwork throws to the caller.
                    switch (AdNetwork.valueOf(publicidad.getCompetidor())) {
                        case ADMOB:
                            adContainer.addView(primaryAdmobAdapter.getView(publicidad));
                            return publicidad;
                        case STARTAPP:
                            adContainer.addView(primaryStartAppAdapter.getView(publicidad));
                            return publicidad;
                        case FACEBOOK:
                            adContainer.addView(primaryFacebookAdapter.getView(publicidad));
                            return publicidad;
                        case APPNEXT:
                            adContainer.addView(primaryAppnextAdapter.getView(publicidad));
                            return publicidad;
                        default:
                            return null;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Creates a new provider for the entry's network, stores it in that network's primary field,
     * registers this activity as its displayListener and asks it to load a banner for the entry.
     * Each call replaces the field, so when two entries share a network, only the last provider
     * stays referenced.
     */
    protected void initPrimaryAdapter(Publicidad publicidad) {
        AdNetwork competidor;
        try {
            competidor = AdNetwork.valueOf(publicidad.getCompetidor());
        } catch (IllegalArgumentException ex) {
            competidor = AdNetwork.DUMMY;
        }
        switch (competidor) {
            case ADMOB:
                primaryAdmobAdapter = new AdmobProvider();
                primaryAdmobAdapter.displayListener = this;
                primaryAdmobAdapter.loadBanner(this, publicidad);
                break;
            case STARTAPP:
                primaryStartAppAdapter = new StartAppProvider();
                primaryStartAppAdapter.displayListener = this;
                primaryStartAppAdapter.loadBanner(this, publicidad);
                break;
            case FACEBOOK:
                primaryFacebookAdapter = new FacebookProvider();
                primaryFacebookAdapter.displayListener = this;
                primaryFacebookAdapter.loadBanner(this, publicidad);
                break;
            case APPNEXT:
                primaryAppnextAdapter = new AppnextProvider();
                primaryAppnextAdapter.displayListener = this;
                primaryAppnextAdapter.loadBanner(this, publicidad);
                break;
        }
    }

    /**
     * An INIT entry is skipped by the show methods until a later onLoaded.
     */
    @Override
    public void onNotReady(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.INIT);
        updateSecondaryAd(publicidad);
    }

    /**
     * Counterpart of initPrimaryAdapter for the secondary fields: this activity is set as
     * loadListener and loadInterstitial is called. Unknown names fall to DUMMY and start nothing.
     */
    protected void initSecondaryAdapter(Publicidad publicidad) {
        AdNetwork competidor;
        try {
            competidor = AdNetwork.valueOf(publicidad.getCompetidor());
        } catch (IllegalArgumentException ex) {
            competidor = AdNetwork.DUMMY;
        }
        switch (competidor) {
            case ADMOB:
                secondaryAdmobAdapter = new AdmobProvider();
                secondaryAdmobAdapter.loadListener = this;
                secondaryAdmobAdapter.loadInterstitial(this, publicidad);
                break;
            case STARTAPP:
                secondaryStartAppAdapter = new StartAppProvider();
                secondaryStartAppAdapter.loadListener = this;
                secondaryStartAppAdapter.loadInterstitial(this, publicidad);
                break;
            case FACEBOOK:
                secondaryFacebookAdapter = new FacebookProvider();
                secondaryFacebookAdapter.loadListener = this;
                secondaryFacebookAdapter.loadInterstitial(this, publicidad);
                break;
            case APPNEXT:
                secondaryAppnextAdapter = new AppnextProvider();
                secondaryAppnextAdapter.loadListener = this;
                secondaryAppnextAdapter.loadInterstitial(this, publicidad);
                break;
        }
    }

    /**
     * adIndex chooses the ordering row for both ad lists. Each stage sits in its own try, so a
     * layout without a drawer or a bad configuration does not stop the later stages.
     */
    protected void initActivity(Bundle savedInstanceState, int layoutResID, int adIndex) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        adContainer = findViewById(R.id.ad);
        font = Typeface.createFromAsset(getAssets(), "fonts/Minecrafter.ttf");
        /** Load Drawer */
        try {
            // Layouts lacking the toolbar, drawer or navigation view throw here; the exception is
            // printed and the activity runs without a drawer.
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this,
                    drawer,
                    toolbar,
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Gson gson = new Gson();
            Type tokenType = new TypeToken<Configuracion>() {
            }.getType();
            // If the extras are missing entirely, this throws before either field is set, leaving
            // appKey and isPremium at their initial values. A parse failure happens after
            // isPremium has already been read.
            appKey = getIntent().getExtras().getString("APP_C_KEY");
            isPremium = getIntent().getExtras().getBoolean("IS_PREMIUM");
            config = gson.fromJson(appKey, tokenType);
        } catch (Exception ex) {
            // Any failure falls back to a default Configuracion, which the later load steps read.
            config = new Configuracion();
        }

        try {
            // Secondary entries are loaded and started before primary ones; premium users get
            // neither list, so both stay null.
            if (!isPremium) {
                loadSecondaryAds(adIndex);
                for (Publicidad publicidad : secondaryAds) {
                    initSecondaryAdapter(publicidad);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (!isPremium) {
                loadPrimaryAds(adIndex);
                for (Publicidad publicidad : primaryAds) {
                    initPrimaryAdapter(publicidad);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each screen intent forwards APP_C_KEY and IS_PREMIUM, so the next activity's initActivity
     * rebuilds the same configuration and premium state. MainActivity additionally gets APP_MODE
     * set to MODE_FILMS.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_gallery_channels) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("APP_C_KEY", appKey);
            intent.putExtra("APP_MODE", "MODE_FILMS");
            intent.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent);
        } else if (id == R.id.nav_gallery_skins) {
            Intent intent = new Intent(getApplicationContext(), SkinsActivity.class);
            intent.putExtra("APP_C_KEY", appKey);
            intent.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The package name is appended directly to the share_text string.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getPackageName());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } else if (id == R.id.nav_policy) {
            Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            intent.putExtra("APP_C_KEY", appKey);
            intent.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent);
        } else if (id == R.id.nav_rate_me) {
            this.showRatePrompt();
        }

        // The drawer is closed for every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Shows a banner 3500 ms later for non-premium users. Whether one appears depends on an entry
     * being LOADED when showPrimaryAd runs then, not at the time of this call.
     */
    protected void scheduleAdDelay() {
        if (!isPremium) {
            new DelayTask().execute(3500);
        }
    }

    // Waits the given milliseconds on a background thread, then shows a loaded banner on the UI thread.
    class DelayTask extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(Integer... integers) {
            // The AsyncTask returns at once; a separate thread does the waiting.
            final int delay = integers[0];
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupted sleep is printed, and the banner is still shown, just
                        // earlier.
                        Thread.sleep(delay);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // showPrimaryAd adds views to adContainer, which has to happen on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPrimaryAd();
                        }
                    });
                }
            });
            thread.start();
            return null;
        }
    }

    /**
     * Calls show on the provider for the first LOADED secondary entry and returns that entry, or
     * null when none is loaded. There is no premium check here, and secondaryAds is only built for
     * non-premium users.
     */
    protected Publicidad showSecondaryAd() {
        for (Publicidad publicidad : secondaryAds) {
            if (publicidad.getEstado().equals(EstadoPublicidad.LOADED)) {
                switch (AdNetwork.valueOf(publicidad.getCompetidor())) {
                    case ADMOB:
                        secondaryAdmobAdapter.show(publicidad);
                        return publicidad;
                    case STARTAPP:
                        secondaryStartAppAdapter.show(publicidad);
                        return publicidad;
                    case FACEBOOK:
                        secondaryFacebookAdapter.show(publicidad);
                        return publicidad;
                    case APPNEXT:
                        secondaryAppnextAdapter.show(publicidad);
                        return publicidad;
                    default:
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * FAILED banners are skipped by showPrimaryAd and are not restarted by updatePrimaryAd.
     */
    @Override
    public void onBannerError(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.FAILED);
        updatePrimaryAd(publicidad);
    }

    /**
     * Shows a rating dialog at most once per preference file: the flag under rateKey starts true
     * and is cleared right after either dialog is shown, whatever the user chooses. On API 23 and
     * up it uses RateMeDialog; below that it uses a plain AlertDialog.
     */
    protected void showRatePrompt() {
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();
        if (sharedPref.getBoolean(rateKey, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    RateMeDialog.Builder ratingDialog = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name));
                    ratingDialog.enableFeedbackByEmail(getString(R.string.email_contact));
                    ratingDialog.setHeaderBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    ratingDialog.setBodyBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                    ratingDialog.setBodyTextColor(ContextCompat.getColor(this, R.color.colorBlack));
                    ratingDialog.setRateButtonBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    ratingDialog.setRateButtonPressedBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    ratingDialog.setShowShareButton(true);
                    ratingDialog.showAppIcon(R.drawable.ic_launcher);
                    ratingDialog.setOnRatingListener(new OnRatingListener() {
                        @Override
                        public void onRating(OnRatingListener.RatingAction type, float rating) {
                            // Only a high rating sent to the store clears the flag here; the clear
                            // after the dialog writes the same value.
                            if (type.equals(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY)) {
                                editor.putBoolean(rateKey, false);
                                editor.apply();
                            }
                        }

                        // describeContents and writeToParcel are declared by the listener type;
                        // nothing is written, so the listener carries no state through a parcel.
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    });
                    // The dialog is shown through the platform fragment manager. Any failure
                    // building or showing it is printed and nothing is shown, though the flag is
                    // still cleared below.
                    ratingDialog.build().show(getFragmentManager(), "plain-dialog");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.voteAppTitle));
                builder.setCancelable(false);

                builder.setNegativeButton(
                        getString(R.string.voteAppDontShow),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only dismisses the dialog; the flag is still cleared
                                // below, so this choice also ends further prompts.
                                dialog.cancel();
                            }
                        });

                builder.setPositiveButton(
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                editor.putBoolean(rateKey, false);
                                // commit writes synchronously, before the store is opened.
                                editor.commit();
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
            // Runs as soon as the dialog is shown rather than on a choice, so the prompt is not
            // offered again for this preference file.
            editor.putBoolean(rateKey, false);
            editor.apply();
        }
    }

    /**
     * Starts a closed interstitial's network again, so the next showSecondaryAd has one to show.
     */
    protected void recordAd(Publicidad publicidad) {
        initSecondaryAdapter(publicidad);
    }

    /**
     * The entry's file in the app's download folder, under its name and file format.
     */
    protected File downloadedFile(ContentForMcpe content) {
        // No separator is added between the name and the label.
        return new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                content.getName() + content.getFileFormat().getLabel());
    }

    /**
     * Hands a downloaded file to the game, which opens it from the content URI.
     */
    protected void openInGame(File file) {
        // The authority is the package name plus .fileprovider. It has to match a FileProvider
        // declared for this app whose paths cover the file, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The read grant lets the receiving app open the content URI without storage access of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onAdClicked(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.OPENED);
        updateSecondaryAd(publicidad);
    }

    /**
     * Returns false for premium users before touching secondaryAds, which initActivity does not
     * build for them. Otherwise it returns true as soon as one entry is LOADED.
     */
    protected boolean hasLoadedSecondaryAd() {
        boolean hayLoaded = false;
        if (isPremium) return hayLoaded;
        for (Publicidad publicidad : secondaryAds) {
            if (publicidad.getEstado().equals(EstadoPublicidad.LOADED)) {
                hayLoaded = true;
                break;
            }
        }
        return hayLoaded;
    }

    /**
     * SHOWED makes updateSecondaryAd start a new provider for the entry, preparing its next
     * display.
     */
    @Override
    public void onShown(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.SHOWED);
        updateSecondaryAd(publicidad);
    }

    /**
     * A back press first closes an open drawer; layouts without a drawer throw on the lookup and
     * fall through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                super.onBackPressed();
            }
        } catch (Exception ex) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBannerClosed(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.CLOSED);
        updatePrimaryAd(publicidad);
    }

    @Override
    public void onBannerNotReady(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.INIT);
        updatePrimaryAd(publicidad);
    }

    @Override
    public void onBannerClicked(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.OPENED);
        updatePrimaryAd(publicidad);
    }

    @Override
    public void onLoaded(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.LOADED);
        updateSecondaryAd(publicidad);
    }

    /**
     * As with onShown, SHOWED restarts the banner's provider through initPrimaryAdapter.
     */
    @Override
    public void onBannerShown(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.SHOWED);
        updatePrimaryAd(publicidad);
    }

    /**
     * LOADED is the only state showPrimaryAd picks.
     */
    @Override
    public void onBannerLoaded(Publicidad publicidad) {
        publicidad.setEstado(EstadoPublicidad.LOADED);
        updatePrimaryAd(publicidad);
    }
}
