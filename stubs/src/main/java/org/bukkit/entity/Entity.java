// Stand-in of the Bukkit API (not the real one): something with a place in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private static int nextId;

    private final int id = ++nextId;
    private Location location;
    private boolean valid = true;

    public int getEntityId()        { return id; }
    public Location getLocation()   { return location.clone(); }
    public World getWorld()         { return location.getWorld(); }
    public boolean isValid()        { return valid; }

    public boolean teleport(Location location) {
        this.location = location.clone();
        // Always succeeds here; Bukkit returns false when the teleport fails, such as for a
        // removed entity.
        return true;
    }

    public void remove() {
        valid = false;
        getWorld().removed(this);
    }

    /** The stand-in saves no chunks, so nothing is kept either way. */
    public void setPersistent(boolean persistent) {}

    @Override
    public String toString() { return getClass().getSimpleName() + "#" + id; }
}
