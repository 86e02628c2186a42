// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final int rawSlot;
    private final ClickType click;
    private final ItemStack currentItem;

    public InventoryClickEvent(Player player, int rawSlot, ClickType click, ItemStack currentItem) {
        super(player);
        this.rawSlot = rawSlot;
        this.click = click;
        this.currentItem = currentItem;
    }

    public Player getWhoClicked() { return getPlayer(); }
    public int getRawSlot() { return rawSlot; }
    public ClickType getClick() { return click; }
    public ItemStack getCurrentItem() { return currentItem; }
    /**
     * The view here knows only the player and can only close.
     */
    public InventoryView getView() { return new InventoryView(getPlayer()); }
}
