/*
 * Walks the app under Robolectric from the launcher's open-app screen, through splash, to the main
 * list, against the host serving stubs/server, and prints the visible texts of each screen. Each
 * step waits for the ad dialog its screen shows and closes it, then builds the next activity from
 * the intent the previous one started. The steps must therefore run in this order.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe;

import static com.solmetor.pixelgun.airplanes.modsmcpe.AppHost.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetor.pixelgun.airplanes.modsmcpe.activity.MainActivity;
import com.solmetor.pixelgun.airplanes.modsmcpe.activity.OpenAppActivity;
import com.solmetor.pixelgun.airplanes.modsmcpe.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.HostServer;

/**
 * The app's start under Robolectric, its host: a new user's first path from the launcher activity,
 * printing what each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HostServer host = serve("stubs/server");
        // The startup provider has to run before any activity is built, as it would on a device
        // from the merged manifest.
        startProviders();

        OpenAppActivity openApp = Robolectric.buildActivity(OpenAppActivity.class).setup().get();
        System.out.println("== Open-app screen: splash image fading");
        waitFor(() -> shownDialog() != null);
        System.out.println("app-open ad shown; closing it");
        closeAd(shownDialog());
        // Moves the main looper's clock forward so that work posted within the next 1.5 s runs
        // before the screen is printed.
        advance(1500);
        print(openApp.findViewById(R.id.accept).getRootView());
        openApp.findViewById(R.id.accept).performClick();

        Intent toSplash = next(openApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        System.out.println("== Splash: fetching the configuration from the host");
        waitFor(() -> shownDialog() != null);
        System.out.println("splash interstitial shown; closing it");
        closeAd(shownDialog());

        Intent toMain = next(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        System.out.println("== Main list, as cards: name, premium or free, file format");
        RecyclerView list = main.findViewById(R.id.recyclerViewFilms);
        // Robolectric does not lay views out on its own; measuring the list and laying it out at
        // 1080 by 5000 creates the cards, so print can find them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        print(list);
        if (shownDialog() != null) {
            System.out.println("== Rating dialog");
            print(shownDialog().getWindow().getDecorView());
        }
        host.stop();
    }

    /**
     * Prints each visible, non-empty TextView depth first; a hidden group is skipped along with
     * all of its children.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
