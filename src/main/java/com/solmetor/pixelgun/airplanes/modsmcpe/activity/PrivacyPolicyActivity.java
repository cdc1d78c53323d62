/*
 * Shows the privacy policy page, whose URL comes from a string resource, in a WebView, then calls
 * BaseActivity's scheduleAdDelay. If either step fails, the error is printed and the other step
 * still runs.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.solmetor.pixelgun.airplanes.modsmcpe.R;

public class PrivacyPolicyActivity extends BaseActivity {

    /**
     * Displays the privacy policy on webview
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup goes through BaseActivity.initActivity instead of super.onCreate, hence the
        // suppressed lint warning.
        super.initActivity(savedInstanceState, R.layout.activity_privacy, 2);

        try{
            WebView myWebView = findViewById(R.id.webview);
            //WebView loads the privacy policy page
            myWebView.loadUrl(getString(R.string.politica_de_privacidad));
            // clearCache(true) also removes cached files on disk; history is cleared after the
            // load is requested.
            myWebView.clearCache(true);
            myWebView.clearHistory();
            myWebView.getSettings().setJavaScriptEnabled(true);
            //Webview will not open windows
            myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            scheduleAdDelay();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
