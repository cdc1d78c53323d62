// Stand-in for the StartApp SDK's StartAppSDK: remembers the app id; ads load only when it is
// non-empty.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.text.TextUtils;

public class StartAppSDK {
    private static String appId;

    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    /** Stand-in only (not in the real SDK): true once init got a non-empty app id. */
    public static boolean hasAppId() {
        return !TextUtils.isEmpty(appId);
    }
}
