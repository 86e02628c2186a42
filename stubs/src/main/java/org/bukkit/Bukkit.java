// Bukkit stand-in.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public class Bukkit {
    public static Server getServer() { return Server.server; }
    /**
     * These return the one Server, not Bukkit's separate manager types.
     */
    public static Server getPluginManager() { return Server.server; }
    public static Server getScheduler() { return Server.server; }
    public static Server getServicesManager() { return Server.server; }
    public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}
