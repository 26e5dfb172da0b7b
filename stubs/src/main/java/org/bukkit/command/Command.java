// Stand-in of the Bukkit API (not the real one): a command handed to its executor.
package org.bukkit.command;

/**
 * Holds no name, unlike Bukkit's Command.
 */
public class Command {
}
