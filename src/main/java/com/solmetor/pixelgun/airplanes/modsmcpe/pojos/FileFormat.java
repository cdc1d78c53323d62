package com.solmetor.pixelgun.airplanes.modsmcpe.pojos;

/**
 * The kind of file an entry downloads; the label is the extension the card shows and the file is
 * saved under.
 */
public enum FileFormat {
    ADDON(".mcaddon"),
    PACK(".mcpack"),
    WORLD(".mcworld"),
    /**
     * A skin file is saved under the same extension as an image.
     */
    SKIN(".png");

    private final String label;

    FileFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
