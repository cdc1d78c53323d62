// Stand-in for the androidsx rate-me library's OnRatingListener: told what the user did in the
// rating dialog. It is Parcelable so the dialog can keep it in its arguments Bundle.
package com.androidsx.rateme;

import android.os.Parcelable;

public interface OnRatingListener extends Parcelable {

    enum RatingAction {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        DISMISSED_WITH_CROSS,
        SHARED_APP
    }

    void onRating(RatingAction action, float rating);
}
