// Stand-in for the AdMob SDK's InitializationStatus (carries nothing here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
