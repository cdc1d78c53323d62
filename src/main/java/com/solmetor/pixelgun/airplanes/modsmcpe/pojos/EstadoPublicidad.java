package com.solmetor.pixelgun.airplanes.modsmcpe.pojos;

/**
 * State of an ad slot, as reported by its provider's callbacks.
 */
public enum EstadoPublicidad {
    /**
     * A slot stays INIT until its provider reports, and also when no provider handles its network.
     */
    INIT,
    LOADED,
    FAILED,
    /**
     * The tests show that a slot reloads after SHOWED, and after CLOSED once recorded.
     */
    SHOWED,
    CLOSED,
    OPENED
}
