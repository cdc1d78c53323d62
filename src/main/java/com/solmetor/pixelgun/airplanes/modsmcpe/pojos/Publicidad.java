package com.solmetor.pixelgun.airplanes.modsmcpe.pojos;

/**
 * An ad slot of the remote configuration. The state is not in the JSON and starts as INIT. Lists
 * find a slot by identity, the same object a provider's callback hands back.
 */
public class Publicidad {
    /**
     * Matched against the ids in the configuration's order rows.
     */
    private int id;
    // the network's unit or placement id
    private String adId;
    // an AdNetwork name
    private String competidor;
    /**
     * Gson builds a Publicidad through its default constructor, so this initializer runs and every
     * parsed slot starts as INIT.
     */
    private EstadoPublicidad estado = EstadoPublicidad.INIT;

    public int getId() {
        return id;
    }

    public String getAdId() {
        return adId;
    }

    public String getCompetidor() {
        return competidor;
    }

    public EstadoPublicidad getEstado() {
        return estado;
    }

    public void setEstado(EstadoPublicidad estado) {
        this.estado = estado;
    }
}
