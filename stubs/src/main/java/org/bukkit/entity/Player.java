// Stand-in of the Bukkit API (not the real one): an online player, with permissions (an op has
// them all), the inventory on their screen and what they see and hear printed by the server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender {

    private final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private Inventory openInventory;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        teleport(location);
    }

    public String getName()     { return name; }
    public Server getServer()   { return server; }
    public boolean isOnline()   { return server.getPlayer(name) == this; }

    /** Offline-mode id: the same name always gets the same UUID. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void setOp(boolean op) { this.op = op; }

    /** Stand-in only: grants one permission node. */
    public void addPermission(String node) { permissions.add(node); }

    @Override
    public boolean hasPermission(String node) { return op || permissions.contains(node); }

    @Override
    public void sendMessage(String message) { server.print("[" + name + "] " + message); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location is ignored here, unlike Bukkit, which plays the sound from that point.
        server.print("[" + name + "] sound " + sound + " " + volume + " " + pitch);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.print("[" + name + "] opens " + inventory);
    }

    /** Stand-in only: the inventory on the player's screen. */
    public Inventory getOpenInventory() { return openInventory; }
}
