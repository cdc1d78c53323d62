/*
 * Builds the fixed catalogue that the screens read: five entries, each with a name, a description,
 * an image url and a file url under HOST, a FileFormat and a premium flag. Callers such as
 * SkinsActivity filter the result, and the tests pick entries by their position in it.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.FileFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's catalogue. Its images and files lie on the app's host, the same one that serves the
 * ad configuration (house_ads).
 */
public class ContentRepository {
    private static final String HOST = "http://127.0.0.1:8765/";

    /**
     * Builds a new list on each call, so a caller can filter or change its copy without touching
     * what other screens get.
     */
    public static List<ContentForMcpe> getContents() {
        List<ContentForMcpe> contents = new ArrayList<>();
        contents.add(new ContentForMcpe("Airplanes Addon", "Passenger planes and gliders that you can fly.",
                HOST + "images/airplanes.png", HOST + "files/airplanes.mcaddon", FileFormat.ADDON, false));
        contents.add(new ContentForMcpe("Jet Fighters Pack", "Fast jets with new textures and sounds.",
                HOST + "images/jets.png", HOST + "files/jets.mcpack", FileFormat.PACK, false));
        contents.add(new ContentForMcpe("Sky Island World", "A world of floating islands with an airfield.",
                HOST + "images/island.png", HOST + "files/island.mcworld", FileFormat.WORLD, true));
        contents.add(new ContentForMcpe("Pilot Skin", "A pilot in a flight suit.",
                HOST + "images/pilot.png", HOST + "files/pilot.png", FileFormat.SKIN, false));
        contents.add(new ContentForMcpe("Mechanic Skin", "A mechanic in overalls.",
                HOST + "images/mechanic.png", HOST + "files/mechanic.png", FileFormat.SKIN, false));
        // Only Sky Island World is premium, and the two SKIN entries come last, at positions 3 and
        // 4.
        return contents;
    }
}
