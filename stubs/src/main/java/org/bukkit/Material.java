// Bukkit stand-in.
package org.bukkit;

public enum Material {
    /**
     * Any name not listed makes valueOf throw here.
     */
    ARROW, BOOK, DIAMOND, DIRT, EMERALD, GOLD_INGOT, GOLD_NUGGET, GRAY_STAINED_GLASS_PANE, PAPER, WHEAT
}
