package com.solmetor.pixelgun.airplanes.modsmcpe.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Tells whether the configuration can be fetched: a connected network, and no VPN in the way.
 */
public class ConnectionChecker {

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as not
     * connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when traffic goes through a VPN interface (tun or ppp).
     */
    public static boolean isRestricted() {
        try {
            // Any exception while listing interfaces, including a null list, ends the scan and
            // yields false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // Only interfaces that are up count. The prefix match covers tun0, ppp0 and
                // similar names.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
