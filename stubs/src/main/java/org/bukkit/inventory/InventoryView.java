// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/**
 * The player is read through player(), unlike Bukkit's getPlayer().
 */
public record InventoryView(Player player) {
    public void close() { player.closeInventory(); }
}
