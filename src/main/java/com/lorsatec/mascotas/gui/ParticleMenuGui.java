/*
 * Builds a nine-slot particle menu for one player. Each name in MascotaCommand.PARTICULAS gets a
 * nether star, and the one matching the player's current particle carries the active lore. The
 * object is the holder of every inventory it creates, and the field is replaced on each open, so
 * getInventory returns whichever menu was opened last, for whichever player.
 */
package com.lorsatec.mascotas.gui;

import com.lorsatec.mascotas.MascotasPlugin;
import com.lorsatec.mascotas.command.MascotaCommand;
import com.lorsatec.mascotas.manager.MascotaManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Menú de partículas: una por cada partícula de /mascota particula (clave pet_particula), la
 * activa marcada, y el botón de volver (pet_tipo = __BACK__).
 */
public class ParticleMenuGui implements InventoryHolder {

    private final MascotasPlugin plugin;
    private final MascotaManager manager;
    private Inventory inventory;

    public ParticleMenuGui(MascotasPlugin plugin, MascotaManager manager) {
        this.plugin  = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        inventory = Bukkit.createInventory(this, 9, "§5§lPartículas");
        String activa = manager.getActiveParticleName(player.getUniqueId());

        int slot = 0;
        // Fills slots from 0 in list order, so with HEART, END_ROD, FLAME and so on, FLAME sits in
        // slot 2. A list longer than eight would reach slot 8, where the back arrow is then
        // written over it.
        for (String nombre : MascotaCommand.PARTICULAS) {
            inventory.setItem(slot++, PetMenuGui.item(plugin, new ItemStack(Material.NETHER_STAR), "§e" + nombre,
                    "pet_particula", nombre, nombre.equals(activa) ? "§a✔ Activa" : "§7Clic para usar"));
        }
        inventory.setItem(8, PetMenuGui.item(plugin, new ItemStack(Material.ARROW), "§7Volver",
                "pet_tipo", "__BACK__", "§7Menú de mascotas"));
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
