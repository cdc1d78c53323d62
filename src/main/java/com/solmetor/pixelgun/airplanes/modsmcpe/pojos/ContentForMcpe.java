/*
 * Holds one catalogue entry's name, description, image and file urls, file format and premium
 * flag, which are read only through getters. Screens pass the entry as Gson JSON in the
 * JSON_TEXTURE extra. The no-argument constructor gives Gson a constructor to build it with, and
 * the catalogue uses the six-argument one.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.pojos;

/**
 * A catalogue entry, passed between screens as JSON.
 */
public class ContentForMcpe {
    private String name;
    private String description;
    private String imageUrl;
    private String fileUrl;
    private FileFormat fileFormat;
    private boolean premium;

    public ContentForMcpe() {
    }

    public ContentForMcpe(String name, String description, String imageUrl, String fileUrl,
                          FileFormat fileFormat, boolean premium) {
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.fileUrl = fileUrl;
        this.fileFormat = fileFormat;
        this.premium = premium;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    public boolean isPremium() {
        return premium;
    }
}
