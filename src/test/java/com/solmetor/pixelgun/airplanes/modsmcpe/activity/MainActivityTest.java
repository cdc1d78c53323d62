package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import static com.solmetor.pixelgun.airplanes.modsmcpe.AppHost.*;
import static org.junit.Assert.*;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Passes the stub configuration file as the APP_C_KEY extra.
     */
    static Intent screen(Class<?> activity, boolean premium) throws Exception {
        return new Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtra("APP_C_KEY", new String(Files.readAllBytes(Paths.get("stubs/server/config.json"))))
                .putExtra("IS_PREMIUM", premium);
    }

    /**
     * Measures and lays out the list so its cards exist as children; 5000 px tall fits them all.
     */
    private static MainActivity start(boolean premium) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, screen(MainActivity.class, premium)).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerViewFilms);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return main;
    }

    private static String shownName(Intent detail) {
        return new Gson().fromJson(detail.getStringExtra("JSON_TEXTURE"), ContentForMcpe.class).getName();
    }

    /** Runs the drawer's slide to its end: Robolectric does not draw, which would drive it. */
    static void settle(DrawerLayout drawer) {
        advance(1000);
        drawer.computeScroll();
        advance(0);
    }

    /** The list shows each catalogue entry as a card: name, premium or free, file format; one column in portrait, two in landscape. */
    @Test
    public void catalogueList() throws Exception {
        RecyclerView list = start(true).findViewById(R.id.recyclerViewFilms);
        assertEquals(ContentRepository.getContents().size(), list.getAdapter().getItemCount());
        // Child 2 is the third entry, the only premium one.
        View card = list.getChildAt(2);
        assertEquals("Sky Island World", ((TextView) card.findViewById(R.id.textViewMapName)).getText());
        assertEquals("Only for Premium", ((TextView) card.findViewById(R.id.textViewMapPremium)).getText());
        assertEquals(".mcworld", ((TextView) card.findViewById(R.id.textViewFileFormat)).getText());
        assertEquals("Free content", ((TextView) list.getChildAt(0).findViewById(R.id.textViewMapPremium)).getText());
        // One column in portrait.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The qualifier applies to activities built afterwards, so a new main screen is started.
        RuntimeEnvironment.setQualifiers("+land");
        list = start(true).findViewById(R.id.recyclerViewFilms);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    /** Search filters by name, case-insensitively, as typed: an extended query narrows, another edit starts over; a tap opens the shown entry, also with a later list screen open. */
    @Test
    public void searchAndOpenWithoutAd() throws Exception {
        MainActivity main = start(true);
        SearchView search = main.findViewById(R.id.searcher);
        RecyclerView list = main.findViewById(R.id.recyclerViewFilms);
        // "SKI" matches the two skins only; "Sky Island World" does not contain it.
        search.setQuery("SKI", false);
        assertEquals(2, list.getAdapter().getItemCount());
        search.setQuery("SKIN", false);
        assertEquals(2, list.getAdapter().getItemCount());
        // "jet" is an edit, not an extension, so the filter starts over from the whole catalogue.
        search.setQuery("jet", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // A later main screen is opened. The taps still go to the first screen's filtered list,
        // laid out again.
        start(true);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // Child 0 is the one entry left by the filter.
        list.getChildAt(0).performClick();
        Intent detail = next(main);
        assertEquals(TextureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Jet Fighters Pack", shownName(detail));
        assertTrue(detail.getBooleanExtra("IS_PREMIUM", false));
    }

    /** Null on either side never matches, an empty query matches all, a query longer than the text none. */
    @Test
    public void containsIgnoreCase() {
        assertFalse(MainActivity.containsIgnoreCase(null, "a"));
        assertFalse(MainActivity.containsIgnoreCase("a", null));
        assertTrue(MainActivity.containsIgnoreCase("a", ""));
        assertFalse(MainActivity.containsIgnoreCase("ab", "abc"));
        assertTrue(MainActivity.containsIgnoreCase("Jet Pack", "PACK"));
    }

    /** With a loaded interstitial a tap shows it and opens the entry's detail once it closes. */
    @Test
    public void openWithAd() throws Exception {
        MainActivity main = start(false);
        // Lets the interstitial's load callbacks run.
        advance(0);
        assertTrue(main.hasLoadedSecondaryAd());
        ((RecyclerView) main.findViewById(R.id.recyclerViewFilms)).getChildAt(1).performClick();
        // Nothing opens until the ad closes.
        assertNull(next(main));
        closeAd(shownDialog());
        assertEquals("Jet Fighters Pack", shownName(next(main)));
    }

    /** A premium user gets the welcome once per install, marked shown only on OK. */
    @Test
    public void premiumWelcome() throws Exception {
        // Dismissing without OK leaves the welcome unmarked, so the next start shows it again.
        start(true);
        shownDialog().dismiss();
        start(true);
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(0);
        start(true);
        assertNull(shownDialog());
    }

    /** The rating dialog shows at most once per install, whatever is tapped, also from the drawer; a high rating goes to the store. */
    @Test
    public void ratePrompt() throws Exception {
        MainActivity main = start(false);
        advance(0);
        // Closing also counts as shown.
        rateDialog(main).findViewWithTag("close").performClick();
        main = start(false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rate_me, 0);
        advance(0);
        assertNull(main.getFragmentManager().findFragmentByTag("plain-dialog"));
        // The mark lives in preferences named after app_name. Clearing them lets the dialog show
        // again.
        main.getSharedPreferences(main.getString(R.string.app_name), 0).edit().clear().commit();
        main = start(false);
        advance(0);
        View root = rateDialog(main);
        ((RatingBar) root.findViewWithTag("rating")).setRating(5);
        root.findViewWithTag("rate").performClick();
        assertEquals("market://details?id=" + main.getPackageName(), next(main).getDataString());
    }

    private static View rateDialog(MainActivity main) {
        return ((DialogFragment) main.getFragmentManager().findFragmentByTag("plain-dialog")).getDialog().getWindow().getDecorView();
    }

    /** The drawer: channels shows the list, skins, share and privacy open with premium kept; it closes after a choice, and back closes it first. */
    @Test
    public void drawer() throws Exception {
        MainActivity main = start(true);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        drawer.openDrawer(GravityCompat.START, false);
        // Back closes the open drawer instead of finishing the screen.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // The list is hidden so that choosing channels can be seen showing it again.
        main.findViewById(R.id.recyclerViewFilms).setVisibility(View.GONE);
        drawer.openDrawer(GravityCompat.START, false);
        nav.getMenu().performIdentifierAction(R.id.nav_gallery_channels, 0);
        settle(drawer);
        assertEquals(View.VISIBLE, main.findViewById(R.id.recyclerViewFilms).getVisibility());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        nav.getMenu().performIdentifierAction(R.id.nav_gallery_skins, 0);
        Intent skins = next(main);
        assertEquals(SkinsActivity.class.getName(), skins.getComponent().getClassName());
        assertTrue(skins.getBooleanExtra("IS_PREMIUM", false));
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = next(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is share_text followed by the package name.
        assertEquals(main.getString(R.string.share_text) + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        nav.getMenu().performIdentifierAction(R.id.nav_policy, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
