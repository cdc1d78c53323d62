// Stand-in for the AdMob SDK's AdError (carries nothing here).
package com.google.android.gms.ads;

public class AdError {
}
