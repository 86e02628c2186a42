/*
 * Turns config text into colored strings in one chain of calls. path reads both the string and the
 * string list stored at one key, replace, replaceWithCurrency and addPrefix edit them, and build
 * or buildLore turn & codes into section-sign codes.
 */
package elvatec.villagerbank.utilities;

import elvatec.villagerbank.VBPlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class Color {

    public static class Builder {

        private final VBPlugin plugin;
        private String text;
        private List<String> lore = new ArrayList<>();

        public Builder(VBPlugin plugin) {
            this.plugin = plugin;
        }

        public Builder path(String path) {
            // Copied because replace and buildLore change this list in place.
            lore = new ArrayList<>(plugin.getConfig().getStringList(path));
            return setText(plugin.getConfig().getString(path));
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder replace(String placeholder, String value) {
            lore.replaceAll(line -> line.replace(placeholder, value));
            return setText(text.replace(placeholder, value));
        }

        public Builder replaceWithCurrency(String placeholder, String value) {
            // Example: with currency $ and value 100.0, the placeholder becomes $100.0.
            return replace(placeholder, plugin.getConfig().getString("currency") + value);
        }

        public Builder addPrefix() {
            // A single space joins prefix and text, and a missing prefix shows as null.
            return setText(plugin.getConfig().getString("prefix") + " " + text);
        }

        public String build() {
            return ChatColor.translateAlternateColorCodes('&', text);
        }

        public List<String> buildLore() {
            lore.replaceAll(line -> ChatColor.translateAlternateColorCodes('&', line));
            return lore;
        }
    }
}
