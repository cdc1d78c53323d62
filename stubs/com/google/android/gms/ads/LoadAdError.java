// Stand-in for the AdMob SDK's LoadAdError (carries nothing here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
