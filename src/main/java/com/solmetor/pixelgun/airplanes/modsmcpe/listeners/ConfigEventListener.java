/*
 * Declares one no-argument callback, onConfigReady, with no result.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.listeners;

public interface ConfigEventListener {
    void onConfigReady();
}
