package com.solmetor.pixelgun.airplanes.modsmcpe.utils;

/**
 * Stand-in for the app's cipher of its addresses and image urls: no decoder is written here, so
 * decrypt hands back the text it is given, and the values the app ships are plain.
 */
public class HashKeyCipher {

    /**
     * The key is not used.
     */
    public HashKeyCipher(String key) {
    }

    /**
     * Returns its argument unchanged, so null in gives null out.
     */
    public String decrypt(String text) {
        return text;
    }
}
