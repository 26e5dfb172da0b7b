// Stand-in of the Bukkit API (not the real one): a world that spawns entities and shows particles.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;

public class World {

    private final Server server;
    private final List<Entity> entities = new ArrayList<>();

    World(Server server) { this.server = server; }

    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        T entity;
        try {
            entity = clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No se puede crear " + clazz.getSimpleName(), e);
        }
        entity.teleport(location);
        function.accept(entity);
        entities.add(entity);
        server.print("+ " + entity + " at " + location);
        return entity;
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location.getX(), location.getY(), location.getZ(), count, offsetX, offsetY, offsetZ, extra);
    }

    public void spawnParticle(Particle particle, double x, double y, double z, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        // Offsets and extra are ignored and only a line is printed; in Bukkit they spread the
        // particles around the point and set their speed.
        server.print(String.format(Locale.ROOT, "particle %s x%d at %.2f %.2f %.2f", particle, count, x, y, z));
    }

    /** Stand-in only: called by Entity.remove. */
    public void removed(Entity entity) {
        entities.remove(entity);
        server.print("- " + entity);
    }

    public List<Entity> getEntities() { return List.copyOf(entities); }
}
