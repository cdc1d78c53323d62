/*
 * Robolectric test that runs four ad providers through the same banner and interstitial sequence
 * on a bare Activity. It logs every callback by method name through proxy listeners, one for
 * banners and one for interstitials. Each provider must produce the exact event order for an empty
 * adId followed by a real one, and the interstitial steps must never reach the banner listener.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.ads;

import static com.solmetor.pixelgun.airplanes.modsmcpe.AppHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.solmetor.pixelgun.airplanes.modsmcpe.listeners.AdEventListener;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdProvidersTest {

    /** Each provider loads, hands out and shows its ads, reporting banner and interstitial events to their own listener. */
    @Test
    public void providers() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Lenient Gson accepts the unquoted name and value. ad has adId "x" and none has an empty
        // adId, the case expected to fail.
        Publicidad ad = new Gson().fromJson("{adId:x}", Publicidad.class), none = new Gson().fromJson("{adId:''}", Publicidad.class);
        for (AdProvider p : new AdProvider[]{new AdmobProvider(), new FacebookProvider(), new StartAppProvider(), new AppnextProvider()}) {
            String name = p.getClass().getSimpleName();
            Set<String> banner = new LinkedHashSet<>(), inter = new LinkedHashSet<>();
            p.displayListener = recorder(banner);
            p.loadListener = recorder(inter);
            // Only the Facebook provider is checked for onNotReady when show is called before any
            // load.
            if (p instanceof FacebookProvider) {
                p.show(ad);
                assertEquals("[onNotReady]", inter.toString());
                inter.clear();
            }
            assertNull(name, p.getView(ad));
            p.loadBanner(act, none);
            advance(0);
            p.loadBanner(act, ad);
            advance(0);
            p.getView(ad).performClick();
            // Sets keep first-seen order. The empty adId gives onBannerNotReady then
            // onBannerError, and "x" gives loaded, shown and clicked.
            assertEquals(name, "[onBannerNotReady, onBannerError, onBannerLoaded, onBannerShown, onBannerClicked]", banner.toString());
            banner.clear();
            p.loadInterstitial(act, none);
            advance(0);
            p.show(none);
            p.loadInterstitial(act, ad);
            advance(0);
            p.show(ad);
            Dialog d = shownDialog();
            tap(d.getWindow().getDecorView(), "Ad");
            closeAd(d);
            // The empty adId fails to load and then cannot be shown. The "x" ad loads, shows, is
            // tapped on "Ad" and is closed.
            assertEquals(name, "[onLoadFailed, onNotReady, onLoaded, onShown, onAdClicked, onClosed]", inter.toString());
            assertEquals(name, "[]", banner.toString());
        }
    }

    /**
     * Every listener call adds the method name and returns null, so repeated events are logged
     * once. A listener method with a primitive return type would fail when called.
     */
    private static AdEventListener recorder(Set<String> log) {
        return (AdEventListener) Proxy.newProxyInstance(AdEventListener.class.getClassLoader(),
                new Class<?>[]{AdEventListener.class}, (proxy, m, args) -> log.add(m.getName()) ? null : null);
    }
}
