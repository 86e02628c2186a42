// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryCloseEvent extends Event {
    /**
     * Built from a Player, unlike Bukkit's InventoryCloseEvent, which is built from an
     * InventoryView.
     */
    public InventoryCloseEvent(Player player) { super(player); }
}
