// Stand-in of the Bukkit API (not the real one): only the materials the plug-in uses.
package org.bukkit;

public enum Material {
    AIR, PLAYER_HEAD, BARRIER, BLAZE_POWDER, NETHER_STAR, ARROW;

    public boolean isAir() { return this == AIR; }
}
