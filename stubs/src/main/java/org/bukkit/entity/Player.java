// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player {
    private final String name;
    private final boolean admin;
    private final Inventory inventory = new Inventory(36, "Inventory");
    public Inventory open;

    public Player(String name, boolean admin) {
        this.name = name;
        this.admin = admin;
    }

    public String getName() { return name; }
    public Inventory getInventory() { return inventory; }
    public Location getLocation() { return new Location(); }
    /**
     * Every permission is granted exactly when the player joined as admin.
     */
    public boolean hasPermission(String permission) { return admin; }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", "")); }
    public void playSound(Location location, String sound, float volume, float pitch) { sendMessage("sound " + sound); }

    public void openInventory(Inventory menu) {
        closeInventory();
        open = menu;
    }

    public void closeInventory() {
        if (open != null) {
            open = null;
            HandlerList.call(new InventoryCloseEvent(this));
        }
    }
}
