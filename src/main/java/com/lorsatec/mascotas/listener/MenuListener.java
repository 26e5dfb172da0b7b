/*
 * Handles clicks in the pet and particle menus: every click in those inventories is cancelled,
 * then tags on the clicked item decide the action. In the particle menu a tag selects either a
 * return to the main menu or a particle change, which needs a per-particle permission. In the main
 * menu a tag selects removal, opening the particle menu, or a pet type, whose click toggles that
 * pet on or off. State changes go through MascotaManager, and successful actions reopen a menu so
 * it shows the new state. Message texts come from the config's mensajes section, with & turned
 * into §.
 */
package com.lorsatec.mascotas.listener;

import com.lorsatec.mascotas.MascotasPlugin;
import com.lorsatec.mascotas.gui.ParticleMenuGui;
import com.lorsatec.mascotas.gui.PetMenuGui;
import com.lorsatec.mascotas.manager.MascotaManager;
import com.lorsatec.mascotas.model.MascotaTipo;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class MenuListener implements Listener {

    private final MascotasPlugin plugin;
    private final MascotaManager manager;
    private final PetMenuGui gui;
    private final ParticleMenuGui particleGui;

    public MenuListener(MascotasPlugin plugin, MascotaManager manager,
                        PetMenuGui gui, ParticleMenuGui particleGui) {
        this.plugin      = plugin;
        this.manager     = manager;
        this.gui         = gui;
        this.particleGui = particleGui;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        var holder = event.getInventory().getHolder();
        // Inventories held by anything else are left alone, so this listener never cancels clicks
        // elsewhere.
        if (!(holder instanceof PetMenuGui) && !(holder instanceof ParticleMenuGui)) return;

        // Cancelling comes before the item checks, so even clicks on empty slots or untagged items
        // cannot move items in these menus.
        event.setCancelled(true);

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType().isAir()) return;
        ItemMeta meta = clicked.getItemMeta();
        if (meta == null) return;

        Player player = (Player) event.getWhoClicked();
        // Both menus read the action or type id stored under this plugin-scoped key on the clicked
        // item.
        NamespacedKey tipoKey = new NamespacedKey(plugin, "pet_tipo");

        // ── Menú de partículas ───────────────────────────────────────────
        if (holder instanceof ParticleMenuGui) {
            String tipoId = meta.getPersistentDataContainer().get(tipoKey, PersistentDataType.STRING);

            // The back marker is checked before the particle tag is read.
            if ("__BACK__".equals(tipoId)) {
                gui.open(player);
                return;
            }

            NamespacedKey particleKey = new NamespacedKey(plugin, "pet_particula");
            String particleName = meta.getPersistentDataContainer().get(particleKey, PersistentDataType.STRING);
            if (particleName == null) return;

            // Verificar permiso
            if (!player.hasPermission("mascotas.particula." + particleName.toLowerCase())) {
                player.sendMessage("§c✗ No tienes permiso para esta partícula.");
                return;
            }

            // False means the player has no active pet to change.
            if (!manager.changePetParticle(player, particleName)) {
                player.sendMessage(color(msg("sin-mascota")));
                return;
            }
            player.sendMessage(color(msg("particula-cambiada").replace("%particula%", particleName)));
            particleGui.open(player);
            return;
        }

        // ── Menú principal de mascotas ───────────────────────────────────
        String tipoId = meta.getPersistentDataContainer().get(tipoKey, PersistentDataType.STRING);
        // Items without a type id, such as decoration, do nothing.
        if (tipoId == null) return;

        if ("__REMOVE__".equals(tipoId)) {
            manager.removePetPermanent(player);
            player.sendMessage(color(msg("quitada")));
            gui.open(player);
            return;
        }

        if ("__PARTICULA__".equals(tipoId)) {
            particleGui.open(player);
            return;
        }

        // An id not in the loaded types, for example one dropped by a config reload, is ignored.
        MascotaTipo tipo = manager.getTipo(tipoId);
        if (tipo == null) return;

        if (!player.hasPermission(tipo.getPermiso())) {
            player.sendMessage("§c✗ No tienes permiso para esta mascota.");
            return;
        }

        // Clicking the type that is already active turns it off and deletes the stored record; any
        // other type replaces the current pet through spawnPet.
        if (tipo.getId().equals(manager.getActiveTipo(player.getUniqueId()))) {
            manager.removePetPermanent(player);
            player.sendMessage(color(msg("quitada")));
        } else {
            manager.spawnPet(player, tipo.getTextura(), tipo.getId(), color(tipo.getNombre()), tipo.getParticula());
            player.sendMessage(color(msg("activada")));
        }

        gui.open(player);
    }

    private String msg(String key) {
        return plugin.getConfig().getString("mensajes." + key, "§cMensaje no configurado.");
    }

    private String color(String s) {
        return s.replace("&", "§");
    }
}
