// Shared code of the ad-network stand-ins: the full-screen "Ad" dialog of the interstitials and
// the look of the "Ad" banners.
package adstandin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandInAd {
    private StandInAd() {
    }

    /** Full-screen "Ad" dialog with a Close button; a tap on "Ad" runs onClick (if any), dismiss onClose. */
    public static void showDialog(Context context, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        if (onClick != null) ad.setOnClickListener(v -> onClick.run());
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(ad, new LinearLayout.LayoutParams(-1, 0, 1f));
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }

    /** Makes a banner a box of the given colour saying "Ad", at least 50dp high, with a tap action. */
    public static void styleBanner(TextView banner, int color, View.OnClickListener onClick) {
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(color);
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight((int) (50 * banner.getResources().getDisplayMetrics().density));
        banner.setOnClickListener(onClick);
    }
}
