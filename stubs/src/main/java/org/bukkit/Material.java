// Bukkit stand-in: the materials of the default config and a few more.
package org.bukkit;

public enum Material {
    ARROW, BOOK, DIAMOND, DIRT, EMERALD, GOLD_INGOT, GOLD_NUGGET, GRAY_STAINED_GLASS_PANE, PAPER, WHEAT
}
