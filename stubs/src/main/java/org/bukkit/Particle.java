// Stand-in of the Bukkit API (not the real one): only the particles the plug-in names.
package org.bukkit;

public enum Particle { HEART, END_ROD, FLAME, SNOWFLAKE, WITCH, ENCHANT }
