package com.solmetor.pixelgun.airplanes.modsmcpe.pojos;

import java.util.List;

/**
 * The remote ad configuration: the ad slots and, per screen, rows of slot ids in the order they
 * are tried.
 */
public class Configuracion {
    private List<Publicidad> banners;
    private List<Publicidad> intersticiales;
    /**
     * Rows of slot ids. The tests show that a screen past the last row uses row 0, an id naming no
     * slot is skipped, and an id given twice is tried twice.
     */
    private int[][] ordenBanners;
    private int[][] ordenIntersticiales;
    /**
     * Filled only by Gson from the remote JSON; there are no setters.
     */
    private boolean subscriptionEnabled;
    private boolean trialEnabled;
    private String subscribeText;

    public List<Publicidad> getBanners() {
        return banners;
    }

    public List<Publicidad> getIntersticiales() {
        return intersticiales;
    }

    public int[][] getOrdenBanners() {
        return ordenBanners;
    }

    public int[][] getOrdenIntersticiales() {
        return ordenIntersticiales;
    }

    public boolean isSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public boolean isTrialEnabled() {
        return trialEnabled;
    }

    public String getSubscribeText() {
        return subscribeText;
    }
}
