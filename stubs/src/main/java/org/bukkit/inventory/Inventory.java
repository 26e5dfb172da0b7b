// Stand-in of the Bukkit API (not the real one): slots of items, a title and who holds them.
package org.bukkit.inventory;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        // Any size is accepted here; Bukkit.createInventory requires a multiple of 9.
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder()                 { return holder; }
    public int getSize()                               { return items.length; }
    public ItemStack getItem(int slot)                 { return items[slot]; }
    public void setItem(int slot, ItemStack item)      { items[slot] = item; }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\"");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) text.append("\n  ").append(i).append(": ").append(items[i]);
        }
        return text.toString();
    }
}
