/*
 * Immutable description of a pet type: id, nombre, textura, permiso and particula strings, all
 * final and fixed at construction.
 */
package com.lorsatec.mascotas.model;

public class MascotaTipo {

    private final String id;
    private final String nombre;
    private final String textura;
    private final String permiso;
    private final String particula;

    /**
     * Values are kept exactly as given; nothing here rejects null or blank strings.
     */
    public MascotaTipo(String id, String nombre, String textura, String permiso, String particula) {
        this.id = id;
        this.nombre = nombre;
        this.textura = textura;
        this.permiso = permiso;
        this.particula = particula;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTextura() {
        return textura;
    }

    public String getPermiso() {
        return permiso;
    }

    public String getParticula() {
        return particula;
    }

}
