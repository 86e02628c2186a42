// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
    RED;

    @Override
    public String toString() { return "\u00a7c"; }

    public static String translateAlternateColorCodes(char code, String text) {
        // Unlike Bukkit, the code letter keeps its case here.
        return text.replaceAll(code + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
