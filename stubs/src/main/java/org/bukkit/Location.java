// Stand-in of the Bukkit API (not the real one): a position with a yaw in a world.
package org.bukkit;

import java.util.Locale;

public class Location {

    private final World world;
    private final double x, z;
    private double y;
    private final float yaw;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0f); }

    public Location(World world, double x, double y, double z, float yaw) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw;
    }

    public World getWorld() { return world; }
    public double getX()    { return x; }
    public double getY()    { return y; }
    public double getZ()    { return z; }
    public float getYaw()   { return yaw; }
    public void setY(double y) { this.y = y; }

    @Override
    public Location clone() { return new Location(world, x, y, z, yaw); }

    /**
     * Shows only x y z to two decimals here; Bukkit's toString also shows world, pitch and yaw.
     */
    @Override
    public String toString() { return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z); }
}
