/*
 * Main screen that lists contents in a grid, filters them by search text, and offers a navigation
 * drawer. onCreate sets up the screen through BaseActivity.initActivity, loads the contents from
 * ContentRepository and builds the adapter with a shared click listener. A tap stores the index
 * and the "VIEW_FILM" action. It then either shows a secondary ad, with the detail screen opened
 * later from onClosed, or opens the detail screen at once. Each search change rebuilds
 * filteredContents and a new adapter. Premium users get a one-time dialog, and the fact that they
 * saw it is stored in SharedPreferences.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.adapter.ContentAdapter;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private SearchView searchView;
    private RecyclerView recyclerView;
    private ContentAdapter contentAdapter;
    private ContentAdapter.OnItemClickListener itemClickListener;
    private List<ContentForMcpe> contents;
    private List<ContentForMcpe> filteredContents = new ArrayList<>();
    /**
     * Position in whichever list the adapter currently shows; openContentDetail reads it to pick
     * the item.
     */
    private int selectedIndex = 0;
    /**
     * Null until the first query change; from then on openContentDetail uses filteredContents.
     * Clearing the text to "" keeps every item, because an empty search string matches any name.
     */
    private String searchQuery;
    /**
     * Starts empty, so an ad that closes before any tap opens nothing.
     */
    private String currentAction = "";

    /**
     * Whether the premium dialog was already shown
     * @return true if it was shown. False if not
     */
    private boolean isPremiumShown(){
        // Both helpers use the same preferences file and key, and the flag only ever goes from
        // false to true.
        SharedPreferences pref = getSharedPreferences("C_PREFERENCES", Context.MODE_PRIVATE);
        return pref.getBoolean("PREMIUM_SHOWED", false);
    }

    /**
     * Marks the premium dialog as shown
     */
    private void markPremiumShown(){
        SharedPreferences pref = getSharedPreferences("C_PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("PREMIUM_SHOWED", true);
        editor.apply();
    }

    /**
     * Case insensitive search
     * @param str entire text
     * @param searchStr words to search
     * @return true if exists
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) return false;

        final int length = searchStr.length();
        // An empty search string matches any non-null text.
        if (length == 0) return true;

        // Tries each start offset from the last one that fits down to 0. Example: str "Jet",
        // searchStr "et" gives i = 1, and regionMatches at 1 succeeds. If searchStr is longer than
        // str, i starts negative, the loop never runs, and the result is false.
        for (int i = str.length() - length; i >= 0; i--) {
            if (str.regionMatches(true, i, searchStr, 0, length))
                return true;
        }
        return false;
    }

    /**
     * Opens the detail screen for the selected item
     */
    private void openContentDetail(){
        // Does nothing unless a tap has set the action.
        if( currentAction.equalsIgnoreCase("VIEW_FILM")){
            // After a search the adapter shows the filtered list
            List<ContentForMcpe> shownContents = searchQuery != null ? filteredContents : contents;
            Gson gson = new Gson();
            Intent viewFilmActivity = new Intent(getApplicationContext(), TextureDetailActivity.class);
            viewFilmActivity.putExtra("APP_C_KEY", appKey);
            viewFilmActivity.putExtra("APP_MODE", "MODE_FILMS");
            viewFilmActivity.putExtra("IS_PREMIUM", isPremium);
            // The item is sent as JSON so the detail screen can rebuild it; selectedIndex must lie
            // within the shown list.
            viewFilmActivity.putExtra("JSON_TEXTURE", gson.toJson(shownContents.get(selectedIndex)));
            startActivity(viewFilmActivity);
        }
    }

    /**
     * Shows the full list of contents
     */
    private void setupContentList(){
        try {
            // The first adapter is bound to the full contents list.
            contentAdapter = new ContentAdapter(contents, this);
            contentAdapter.notifyDataSetChanged();
            itemClickListener = new ContentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    try {
                        selectedIndex = position;
                        currentAction = "VIEW_FILM";
                        // Stores the index and action first, because the ad path opens the detail
                        // later in onClosed.
                        if( hasLoadedSecondaryAd() ){
                            showSecondaryAd();
                        } else {
                            openContentDetail();
                        }

                    } catch (Exception e){
                        // Errors while handling a tap are printed and swallowed, so the tap then
                        // has no visible effect.
                        e.printStackTrace();
                    }
                }
                @Override
                public void onItemLongClick(int position, View v) {

                }
            };
            // The listener is kept in a field so that the adapters built by search reuse it and
            // taps still go through the ad flow.
            contentAdapter.setOnItemClickListener(itemClickListener);
            this.recyclerView.setAdapter(contentAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClosed(Publicidad publicidad) {
        // Runs BaseActivity's handling and recordAd before trying to open the detail screen.
        super.onClosed(publicidad);
        recordAd(publicidad);
        // Always tries to open the detail; openContentDetail checks currentAction itself.
        openContentDetail();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The channels item only reveals the list. Skins and policy start activities with the key
        // and the premium flag, and share sends a plain-text intent.
        if (id == R.id.nav_gallery_channels) {
            this.recyclerView.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_gallery_skins) {
            Intent skinsActivity = new Intent(getApplicationContext(), SkinsActivity.class);
            skinsActivity.putExtra("APP_C_KEY", appKey);
            skinsActivity.putExtra("IS_PREMIUM", isPremium);
            startActivity(skinsActivity);
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is a string resource with the package name appended.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.nav_policy) {
            Intent privacy = new Intent(getApplicationContext(),PrivacyPolicyActivity.class);
            privacy.putExtra("APP_C_KEY", appKey);
            privacy.putExtra("IS_PREMIUM", isPremium);
            startActivity(privacy);
        } else if(id == R.id.nav_rate_me){
            showRatePrompt();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        //Close the nav bar after any selection
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled and shows it as selected.
        return true;
    }

    /**
     * Setup goes through BaseActivity.initActivity instead of calling super.onCreate directly; the
     * annotation silences the lint check for that.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_main, 1);

        searchView = findViewById(R.id.searcher);
        // adContainer is a BaseActivity field; it is assigned here before scheduleAdDelay runs.
        adContainer = findViewById(R.id.ad);

        recyclerView = findViewById(R.id.recyclerViewFilms);
        recyclerView.setHasFixedSize(true);

        int orientation = getResources().getConfiguration().orientation;
        // One column in portrait, two for any other orientation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        } else{
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }

        try{
            // If loading throws, the error is printed and the list is left without an adapter.
            contents = ContentRepository.getContents();
            setupContentList();
        } catch (Exception e){
            e.printStackTrace();
        }

        try{
            // The flag is set only when OK is pressed, so a dialog closed any other way shows
            // again on the next creation.
            if( isPremium && !isPremiumShown()){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle( getString(R.string.congrats_premium) );
                builder.setMessage( getString(R.string.premium_desc) );
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        markPremiumShown();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                List<ContentForMcpe> list;
                // If the new text contains the previous query, every name that matches the new
                // text also matched the old one, so filtering the previous result is enough.
                // Example: "ca" then "car" filters the old matches; "car" then "ca" filters the
                // full list again.
                if(searchQuery != null && newText.contains(searchQuery)){
                    list = filteredContents;
                } else {
                    list = contents;
                }

                // A fresh list is built each time, so the loop never changes the list it reads,
                // which may be the old filteredContents.
                filteredContents = new ArrayList<>();
                for (ContentForMcpe data : list){
                    if(containsIgnoreCase( data.getName() , newText )){
                        filteredContents.add(data);
                    }
                }

                // A new adapter is built on each change, with the shared listener attached so taps
                // keep working.
                contentAdapter = new ContentAdapter(filteredContents, MainActivity.this);
                contentAdapter.setOnItemClickListener(itemClickListener);
                contentAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(contentAdapter);
                searchQuery = newText;
                // Returning false leaves the SearchView to its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, because filtering already happens on every
                // change.
                return false;
            }
        });

        try {
            scheduleAdDelay();
        } catch (Exception e){
            e.printStackTrace();
        }

        // Users without premium see the rate prompt every time this screen is created.
        if( !isPremium ){
            showRatePrompt();
        }

    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
