/*
 * Turns a catalogue entry from the JSON_TEXTURE extra into a local file. A premium entry is
 * refused to a non-premium user, and any other entry is fetched on a worker thread and streamed
 * into the file that downloadedFile gives for it. The worker posts its outcome back through
 * runOnUiThread, which hides the progress bar and either hands the file to openInGame or shows the
 * failure text. progressBar and statusTextView are the state the two threads share.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;
import com.solmetor.pixelgun.airplanes.modsmcpe.utils.HashKeyCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the entry passed in JSON_TEXTURE into the download folder and hands it to the game.
 */
public class TextureDownloadActivity extends BaseActivity {

    private ProgressBar progressBar;
    private TextView statusTextView;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_download, 2);
        TextView nameTextView = findViewById(R.id.textViewDownloadName);
        progressBar = findViewById(R.id.downloadProgress);
        statusTextView = findViewById(R.id.textViewDownloadStatus);
        // The entry is read back from the JSON that the list and detail screens wrote with Gson.
        ContentForMcpe content = new Gson().fromJson(getIntent().getStringExtra("JSON_TEXTURE"), ContentForMcpe.class);
        nameTextView.setText(content.getName());
        // Only a premium entry for a non-premium user is refused, and in that case download is
        // never called, so no file is created.
        if (content.isPremium() && !isPremium) {
            progressBar.setVisibility(View.GONE);
            statusTextView.setText(R.string.premium_only);
        } else {
            statusTextView.setText(R.string.downloading);
            // The file url passes through HashKeyCipher.decrypt first, which as written returns
            // its input unchanged.
            download(new HashKeyCipher(getString(R.string.hashkey)).decrypt(content.getFileUrl()), downloadedFile(content));
        }
        scheduleAdDelay();
    }

    /**
     * Fetches the file off the UI thread, then hands it to the game or reports the failure.
     */
    private void download(final String url, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks and writes only the count that each read returned,
                    // until read signals end of stream with -1.
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                    done = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A partial file would pass for a finished download.
                    file.delete();
                    done = false;
                }
                // The copy is needed because the UI runnable can only capture effectively final
                // locals, and done is assigned in two branches.
                final boolean downloaded = done;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (downloaded) {
                            statusTextView.setText("");
                            openInGame(file);
                        } else {
                            statusTextView.setText(R.string.download_failed);
                        }
                    }
                });
            }
        }).start();
    }
}
