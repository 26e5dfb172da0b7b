/*
 * Handles the /mascota command and its tab completion for players, the console and admins. The
 * first argument is matched case-insensitively against fixed keywords in order, and any argument
 * that matches none is treated as a skin texture for a custom pet. Pet state changes go to
 * MascotaManager and the menu goes to PetMenuGui. Player-facing texts come from the plugin config
 * under "mensajes." and have '&' turned into '§' before sending.
 */
package com.lorsatec.mascotas.command;

import com.lorsatec.mascotas.MascotasPlugin;
import com.lorsatec.mascotas.gui.PetMenuGui;
import com.lorsatec.mascotas.manager.MascotaManager;
import com.lorsatec.mascotas.model.MascotaTipo;
import com.lorsatec.mascotas.util.SkullUtil;

import java.util.Base64;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Comandos del plugin de mascotas.
 *
 * /mascota                    → abre el menú de mascotas
 * /mascota menu               → abre el menú de mascotas
 * /mascota <valor>            → activa mascota por URL o base64
 * /mascota particula <tipo>   → cambia la partícula de la mascota
 * /mascota quitar             → elimina la mascota
 * /mascota give <jugador> <tipo> → (admin) da mascota predefinida
 * /mascota reload             → (admin) recarga config
 *
 * Tipos de partícula disponibles: HEART, END_ROD, FLAME, SNOWFLAKE, WITCH, ENCHANT.
 */
public class MascotaCommand implements CommandExecutor, TabCompleter {

    /**
     * This list is the only allow-list for /mascota particula. It is also returned as-is for tab
     * completion, listed in the help text and shown in the particle menu.
     */
    public static final List<String> PARTICULAS = List.of(
        "HEART", "END_ROD", "FLAME", "SNOWFLAKE", "WITCH", "ENCHANT"
    );

    /**
     * Used only to read message texts from the plugin config.
     */
    private final MascotasPlugin plugin;
    private final MascotaManager manager;
    private final PetMenuGui gui;

    public MascotaCommand(MascotasPlugin plugin, MascotaManager manager, PetMenuGui gui) {
        this.plugin  = plugin;
        this.manager = manager;
        this.gui     = gui;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // ── Sin argumentos ────────────────────────────────────────────────────
        if (args.length == 0) {
            // With no arguments a player gets the menu, while the console gets the help text
            // because it cannot open an inventory.
            if (sender instanceof Player player) {
                gui.open(player);
            } else {
                sendHelp(sender);
            }
            return true;
        }

        // ── /mascota menu ─────────────────────────────────────────────────────
        if (args[0].equalsIgnoreCase("menu")) {
            if (sender instanceof Player player) {
                gui.open(player);
            } else {
                sender.sendMessage("§cSolo jugadores.");
            }
            return true;
        }

        // ── /mascota quitar ───────────────────────────────────────────────────
        if (args[0].equalsIgnoreCase("quitar") || args[0].equalsIgnoreCase("remove")) {
            if (sender instanceof Player player) {
                // The confirmation is sent whatever removePetPermanent did, even when the player
                // had no pet.
                manager.removePetPermanent(player);
                player.sendMessage(color(msg("quitada")));
            } else {
                sender.sendMessage("§cSolo jugadores.");
            }
            return true;
        }

        // ── /mascota particula <tipo> ─────────────────────────────────────────
        if (args[0].equalsIgnoreCase("particula")) {
            if (!(sender instanceof Player player)) {
                sender.sendMessage("§cSolo jugadores.");
                return true;
            }
            if (args.length < 2) {
                player.sendMessage("§cUso: /mascota particula <" + String.join("|", PARTICULAS) + ">");
                return true;
            }
            // The pet check runs before the name check, so a player without a pet sees
            // "sin-mascota" even for an unknown particle name.
            if (!manager.hasPet(player)) {
                player.sendMessage(color(msg("sin-mascota")));
                return true;
            }
            // Upper-casing lets "flame" match "FLAME" in PARTICULAS, and the upper-cased form is
            // what reaches the manager and the message.
            String nombre = args[1].toUpperCase();
            if (!PARTICULAS.contains(nombre)) {
                player.sendMessage(color(msg("particula-invalida")));
                return true;
            }
            manager.changePetParticle(player, nombre);
            player.sendMessage(color(msg("particula-cambiada").replace("%particula%", nombre)));
            return true;
        }

        // ── /mascota reload ───────────────────────────────────────────────────
        if (args[0].equalsIgnoreCase("reload")) {
            // Both admin branches check "mascotas.admin" here, and the help text uses the same
            // node to decide whether to list them.
            if (!sender.hasPermission("mascotas.admin")) {
                sender.sendMessage("§cSin permiso."); return true;
            }
            manager.reload();
            sender.sendMessage("§a✔ §fMascotas recargadas correctamente.");
            return true;
        }

        // ── /mascota give <jugador> <tipo> ────────────────────────────────────
        if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("dar")) {
            if (!sender.hasPermission("mascotas.admin")) {
                sender.sendMessage("§cSin permiso."); return true;
            }
            if (args.length < 3) {
                sender.sendMessage("§cUso: /mascota give <jugador> <tipo>"); return true;
            }
            // Looks only among online players and returns null when none is found.
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage("§cJugador no encontrado."); return true;
            }
            // Unknown type ids come back as null and are reported with the raw argument.
            MascotaTipo tipo = manager.getTipo(args[2]);
            if (tipo == null) {
                sender.sendMessage("§cTipo no encontrado: " + args[2]); return true;
            }
            // The target gets the type's texture, id, name and particle, replacing whatever the
            // manager does with an existing pet.
            manager.spawnPet(target, tipo.getTextura(), tipo.getId(), tipo.getNombre(), tipo.getParticula());
            target.sendMessage("§aRecibiste la mascota §e" + color(tipo.getNombre()) + "§a!");
            sender.sendMessage("§aMascota §e" + color(tipo.getNombre()) + " §adada a §e" + target.getName() + "§a.");
            return true;
        }

        // ── /mascota <valor> — mascota activada por URL o base64 ──────────────
        if (sender instanceof Player player) {
            // The custom-texture path needs its own "mascotas.custom" node, while the other player
            // commands need none here.
            if (!player.hasPermission("mascotas.custom")) {
                player.sendMessage(color(msg("sin-permiso")));
                return true;
            }
            String textura = args[0];
            if (!isValid(textura)) {
                player.sendMessage(color(msg("textura-invalida")));
                return true;
            }
            // Runs only after isValid accepted the input, so both a URL and a base64 value go
            // through SkullUtil.toBase64 before spawning.
            textura = SkullUtil.toBase64(textura);
            // Custom pets share the id "custom", take their display name from config and use the
            // manager's default particle.
            manager.spawnPet(player, textura, "custom",
                    color(msg("mascota-custom-nombre")),
                    manager.getDefaultParticleName());
            player.sendMessage(color(msg("activada")));
        } else {
            sender.sendMessage("§cSolo jugadores.");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // Suggestions are returned whole, not filtered by what has been typed, and the aliases
        // "remove" and "dar" are not offered.
        if (args.length == 1) return List.of("menu", "quitar", "particula", "give", "reload");
        if (args.length == 2) {
            // Only the "give" spelling gets player-name suggestions, and "dar" falls through to
            // the empty list.
            if (args[0].equalsIgnoreCase("give"))      return Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
            if (args[0].equalsIgnoreCase("particula")) return PARTICULAS;
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("give"))
            return manager.getTipos().keySet().stream().toList();
        return List.of();
    }

    /**
     * A value starting with either texture-server URL prefix is accepted without more checks.
     * Anything else must be base64 whose decoded text contains both "textures" and "SKIN". Input
     * that is not valid base64 makes the decoder throw, which returns false.
     */
    private boolean isValid(String input) {
        if (input.startsWith("http://textures.minecraft.net") ||
            input.startsWith("https://textures.minecraft.net")) return true;
        try {
            String json = new String(Base64.getDecoder().decode(input));
            return json.contains("textures") && json.contains("SKIN");
        } catch (Exception e) { return false; }
    }

    private String msg(String key) {
        // A missing key returns the fixed red fallback text instead of null, so callers can call
        // replace on the result.
        return plugin.getConfig().getString("mensajes." + key, "§cMensaje no configurado.");
    }

    /**
     * Replaces every '&', so "&aHola" becomes "§aHola", and a literal ampersand in a message
     * becomes a colour code too.
     */
    private String color(String s) { return s.replace("&", "§"); }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage("§5§m                                        ");
        sender.sendMessage("§d§l  SOUL PETS §8│ §7Comandos");
        sender.sendMessage("§b /mascota             §8│ §7Abrir menú de mascotas");
        sender.sendMessage("§b /mascota menu        §8│ §7Abrir menú de mascotas");
        sender.sendMessage("§b /mascota <base64|url> §8│ §7Activar mascota");
        sender.sendMessage("§b /mascota particula <tipo> §8│ §7Cambiar partícula");
        sender.sendMessage("§b /mascota quitar      §8│ §7Quitar mascota");
        // Admin commands are listed only for senders who could run them.
        if (sender.hasPermission("mascotas.admin")) {
            sender.sendMessage("§d /mascota give <jugador> <tipo> §8│ §7Dar mascota");
            sender.sendMessage("§d /mascota reload             §8│ §7Recargar config");
        }
        sender.sendMessage("§7 Partículas: §e" + String.join(", ", PARTICULAS));
        sender.sendMessage("§5§m                                        ");
    }
}
