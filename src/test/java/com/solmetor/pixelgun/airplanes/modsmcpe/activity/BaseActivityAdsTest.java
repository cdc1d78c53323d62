/*
 * Drives the inherited ad logic through PrivacyPolicyActivity with a JSON configuration built in
 * start: five slots, one per network plus an unknown one, and per-screen rows that give the order.
 * The tests read the adapters and the slot states, taking the states through reflection on
 * BaseActivity's private lists. They call advance(0) so that queued load callbacks run before the
 * checks.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import static com.solmetor.pixelgun.airplanes.modsmcpe.AppHost.*;
import static com.solmetor.pixelgun.airplanes.modsmcpe.pojos.EstadoPublicidad.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.appnext.banners.BannerView;
import com.solmetor.pixelgun.airplanes.modsmcpe.ads.AdProvider;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityAdsTest {
    /**
     * Slot 2 has an empty adId and the tests expect it to end FAILED; slot 5 names no known
     * network and stays INIT.
     */
    private static final String ADS = "[{id:1,adId:a,competidor:ADMOB},{id:2,adId:'',competidor:FACEBOOK},"
            + "{id:3,adId:s,competidor:STARTAPP},{id:4,adId:n,competidor:APPNEXT},{id:5,adId:x,competidor:X}]";
    private PrivacyPolicyActivity a;

    /** Banners of row 2 start (past an unknown network), the first loaded one shows 3.5 s later and is renewed. */
    @Test
    public void banners() throws Exception {
        long t = System.currentTimeMillis();
        // This screen uses row 2, which is 2, 5, 4, 1, so no StartApp adapter is made and the
        // primary list holds four slots, with 5 kept at INIT.
        start("[[3],[3],[2,5,4,1]]", false);
        assertNull(a.primaryStartAppAdapter);
        assertNotNull(a.primaryFacebookAdapter);
        assertNotNull(a.primaryAdmobAdapter);
        AdProvider old = a.primaryAppnextAdapter;
        waitFor(() -> a.adContainer.getChildCount() > 0);
        assertTrue(System.currentTimeMillis() - t > 3000);
        assertEquals(1, a.adContainer.getChildCount());
        assertTrue(a.adContainer.getChildAt(0) instanceof BannerView);
        assertNotSame(old, a.primaryAppnextAdapter);
        // Runs queued callbacks so the renewed Appnext load has reported before the states are
        // read.
        advance(0);
        assertEquals("[FAILED, INIT, LOADED, LOADED]", states("primaryAds"));
    }

    /** A row past the last falls back to row 0, where an id named twice stands twice and an unknown id is skipped; premium users get no ads. */
    @Test
    public void fallbackAndPremium() throws Exception {
        // There is no row 2 here, so row 0 applies: id 9 matches no slot and is dropped, and 3
        // named twice gives two StartApp slots, both LOADED.
        start("[[9,3,3],[1]]", false);
        assertEquals("[LOADED, LOADED]", states("primaryAds"));
        assertNotNull(a.primaryStartAppAdapter);
        assertNull(a.primaryAdmobAdapter);
        // With IS_PREMIUM true, no adapters are created and showPrimaryAd returns null.
        start("[[1],[1],[1]]", true);
        assertNull(a.primaryAdmobAdapter);
        assertNull(a.secondaryStartAppAdapter);
        assertFalse(a.hasLoadedSecondaryAd());
        assertNull(a.showPrimaryAd());
    }

    /** Interstitials of row 2 load past an unknown id, states follow the listener, a shown slot and a recorded closed one reload. */
    @Test
    public void interstitials() throws Exception {
        start("[[1]]", false);
        assertNull(a.secondaryAppnextAdapter);
        advance(0);
        // Interstitial row 2 is 2, 9, 3, 1; 9 is dropped, which leaves Facebook FAILED and
        // StartApp and AdMob LOADED.
        assertEquals("[FAILED, LOADED, LOADED]", states("secondaryAds"));
        assertTrue(a.hasLoadedSecondaryAd());
        AdProvider old = a.secondaryStartAppAdapter;
        Publicidad p = a.showSecondaryAd();
        assertEquals(3, p.getId());
        assertEquals(SHOWED, p.getEstado());
        // The left argument is read before the assignment, so this compares the old adapter with
        // the one made for the reload and keeps the new one for the next check.
        assertNotSame(old, old = a.secondaryStartAppAdapter);
        advance(0);
        assertEquals(LOADED, p.getEstado());
        closeAd(shownDialog());
        assertEquals(CLOSED, p.getEstado());
        a.recordAd(p);
        assertNotSame(old, a.secondaryStartAppAdapter);
        advance(0);
        assertEquals(LOADED, p.getEstado());
    }

    private void start(String ordenBanners, boolean premium) {
        String json = "{banners:" + ADS + ",intersticiales:" + ADS + ",ordenBanners:" + ordenBanners
                + ",ordenIntersticiales:[[1],[1],[2,9,3,1]]}";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class)
                .putExtra("APP_C_KEY", json).putExtra("IS_PREMIUM", premium);
        a = Robolectric.buildActivity(PrivacyPolicyActivity.class, i).setup().get();
    }

    private String states(String list) throws Exception {
        Field f = BaseActivity.class.getDeclaredField(list);
        f.setAccessible(true);
        List<String> s = new ArrayList<>();
        for (Publicidad p : (List<Publicidad>) f.get(a)) s.add(p.getEstado().name());
        return s.toString();
    }
}
