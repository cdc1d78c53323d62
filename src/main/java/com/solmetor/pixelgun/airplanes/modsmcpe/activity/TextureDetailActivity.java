/*
 * Shows one texture passed in as a JSON extra: its decrypted image, its name and its description.
 * The download button appears after a delay of 1 ms for premium users or 3500 ms otherwise. The
 * button opens the file in the game if it already exists on disk, and otherwise opens
 * TextureDownloadActivity. Closing an ad also leads to that download screen. appKey, isPremium and
 * the ad, file and game helpers come from BaseActivity.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.Publicidad;
import com.solmetor.pixelgun.airplanes.modsmcpe.utils.HashKeyCipher;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;

public class TextureDetailActivity extends BaseActivity {

    private Button downloadButton;
    private ContentForMcpe content;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    /**
     * The raw extra is kept so it can be forwarded to TextureDownloadActivity unchanged.
     */
    private String contentJson;

    private void openDownloadScreen() {
        // The detail screen is not finished, so Back from the download screen returns here.
        Intent intent = new Intent(getApplicationContext(), TextureDownloadActivity.class);
        intent.putExtra("APP_C_KEY", appKey);
        intent.putExtra("JSON_TEXTURE", contentJson);
        intent.putExtra("IS_PREMIUM", isPremium);
        startActivity(intent);
    }

    private boolean isDownloadCached() {
        return downloadedFile(content).exists();
    }

    private void startDownload() {
        // Hands the file already on disk to openInGame; no download happens here.
        openInGame(downloadedFile(content));
    }

    @Override
    public void onClosed(Publicidad ad) {
        super.onClosed(ad);
        recordAd(ad);
        openDownloadScreen();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initActivity is given the saved state, so the super call is left to it, which is why
        // MissingSuperCall is suppressed.
        initActivity(savedInstanceState, R.layout.activity_detail, 2);
        ImageView textureImageView = findViewById(R.id.imageViewTexture);
        TextView textureNameTextView = findViewById(R.id.textViewTextureName);
        TextView textureDescriptionTextView = findViewById(R.id.textViewDescription);
        downloadButton = findViewById(R.id.button);
        progressBar = findViewById(R.id.progressBar);
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ContentForMcpe>() {
            }.getType();
            // Any exception while reading or parsing the extra, such as missing extras or
            // malformed JSON, leaves an empty ContentForMcpe.
            contentJson = getIntent().getExtras().getString("JSON_TEXTURE");
            content = gson.fromJson(contentJson, type);
        } catch (Exception e) {
            content = new ContentForMcpe();
        }
        HashKeyCipher hkc = new HashKeyCipher(getString(R.string.hashkey));
        // The image URL is stored encrypted in the content and decrypted with the same hashkey
        // resource that the splash screen uses.
        String textureUrl = hkc.decrypt(content.getImageUrl());
        Picasso.with(this).load(textureUrl).into(textureImageView);
        textureNameTextView.setText(content.getName());
        textureDescriptionTextView.setText(content.getDescription());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.downloading));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloadCached()) {
                    startDownload();
                } else {
                    openDownloadScreen();
                }
            }
        });
        // The progress bar stays visible until the delay ends. The view changes are posted back to
        // the UI thread because they run after a sleep on a worker thread.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    if (isPremium) {
                        Thread.sleep(1);
                    } else {
                        Thread.sleep(3500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        t.start();
        try {
            // Exceptions from the inherited ad scheduling are only printed, so the screen still
            // works without it.
            scheduleAdDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
