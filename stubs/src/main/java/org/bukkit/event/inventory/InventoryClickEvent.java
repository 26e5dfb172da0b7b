// Stand-in of the Bukkit API (not the real one): a click on a slot of the inventory on screen.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player who;
    private final Inventory inventory;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player who, Inventory inventory, int slot) {
        this.who = who;
        this.inventory = inventory;
        this.slot = slot;
    }

    public Player getWhoClicked()       { return who; }
    public Inventory getInventory()     { return inventory; }
    /**
     * The slot indexes only this inventory; Bukkit reads the clicked raw slot of the whole view.
     */
    public ItemStack getCurrentItem()   { return inventory.getItem(slot); }
    public boolean isCancelled()        { return cancelled; }
    public void setCancelled(boolean c) { cancelled = c; }
}
