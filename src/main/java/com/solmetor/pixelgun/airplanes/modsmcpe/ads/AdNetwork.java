/*
 * Lists the ad networks by name; the constructor discards its string argument.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.ads;

public enum AdNetwork {
    ADMOB("ADMOB"),
    FACEBOOK("FACEBOOK"),
    STARTAPP("STARTAPP"),
    APPNEXT("APPNEXT"),
    APPLOVIN("APPLOVIN"),
    DUMMY("DUMMY");

    AdNetwork(String s) {
    }
}
