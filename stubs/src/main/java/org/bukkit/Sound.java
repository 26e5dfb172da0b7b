// Stand-in of the Bukkit API (not the real one): only the sounds the plug-in names.
package org.bukkit;

public enum Sound { ENTITY_PLAYER_LEVELUP, ENTITY_CAT_AMBIENT }
