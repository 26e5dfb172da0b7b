/*
 * Immutable value object pairing a UUID with four strings (tipo, textura, nombre, particula);
 * every field is final, set once in the constructor, then only read through getters.
 */
package com.lorsatec.mascotas.model;

import java.util.UUID;

public class MascotaJugador {

    private final UUID uuid;
    private final String tipo;
    private final String textura;
    private final String nombre;
    private final String particula;

    /**
     * Arguments are stored as passed, with no null or format checks.
     */
    public MascotaJugador(UUID uuid, String tipo, String textura, String nombre, String particula) {
        this.uuid = uuid;
        this.tipo = tipo;
        this.textura = textura;
        this.nombre = nombre;
        this.particula = particula;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTextura() {
        return textura;
    }

    public String getNombre() {
        return nombre;
    }

    public String getParticula() {
        return particula;
    }

}
