// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public ItemStack[] getContents() { return items.clone(); }
    public void setContents(ItemStack[] contents) { System.arraycopy(contents, 0, items, 0, items.length); }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public int firstEmpty() { return Arrays.asList(items).indexOf(null); }
    /**
     * There is no stacking, and a full inventory throws here, while Bukkit merges stacks and
     * returns leftovers.
     */
    public void addItem(ItemStack item) { setItem(firstEmpty(), item); }

    @Override
    public String toString() {
        String text = title;
        for (int i = 0; i < items.length; i++) {
            text += items[i] == null ? "" : "\n  " + i + ": " + items[i];
        }
        return text;
    }
}
