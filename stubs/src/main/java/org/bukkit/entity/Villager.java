// Bukkit stand-in.
package org.bukkit.entity;

import java.util.UUID;

public class Villager {
    private final String customName;

    public Villager(String customName) { this.customName = customName; }

    public String getCustomName() { return customName; }
    /**
     * Derived from the custom name here, so equal names give equal UUIDs, unlike Bukkit.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(customName.getBytes()); }
}
