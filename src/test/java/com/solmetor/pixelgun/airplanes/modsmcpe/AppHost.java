package com.solmetor.pixelgun.airplanes.modsmcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.HostServer;

/**
 * The host's part of a run, for the start and the tests: the remote host stand-in, the manifest's
 * startup provider, and waiting on the app's own threads.
 */
public final class AppHost {

    /** Serves a folder on the port that house_ads names. */
    public static HostServer serve(String folder) throws Exception {
        // Takes the port from the house_ads url, so the server listens where the app looks.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.house_ads)).getPort();
        return new HostServer(new File(folder), port);
    }

    /** What the device does from the merged manifest: starts ProcessLifecycleOwner. */
    public static void startProviders() {
        // The authority must match the manifest's "<package>.androidx-startup" entry, or the
        // provider will not start.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.solmetor.pixelgun.airplanes.modsmcpe.androidx-startup");
    }

    /** Runs the main looper until the condition holds, while the app's threads work (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 10 000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-looper tasks posted so far, such as runOnUiThread callbacks from the
            // app's worker threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Gives the background threads time before checking again.
            Thread.sleep(20);
        }
    }

    /** Moves the main looper's clock on. */
    public static void advance(long millis) {
        // Runs the delayed tasks whose time falls within millis, such as postDelayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity's next started intent, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The dialog showing now, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one is returned.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view with this text inside a view tree. */
    public static boolean tap(View root, String text) {
        // contentEquals compares against the CharSequence text. The search is depth-first and
        // clicks only the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Closes a shown ad through its close button. */
    public static void closeAd(Dialog ad) {
        // Relies on the ad dialog having a view with the text "Close". The idle afterwards runs
        // its close callbacks.
        tap(ad.getWindow().getDecorView(), "Close");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
