/*
 * Robolectric tests that run SplashActivity against a HostServer serving files from a temporary
 * folder. put writes config.html or config.json into that folder and starts the server on its
 * first call, so later writes change what the activity reads on its next attempt. Each test builds
 * the activity through splash, or through offer, which also waits for the subscription panel and a
 * loaded ad. The tests then check dialogs, view visibility, the ads list read by reflection and
 * the MainActivity intent that main waits for. tearDown stops the server and clears the billing
 * stub's static purchases and listings, which would otherwise carry over into the next test.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import static com.solmetor.pixelgun.airplanes.modsmcpe.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.HostServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Null until the first put starts it; every later put in the same test reuses it, and tearDown
     * stops it only if it was started.
     */
    private HostServer host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
        // The stub keeps purchases and listings in static sets, so without this a purchase
        // recorded in subscriptionOffer would make later tests premium.
        BillingProcessor.reset();
    }

    /** No connection and a page without "#JSON#" give the dialog and retry; the retry reads the fallback page. */
    @Test
    public void remoteConfiguration() throws Exception {
        // Gives {"intersticiales":[],"ordenIntersticiales":[[]]}, a config with no ads and one
        // empty order row.
        String json = q("{'intersticiales':[],'ordenIntersticiales':[[]]}");
        // The JSON follows the "#JSON#" marker inside ordinary HTML; 72 checks that exactly the
        // text after the marker reaches MainActivity.
        put("config.html", "<p>Page#JSON#" + json + "</p>");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that 64 can restore the real network after the offline part.
        NetworkInfo net = cm.getActiveNetworkInfo();
        // A null active network is how the test makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity a = splash();
        View retry = a.findViewById(R.id.buttonRetry);
        // Each offline attempt, including the one after a retry tap, shows the no-connection
        // dialog again and leaves retry visible.
        noInternet(retry);
        retry.performClick();
        noInternet(retry);
        // After a second offline, no activity may have been started.
        pause(1000);
        assertNull(next(a));
        shadowOf(cm).setActiveNetworkInfo(net);
        // Online now, but the page has no marker, so the attempt must hide retry while it runs and
        // then show the dialog again.
        put("config.html", "<p>no configuration</p>");
        retry.performClick();
        assertEquals(View.INVISIBLE, retry.getVisibility());
        waitFor(() -> shownDialog() != null);
        noInternet(retry);
        put("config.html", "<p>Page#JSON#" + json + "</p>");
        retry.performClick();
        assertEquals(json, main(a, false).getStringExtra("APP_C_KEY"));
    }

    /** Row 0 loads, the first loaded shows 3.5 s later and its close opens MainActivity; failed or no ads go on. */
    @Test
    public void splashInterstitial() throws Exception {
        for (String c : new String[]{ad(1, "", "ADMOB") + "],'ordenIntersticiales':[[1]]",
                ad(1, "", "ADMOB") + "," + ad(2, "", "FACEBOOK") + "],'ordenIntersticiales':[[1,2]]", "],'ordenIntersticiales':[[]]"}) {
            put("config.json", q("{'intersticiales':[" + c + "}"));
            main(splash(), false);
        }
        // Only row [1,3,2] is expected to be used. Ad 1 has an empty adId and fails, ad 3 is the
        // first that loads in row order and is shown, and ad 2 loads but stays unshown.
        String json = q("{'intersticiales':[" + ad(1, "", "ADMOB") + "," + ad(2, "f", "FACEBOOK") + ","
                + ad(3, "n", "APPNEXT") + "],'ordenIntersticiales':[[1,3,2],[2,3,1]]}");
        put("config.json", json);
        long t = System.currentTimeMillis();
        SplashActivity a = splash();
        waitFor(() -> shownDialog() != null);
        // The ad dialog must not appear earlier than 3500 ms after the activity was built.
        assertTrue(System.currentTimeMillis() - t >= 3500);
        assertNull(next(a));
        List<String> s = new ArrayList<>();
        // Reads the activity's private "ads" list to see each ad's state, in row-0 order.
        for (Publicidad p : ReflectionHelpers.<List<Publicidad>>getField(a, "ads")) s.add(p.getId() + " " + p.getEstado());
        assertEquals("[1 FAILED, 3 SHOWED, 2 LOADED]", s.toString());
        // Closing the interstitial is what lets the activity start MainActivity.
        closeAd(shownDialog());
        assertEquals(json, main(a, false).getStringExtra("APP_C_KEY"));
    }

    /** The offer with the listing's price holds back the timed ad; close, unpaid subscribe and a purchase go on. */
    @Test
    public void subscriptionOffer() throws Exception {
        // The price text at 108, "After 1.99USD / week", comes from this recorded listing.
        BillingProcessor.recordListing("premium_weekly", new SkuDetails("USD", 1.99, true, false));
        put("config.json", q("{'intersticiales':[" + ad(1, "a", "ADMOB") + "],'ordenIntersticiales':[[1]],"
                + "'subscriptionEnabled':true,'trialEnabled':true,'subscribeText':'Go premium'}"));
        SplashActivity a = offer();
        assertEquals("Go premium", text(a, R.id.suscribeButton));
        assertEquals("Try it 3 days free!", text(a, R.id.tvTryit));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvTryit).getVisibility());
        assertEquals("After 1.99USD / week", text(a, R.id.priceText));
        // 3.7 s is past the 3.5 s ad delay, yet no ad and no MainActivity may appear while the
        // offer panel is visible.
        pause(3700);
        assertNull(shownDialog());
        assertNull(next(a));
        // Closing the offer hides the panel and releases the held ad, which must then be closed to
        // reach MainActivity.
        a.findViewById(R.id.ivCloseSuscribe).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutSuscribe).getVisibility());
        closeAd(shownDialog());
        main(a, false);
        SplashActivity b = offer();
        // No purchase is recorded, so the billing stub reports a billing error and the app falls
        // back to the ad and a non-premium MainActivity.
        b.findViewById(R.id.suscribeButton).performClick();
        waitFor(() -> shownDialog() != null);
        closeAd(shownDialog());
        main(b, false);
        SplashActivity c = offer();
        // Recorded before the tap, so the stub's subscribe reports onProductPurchased.
        // MainActivity then opens with IS_PREMIUM true and no ad dialog.
        BillingProcessor.recordPurchase("premium_weekly");
        c.findViewById(R.id.suscribeButton).performClick();
        main(c, true);
        assertNull(shownDialog());
    }

    /**
     * Writes with the platform default charset, and each call replaces the file's contents.
     */
    private void put(String name, String text) throws Exception {
        Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes());
        if (host == null) host = serve(tmp.getRoot().getPath());
    }

    /**
     * Builds a condition that turns true once the deadline passes and hands it to waitFor.
     */
    private static void pause(long ms) throws Exception {
        long t = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > t);
    }

    /**
     * Lets JSON be written inside Java strings with single quotes; every ' becomes ".
     */
    private static String q(String s) {
        return s.replace('\'', '"');
    }

    /**
     * For example, ad(2, "f", "FACEBOOK") gives {"id":2,"adId":"f","competidor":"FACEBOOK"}. An
     * empty adId is the case the tests expect to fail.
     */
    private static String ad(int id, String adId, String net) {
        return q("{'id':" + id + ",'adId':'" + adId + "','competidor':'" + net + "'}");
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Waits until the subscription panel is visible and the activity has an ad loaded, so the
     * offer is measured against a ready ad.
     */
    private static SplashActivity offer() throws Exception {
        SplashActivity a = splash();
        waitFor(() -> a.findViewById(R.id.relativeLayoutSuscribe).getVisibility() == View.VISIBLE && a.hasLoadedAd());
        return a;
    }

    private static String text(SplashActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps the "OK" view in the shown dialog's view tree; that tap must succeed, and retry must be
     * visible afterwards.
     */
    private static void noInternet(View retry) {
        assertTrue(tap(shownDialog().getWindow().getDecorView(), "OK"));
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    private static Intent main(SplashActivity a, boolean premium) throws Exception {
        // A one-element array, so the lambda can store the intent it finds.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = next(a)) != null);
        assertEquals(MainActivity.class.getName(), i[0].getComponent().getClassName());
        // The default is !premium, so a missing IS_PREMIUM extra fails for either expected value.
        assertEquals(premium, i[0].getBooleanExtra("IS_PREMIUM", !premium));
        return i[0];
    }
}
