/*
 * Keeps each online player's pet display, type and particle in memory and mirrors the choice to
 * MascotaDB so it can be restored on join. Pet types and animation settings come from the plugin
 * config; reloadAnimConfig must run before loadTipos, because types without a particle take the
 * default particle it sets. spawnPet and loadPlayerPet create a PetDisplay and fill the three
 * per-player maps; removePet clears them, and removePetPermanent also deletes the stored record.
 * Particle names go through parseParticle, so an unknown name becomes HEART both in the maps and
 * in what spawnPet and changePetParticle save.
 */
package com.lorsatec.mascotas.manager;

import com.lorsatec.mascotas.MascotasPlugin;
import com.lorsatec.mascotas.db.MascotaDB;
import com.lorsatec.mascotas.entity.PetDisplay;
import com.lorsatec.mascotas.model.MascotaJugador;
import com.lorsatec.mascotas.model.MascotaTipo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class MascotaManager {

    private final MascotasPlugin plugin;
    private final MascotaDB db;

    /**
     * Three per-player maps keyed by UUID, kept in step: an entry in one is added or removed
     * together with the others.
     */
    private final Map<UUID, PetDisplay> activePets   = new HashMap<>();
    private final Map<String, MascotaTipo> tipos     = new HashMap<>();
    private final Map<UUID, String> activeTipos      = new HashMap<>();
    private final Map<UUID, String> activeParticles  = new HashMap<>();

    // Config de animaciones
    private String defaultParticleName;
    /**
     * Passed to every new PetDisplay; default 8 when the config key is missing.
     */
    private int    particleInterval;
    private Sound  spawnSound;
    private float  spawnSoundVol;
    private float  spawnSoundPitch;

    public MascotaManager(MascotasPlugin plugin, MascotaDB db) {
        this.plugin = plugin;
        this.db     = db;
        reloadAnimConfig();
        loadTipos();
    }

    private void reloadAnimConfig() {
        defaultParticleName = plugin.getConfig().getString("animaciones.particula-defecto", "HEART").toUpperCase();
        particleInterval    = plugin.getConfig().getInt("animaciones.particula-intervalo", 8);
        spawnSoundVol       = (float) plugin.getConfig().getDouble("animaciones.sonido-volumen", 1.0);
        spawnSoundPitch     = (float) plugin.getConfig().getDouble("animaciones.sonido-tono", 1.4);

        String soundName = plugin.getConfig().getString("animaciones.sonido-invocar", "ENTITY_PLAYER_LEVELUP").toUpperCase();
        // A sound name that does not match falls back to ENTITY_PLAYER_LEVELUP with a warning, so
        // a config typo never stops the manager from being built.
        try {
            spawnSound = Sound.valueOf(soundName);
        } catch (IllegalArgumentException e) {
            spawnSound = Sound.ENTITY_PLAYER_LEVELUP;
            plugin.getLogger().warning("Sonido inválido en config: " + soundName + ". Usando ENTITY_PLAYER_LEVELUP.");
        }
    }

    private void loadTipos() {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("mascotas");
        if (section == null) return;
        for (String key : section.getKeys(false)) {
            String nombre    = section.getString(key + ".nombre", key);
            String textura   = section.getString(key + ".textura", "");
            // Per-key defaults: a type named gato with no fields gets nombre gato, empty textura
            // and permission mascotas.tipo.gato.
            String permiso   = section.getString(key + ".permiso", "mascotas.tipo." + key);
            String particula = section.getString(key + ".particula", defaultParticleName);
            tipos.put(key, new MascotaTipo(key, nombre, textura, permiso, particula));
        }
    }

    public void spawnPet(Player player, String textura, String tipo, String nombre, String particulaNombre) {
        // Removing first calls remove() on any earlier display; otherwise the old one would be
        // dropped from the map without being removed.
        removePet(player);

        Particle p = parseParticle(particulaNombre);
        PetDisplay pet = new PetDisplay(player, p, particleInterval);
        pet.spawn(textura, nombre);

        activePets.put(player.getUniqueId(), pet);
        activeTipos.put(player.getUniqueId(), tipo);
        activeParticles.put(player.getUniqueId(), p.name());

        // Saves the resolved particle name, not the raw argument.
        db.savePet(player.getUniqueId(), tipo, textura, nombre, p.name());

        player.playSound(player.getLocation(), spawnSound, spawnSoundVol, spawnSoundPitch);
    }

    /** Cambia solo la partícula del pet activo sin respawnearlo */
    public boolean changePetParticle(Player player, String particulaNombre) {
        PetDisplay pet = activePets.get(player.getUniqueId());
        if (pet == null || !pet.isActive()) return false;

        Particle p = parseParticle(particulaNombre);
        pet.setParticle(p);
        activeParticles.put(player.getUniqueId(), p.name());

        // Actualizar en BD también para que persista al reconectar
        MascotaJugador saved = db.loadPet(player.getUniqueId());
        if (saved != null) {
            db.savePet(player.getUniqueId(), saved.getTipo(), saved.getTextura(), saved.getNombre(), p.name());
        }
        return true;
    }

    public void removePet(Player player) {
        PetDisplay pet = activePets.remove(player.getUniqueId());
        if (pet != null) pet.remove();
        activeTipos.remove(player.getUniqueId());
        activeParticles.remove(player.getUniqueId());
    }

    public void removePetPermanent(Player player) {
        removePet(player);
        db.removePet(player.getUniqueId());
    }

    /**
     * Does not write to the database and plays the same sound as spawnPet.
     */
    public void loadPlayerPet(Player player) {
        MascotaJugador saved = db.loadPet(player.getUniqueId());
        if (saved == null) return;

        Particle p = parseParticle(saved.getParticula());
        PetDisplay pet = new PetDisplay(player, p, particleInterval);
        pet.spawn(saved.getTextura(), saved.getNombre());

        activePets.put(player.getUniqueId(), pet);
        activeTipos.put(player.getUniqueId(), saved.getTipo());
        activeParticles.put(player.getUniqueId(), p.name());

        player.playSound(player.getLocation(), spawnSound, spawnSoundVol, spawnSoundPitch);
    }

    /**
     * Each call forwards one tick to every tracked display; the caller decides how often.
     */
    public void tickAll() {
        activePets.values().forEach(PetDisplay::tick);
    }

    public void removeAllPets() {
        activePets.values().forEach(PetDisplay::remove);
        activePets.clear();
        activeTipos.clear();
        activeParticles.clear();
    }

    public boolean hasPet(Player player) {
        PetDisplay pet = activePets.get(player.getUniqueId());
        return pet != null && pet.isActive();
    }

    public String getActiveTipo(UUID uuid) {
        return activeTipos.get(uuid);
    }

    /** Devuelve el nombre de la partícula activa del jugador */
    public String getActiveParticleName(UUID uuid) {
        return activeParticles.get(uuid);
    }

    /**
     * reloadConfig runs first so the reads below see the new file, and tipos is cleared so removed
     * keys disappear; pets already shown keep their old settings.
     */
    public void reload() {
        plugin.reloadConfig();
        tipos.clear();
        reloadAnimConfig();
        loadTipos();
    }

    /**
     * Returns the live map, which reload clears and refills.
     */
    public Map<String, MascotaTipo> getTipos()         { return tipos; }
    public MascotaTipo getTipo(String id)               { return tipos.get(id); }
    public String getDefaultParticleName()              { return defaultParticleName; }

    /**
     * Matching ignores case, so heart resolves to HEART; null or unknown names also give HEART.
     */
    private Particle parseParticle(String name) {
        if (name == null) return Particle.HEART;
        try { return Particle.valueOf(name.toUpperCase()); }
        catch (IllegalArgumentException e) { return Particle.HEART; }
    }
}
