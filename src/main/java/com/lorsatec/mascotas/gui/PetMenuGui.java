/*
 * Lays out one player's pet menu. The configured types, sorted by id, fill slots from 0 as
 * textured heads built by SkullUtil, and the last row holds the particle and remove buttons. Each
 * button carries its action as a string in the item's persistent data under a plugin-namespaced
 * key, written by the static item helper that ParticleMenuGui also uses. The holder keeps only the
 * inventory it opened last.
 */
package com.lorsatec.mascotas.gui;

import com.lorsatec.mascotas.MascotasPlugin;
import com.lorsatec.mascotas.manager.MascotaManager;
import com.lorsatec.mascotas.model.MascotaTipo;
import com.lorsatec.mascotas.util.SkullUtil;

import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Menú de mascotas: una cabeza por tipo (clave pet_tipo = id del tipo), y en la última fila el
 * botón de partículas (__PARTICULA__) y el de quitar (__REMOVE__). MenuListener maneja los clics.
 */
public class PetMenuGui implements InventoryHolder {

    private final MascotasPlugin plugin;
    private final MascotaManager manager;
    private Inventory inventory;

    public PetMenuGui(MascotasPlugin plugin, MascotaManager manager) {
        this.plugin  = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        // Ordenados por id para que cada tipo tenga siempre la misma casilla.
        Collection<MascotaTipo> tipos = new TreeMap<>(manager.getTipos()).values();
        // Room for the heads rounded up to whole rows, plus one row for the buttons. Two types
        // give (2+8)/9+1 = 2 rows, or 18 slots, and zero types still give one 9-slot row.
        inventory = Bukkit.createInventory(this, ((tipos.size() + 8) / 9 + 1) * 9, "§5§lMascotas");
        // A null result matches no id in the equals below, so every head then shows the summon
        // lore.
        String activo = manager.getActiveTipo(player.getUniqueId());

        int slot = 0;
        for (MascotaTipo tipo : tipos) {
            // Colour codes written with & in the config become § codes; the same name goes on the
            // skull and is set again by item().
            String nombre = tipo.getNombre().replace("&", "§");
            inventory.setItem(slot++, item(plugin, SkullUtil.build(player.getServer(), tipo.getTextura(), nombre),
                    nombre, "pet_tipo", tipo.getId(),
                    tipo.getId().equals(activo) ? "§a✔ Activa §7(clic para quitar)" : "§7Clic para invocar"));
        }
        // First slot of the last row, which the heads never reach because the size always adds a
        // row beyond them. With 18 slots the particle button lands in 12 and the remove button in
        // 14.
        int fila = inventory.getSize() - 9;
        inventory.setItem(fila + 3, item(plugin, new ItemStack(Material.BLAZE_POWDER), "§ePartículas",
                "pet_tipo", "__PARTICULA__", "§7Cambiar la partícula"));
        inventory.setItem(fila + 5, item(plugin, new ItemStack(Material.BARRIER), "§cQuitar mascota",
                "pet_tipo", "__REMOVE__", "§7Quitar la mascota activa"));
        player.openInventory(inventory);
    }

    /** Pone nombre, una línea de lore y el valor de la clave en los datos persistentes del ítem. */
    static ItemStack item(MascotasPlugin plugin, ItemStack item, String nombre, String clave, String valor, String lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(nombre);
        meta.setLore(List.of(lore));
        // The key is namespaced by the plugin, so it shows as mascotas:pet_tipo. clave names the
        // kind of action and valor holds the type id or a token such as __REMOVE__.
        meta.getPersistentDataContainer().set(new NamespacedKey(plugin, clave), PersistentDataType.STRING, valor);
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
