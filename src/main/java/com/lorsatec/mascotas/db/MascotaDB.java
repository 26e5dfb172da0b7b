/*
 * Holds one JDBC connection from construction until close. savePet upserts the five text columns,
 * loadPet rebuilds a MascotaJugador from them and removePet deletes the row. Every method catches
 * its SQLException and carries on, so callers never see a failure. loadPet reports a failure as
 * null, exactly as it reports a player with no row.
 */
package com.lorsatec.mascotas.db;

import com.lorsatec.mascotas.MascotasPlugin;
import com.lorsatec.mascotas.model.MascotaJugador;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

/**
 * Guarda la mascota de cada jugador en SQLite (mascotas.db en la carpeta del plugin), una fila por
 * UUID. Los errores de SQL van al logger del plugin.
 */
public class MascotaDB {

    private final MascotasPlugin plugin;
    /**
     * Stays null when the constructor's getConnection failed; close checks for that case.
     */
    private Connection conn;

    public MascotaDB(MascotasPlugin plugin) {
        this.plugin = plugin;
        try {
            // SQLite creates the file on first connect, which is why mascotas.db exists as soon as
            // the plugin is enabled.
            conn = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "mascotas.db"));
            try (Statement st = conn.createStatement()) {
                // IF NOT EXISTS keeps earlier rows across restarts, and uuid being the primary key
                // allows at most one row per player.
                st.executeUpdate("CREATE TABLE IF NOT EXISTS mascotas (uuid TEXT PRIMARY KEY, tipo TEXT, "
                        + "textura TEXT, nombre TEXT, particula TEXT)");
            }
        } catch (SQLException e) {
            plugin.getLogger().severe("No se pudo abrir la base de datos: " + e.getMessage());
        }
    }

    public void savePet(UUID uuid, String tipo, String textura, String nombre, String particula) {
        // INSERT OR REPLACE overwrites any row with the same uuid, so saving again replaces the
        // previous pet instead of adding one. The values bind in the table's column order: uuid,
        // tipo, textura, nombre, particula.
        try (PreparedStatement ps = conn.prepareStatement("INSERT OR REPLACE INTO mascotas VALUES (?, ?, ?, ?, ?)")) {
            ps.setString(1, uuid.toString());
            ps.setString(2, tipo);
            ps.setString(3, textura);
            ps.setString(4, nombre);
            ps.setString(5, particula);
            ps.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().warning("No se pudo guardar la mascota de " + uuid + ": " + e.getMessage());
        }
    }

    /** Devuelve la mascota guardada del jugador, o null si no tiene. */
    public MascotaJugador loadPet(UUID uuid) {
        try (PreparedStatement ps = conn.prepareStatement(
                "SELECT tipo, textura, nombre, particula FROM mascotas WHERE uuid = ?")) {
            ps.setString(1, uuid.toString());
            try (ResultSet rs = ps.executeQuery()) {
                // No row means the player has no saved pet.
                if (!rs.next()) return null;
                return new MascotaJugador(uuid, rs.getString("tipo"), rs.getString("textura"),
                        rs.getString("nombre"), rs.getString("particula"));
            }
        } catch (SQLException e) {
            plugin.getLogger().warning("No se pudo cargar la mascota de " + uuid + ": " + e.getMessage());
            // For the caller, a read error looks the same as having no pet.
            return null;
        }
    }

    public void removePet(UUID uuid) {
        try (PreparedStatement ps = conn.prepareStatement("DELETE FROM mascotas WHERE uuid = ?")) {
            ps.setString(1, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().warning("No se pudo borrar la mascota de " + uuid + ": " + e.getMessage());
        }
    }

    public void close() {
        try {
            if (conn != null) conn.close();
        } catch (SQLException e) {
            plugin.getLogger().warning("No se pudo cerrar la base de datos: " + e.getMessage());
        }
    }
}
