// Stand-in of a Minecraft server (not the real one): loads plug-in jars, keeps players, one world,
// commands, event handlers and a tick loop, and runs the console verbs that Console reads.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.profile.PlayerProfile;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private static final class Tarea {
        final Runnable runnable; final long period; long next;
        Tarea(Runnable runnable, long period, long next) { this.runnable = runnable; this.period = period; this.next = next; }
    }

    private final File root;
    private final PrintStream out;
    private final World world = new World(this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Tarea> tasks = new ArrayList<>();
    private long currentTick;

    /** The console: it holds every permission. */
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { print("[Consola] " + message); }
        public boolean hasPermission(String name) { return true; }
    };

    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        // Each new Server simply replaces the static one, which a restart on the same folder
        // needs; Bukkit.setServer refuses to set a second server.
        Bukkit.server = this;
    }

    /** Loads a plug-in jar (or classes folder) by its plugin.yml and enables it. */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) { yml = new Yaml().load(in); }
        String name = String.valueOf(yml.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(yml.get("main"))).getConstructor().newInstance();
        plugin.init(this, new File(root, "plugins" + File.separator + name), name);
        Object cmds = yml.get("commands");
        if (cmds instanceof Map<?, ?> map) map.keySet().forEach(k -> commands.put(String.valueOf(k), new PluginCommand()));
        print("Enabling " + name + " v" + yml.get("version"));
        plugin.onEnable();
        plugins.add(plugin);
    }

    /** Disables every plug-in, as the server does when it stops. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            print("Disabling " + plugin.getName());
            plugin.onDisable();
        }
        plugins.clear();
        tasks.clear();
    }

    /** Runs one console line: a verb of the design, or a command typed by a player or the console. */
    public void console(String line) {
        if (line.startsWith("/")) { dispatch(console, line.substring(1), false); return; }
        String[] w = line.split(" ", 3);
        Player player = w.length > 1 ? getPlayer(w[1]) : null;
        switch (w[0]) {
            case "join" -> {
                Player nuevo = new Player(this, w[1], new Location(world, 0, 64, 0));
                players.put(w[1].toLowerCase(Locale.ROOT), nuevo);
                print(w[1] + " joined");
                pluginManager.callEvent(new PlayerJoinEvent(nuevo));
            }
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(w[1].toLowerCase(Locale.ROOT));
                print(w[1] + " left");
            }
            case "op" -> player.setOp(true);
            case "perm" -> player.addPermission(w[2]);
            case "tab" -> dispatch(player, w[2].substring(1), true);
            case "click" -> click(player, Integer.parseInt(w[2]));
            case "move" -> {
                double[] c = Arrays.stream(w[2].split(" ")).mapToDouble(Double::parseDouble).toArray();
                player.teleport(new Location(world, c[0], c[1], c[2], (float) c[3]));
            }
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            default -> dispatch(getPlayer(w[0]), line.substring(w[0].length() + 2), false);
        }
    }

    private void dispatch(CommandSender sender, String text, boolean tab) {
        String[] parts = text.split(" ", -1);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (tab) {
            sender.sendMessage("tab: " + String.join(", ", command.getTabCompleter().onTabComplete(sender, command, parts[0], args)));
        } else {
            // onCommand's boolean result is ignored in this stub; Bukkit sends the usage text from
            // plugin.yml when it returns false.
            command.getExecutor().onCommand(sender, command, parts[0], args);
        }
    }

    private void click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && inventory.getItem(slot) != null) {
            print(player.getName() + " took " + inventory.getItem(slot));
            inventory.setItem(slot, null);
        }
    }

    /** Runs n ticks of the scheduler, then prints where each entity is. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            currentTick++;
            for (Tarea t : List.copyOf(tasks)) {
                if (currentTick >= t.next) {
                    t.next = currentTick + t.period;
                    t.runnable.run();
                }
            }
        }
        for (Entity e : world.getEntities()) print("  #" + e.getEntityId() + " at " + e.getLocation());
    }

    /** Stand-in only: called by BukkitRunnable.runTaskTimer. */
    public void schedule(Runnable runnable, long delay, long period) {
        tasks.add(new Tarea(runnable, Math.max(1, period), currentTick + Math.max(1, delay)));
    }

    /** Stand-in only: what a player or the console sees, colour codes left out. */
    public void print(String text) { out.println(text.replaceAll("§.", "")); }

    public Player getPlayer(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }

    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }

    public PluginManager getPluginManager() { return pluginManager; }

    /**
     * The lookup is case-sensitive here, while Bukkit lowercases the name first.
     */
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    /**
     * The UUID is ignored and a blank profile is returned; Bukkit's profile keeps the given id.
     */
    public PlayerProfile createPlayerProfile(UUID uniqueId) { return new PlayerProfile(); }
}
