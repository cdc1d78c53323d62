// Stand-in for the Audience Network SDK's AdView: a coloured box saying "Ad" that loads (later, on
// the main looper) if the placement id is non-empty; a tap reports a click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import adstandin.StandInAd;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    /**
     * adSize is ignored in this stub; the real AdView uses it for the banner's size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        StandInAd.styleBanner(this, Color.rgb(24, 119, 242), v -> listener.onAdClicked(this));
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(placementId)) listener.onAdLoaded(this);
            else listener.onError(this, new AdError());
        });
    }

    /** The load config, which is also its own builder. */
    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
