// Stand-in of the Bukkit API (not the real one): an item's name, lore and persistent data.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore = List.of();
    private PersistentDataContainer data = new PersistentDataContainer();

    public void setDisplayName(String name)                    { displayName = name; }
    /**
     * A null list throws here, while Bukkit clears the lore with null.
     */
    public void setLore(List<String> lore)                     { this.lore = List.copyOf(lore); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() { return "\"" + displayName + "\" " + lore + " " + data; }
}
