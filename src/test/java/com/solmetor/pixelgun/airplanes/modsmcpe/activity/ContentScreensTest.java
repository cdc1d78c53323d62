/*
 * Exercises the content screens under Robolectric against the host serving stubs/server, which
 * starts before each test and stops after it. Screens get their intents from
 * MainActivityTest.screen, and the detail and download screens also get a catalogue entry by index
 * as JSON. The indices follow ContentRepository order: 0 is Airplanes Addon, 1 is Jet Fighters
 * Pack and 2 is the premium Sky Island World. The tests read outcomes from views, from the next
 * started intent and from the files written.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import static com.solmetor.pixelgun.airplanes.modsmcpe.AppHost.*;
import static com.solmetor.pixelgun.airplanes.modsmcpe.activity.MainActivityTest.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import server.HostServer;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    private HostServer host;

    @Before
    public void serveHost() throws Exception {
        host = serve("stubs/server");
        // FileProvider keeps the folders of the process's first test; each Robolectric test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static in FileProvider, so it is reached through reflection and
        // emptied for every test.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static Intent entry(Class<?> activity, int index, boolean premium) throws Exception {
        // index picks the catalogue entry, which is serialized with Gson the same way
        // SkinsActivity passes it.
        return screen(activity, premium).putExtra("JSON_TEXTURE", new Gson().toJson(ContentRepository.getContents().get(index)));
    }

    /** The detail shows the entry; its button appears at once for premium, else after the delay, and opens the download screen, or hands a downloaded file to the game at once. */
    @Test
    public void detail() throws Exception {
        for (int premium = 0; premium < 2; premium++) {
            long start = System.currentTimeMillis();
            TextureDetailActivity screen = Robolectric.buildActivity(TextureDetailActivity.class, entry(TextureDetailActivity.class, 0, true)).setup().get();
            waitFor(() -> screen.findViewById(R.id.button).getVisibility() == View.VISIBLE);
            assertTrue(premium == 0 || System.currentTimeMillis() - start < 3000);
        }
        long start = System.currentTimeMillis();
        TextureDetailActivity detail = Robolectric.buildActivity(TextureDetailActivity.class, entry(TextureDetailActivity.class, 0, false)).setup().get();
        assertEquals("Airplanes Addon", ((TextView) detail.findViewById(R.id.textViewTextureName)).getText());
        View button = detail.findViewById(R.id.button);
        // For a non-premium user the button starts hidden and appears only after more than 3 s,
        // which waitFor's 10 s limit allows for.
        assertEquals(View.GONE, button.getVisibility());
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertTrue(System.currentTimeMillis() - start > 3000);
        button.performClick();
        Intent download = next(detail);
        assertEquals(TextureDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertNotNull(download.getStringExtra("JSON_TEXTURE"));
        // Creating the entry's download file in advance makes the second click take the
        // already-downloaded path, which starts an ACTION_VIEW intent instead of the download
        // screen.
        File file = detail.downloadedFile(ContentRepository.getContents().get(0));
        file.createNewFile();
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, next(detail).getAction());
    }

    /** The download screen fetches the entry's file and hands it to the game; a premium-only entry is refused; a failure is reported. */
    @Test
    public void download() throws Exception {
        // Entry 1 is free, so a non-premium user gets the download at once.
        TextureDownloadActivity screen = Robolectric.buildActivity(TextureDownloadActivity.class, entry(TextureDownloadActivity.class, 1, false)).setup().get();
        // The download runs on a worker thread, so the test waits until the UI callback has
        // started the game intent.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent game = next(screen);
        File file = screen.downloadedFile(ContentRepository.getContents().get(1));
        // Comparing against the stub file checks that the copy loop wrote every byte and nothing
        // more.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/jets.mcpack")), Files.readAllBytes(file.toPath()));
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals("content", game.getData().getScheme());
        // The file is handed out as a content uri with read permission granted, not as a raw file
        // path.
        assertTrue((game.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Entry 2 is premium and the user is not, so the screen stops at the refusal text and no
        // file is written.
        TextureDownloadActivity refused = Robolectric.buildActivity(TextureDownloadActivity.class, entry(TextureDownloadActivity.class, 2, false)).setup().get();
        assertEquals("Only for Premium", ((TextView) refused.findViewById(R.id.textViewDownloadStatus)).getText().toString());
        assertFalse(refused.downloadedFile(ContentRepository.getContents().get(2)).exists());

        // Stopping the host makes the fetch fail; the status then reads the failure text and no
        // intent is started.
        host.stop();
        TextureDownloadActivity failed = Robolectric.buildActivity(TextureDownloadActivity.class, entry(TextureDownloadActivity.class, 0, false)).setup().get();
        TextView status = failed.findViewById(R.id.textViewDownloadStatus);
        waitFor(() -> status.getText().toString().equals("Download failed"));
        assertNull(next(failed));
        // The host is served again so that stopHost has a running server to stop.
        host = serve("stubs/server");
    }

    /** The skins screen lists the catalogue's skins and a tap opens one's detail; its drawer opens the list and the policy with premium kept, and closes. */
    @Test
    public void skins() throws Exception {
        SkinsActivity skins = Robolectric.buildActivity(SkinsActivity.class, screen(SkinsActivity.class, true)).setup().get();
        ListView list = skins.findViewById(R.id.skinsList);
        // Only the two skins among the five entries are listed.
        assertEquals(2, list.getCount());
        // Position 1 is the second skin, Mechanic Skin.
        list.performItemClick(null, 1, 1);
        Intent detail = next(skins);
        assertEquals(TextureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Mechanic Skin", new Gson().fromJson(detail.getStringExtra("JSON_TEXTURE"), ContentForMcpe.class).getName());
        assertTrue(detail.getBooleanExtra("IS_PREMIUM", false));
        NavigationView nav = skins.findViewById(R.id.nav_view);
        DrawerLayout drawer = skins.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Choosing the channels item starts the main list and closes the drawer, and settle lets
        // the closing slide finish.
        nav.getMenu().performIdentifierAction(R.id.nav_gallery_channels, 0);
        MainActivityTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(next(skins).getBooleanExtra("IS_PREMIUM", false));
        nav.getMenu().performIdentifierAction(R.id.nav_policy, 0);
        assertTrue(next(skins).getBooleanExtra("IS_PREMIUM", false));
    }

    /** The privacy screen loads the policy page with JavaScript on. */
    @Test
    public void privacyPolicy() throws Exception {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, screen(PrivacyPolicyActivity.class, false)).setup().get();
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals(privacy.getString(R.string.politica_de_privacidad), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
