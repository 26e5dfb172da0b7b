// Stand-in of the Bukkit API (not the real one): an entity that shows an item.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class ItemDisplay extends Display {

    public enum ItemDisplayTransform { HEAD }

    private ItemStack item;

    public void setItemStack(ItemStack item) { this.item = item; }

    /** Only changes how a client draws the item. */
    public void setItemDisplayTransform(ItemDisplayTransform transform) {}

    @Override
    public String toString() { return super.toString() + " " + item; }
}
