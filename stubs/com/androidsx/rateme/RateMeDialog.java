// Stand-in for the androidsx rate-me library's RateMeDialog: a plain dialog built in code with a
// header (icon, app name, close button), a RatingBar, a rate button and an optional share button.
// A rating of 4 or more opens the store listing; a lower one opens a feedback mail when an
// address was given.
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {

    private static final String KEY_PACKAGE = "packageName";
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_EMAIL = "feedbackEmail";
    private static final String KEY_HEADER_BG = "headerBackgroundColor";
    private static final String KEY_BODY_BG = "bodyBackgroundColor";
    private static final String KEY_BODY_TEXT = "bodyTextColor";
    private static final String KEY_RATE_BG = "rateButtonBackgroundColor";
    private static final String KEY_RATE_PRESSED = "rateButtonPressedBackgroundColor";
    private static final String KEY_SHOW_SHARE = "showShareButton";
    private static final String KEY_ICON = "appIcon";
    private static final String KEY_LISTENER = "listener";

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(KEY_PACKAGE, packageName);
            args.putString(KEY_APP_NAME, appName);
            args.putInt(KEY_HEADER_BG, Color.DKGRAY);
            args.putInt(KEY_BODY_BG, Color.WHITE);
            args.putInt(KEY_BODY_TEXT, Color.BLACK);
            args.putInt(KEY_RATE_BG, Color.DKGRAY);
            args.putInt(KEY_RATE_PRESSED, Color.GRAY);
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString(KEY_EMAIL, email);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(KEY_BODY_BG, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(KEY_BODY_TEXT, color);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(KEY_HEADER_BG, color);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable(KEY_LISTENER, listener);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt(KEY_RATE_BG, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(KEY_RATE_PRESSED, color);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean(KEY_SHOW_SHARE, show);
            return this;
        }

        public Builder showAppIcon(int drawableRes) {
            args.putInt(KEY_ICON, drawableRes);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(new Bundle(args));
            return dialog;
        }
    }

    private RatingBar ratingBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent(getActivity()));
        return dialog;
    }

    private View buildContent(Context context) {
        Bundle args = getArguments();
        final String packageName = args.getString(KEY_PACKAGE);
        int pad = dp(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        // Header: icon, app name, close button.
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        header.setBackgroundColor(args.getInt(KEY_HEADER_BG));
        int icon = args.getInt(KEY_ICON, 0);
        if (icon != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            iconView.setTag("icon");
            header.addView(iconView, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        }
        TextView title = new TextView(context);
        title.setText(args.getString(KEY_APP_NAME));
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(pad, 0, pad, 0);
        title.setTag("title");
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setContentDescription("close");
        close.setTag("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS);
                dismiss();
            }
        });
        header.addView(close);
        root.addView(header);

        // Body: prompt, rating bar, buttons.
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(pad, pad, pad, pad);
        body.setBackgroundColor(args.getInt(KEY_BODY_BG));
        TextView prompt = new TextView(context);
        prompt.setText("How would you rate " + args.getString(KEY_APP_NAME) + "?");
        prompt.setTextColor(args.getInt(KEY_BODY_TEXT));
        prompt.setGravity(Gravity.CENTER);
        body.addView(prompt);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setContentDescription("rating");
        ratingBar.setTag("rating");
        body.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button rate = new Button(context);
        rate.setText("Rate");
        rate.setTextColor(Color.WHITE);
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(args.getInt(KEY_RATE_PRESSED)));
        rateBackground.addState(new int[]{}, new ColorDrawable(args.getInt(KEY_RATE_BG)));
        rate.setBackground(rateBackground);
        rate.setContentDescription("rate");
        rate.setTag("rate");
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRateClicked();
            }
        });
        body.addView(rate, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (args.getBoolean(KEY_SHOW_SHARE, false)) {
            Button share = new Button(context);
            share.setText("Share");
            share.setContentDescription("share");
            share.setTag("share");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=" + packageName);
                    startActivity(Intent.createChooser(send, "Share"));
                    report(OnRatingListener.RatingAction.SHARED_APP);
                }
            });
            body.addView(share, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(body);
        return root;
    }

    private void onRateClicked() {
        Bundle args = getArguments();
        if (ratingBar.getRating() >= 4) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + args.getString(KEY_PACKAGE))));
            report(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY);
        } else {
            String email = args.getString(KEY_EMAIL);
            if (email != null && !email.isEmpty()) {
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                mail.putExtra(Intent.EXTRA_SUBJECT, args.getString(KEY_APP_NAME) + " feedback");
                startActivity(mail);
                report(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK);
            } else {
                report(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
            }
        }
        dismiss();
    }

    private void report(OnRatingListener.RatingAction action) {
        OnRatingListener listener = getArguments().getParcelable(KEY_LISTENER);
        if (listener != null) {
            listener.onRating(action, ratingBar.getRating());
        }
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
