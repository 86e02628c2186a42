package elvatec.villagerbank.utilities;

import elvatec.villagerbank.VBPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;

public class Color {

    /**
     * A text from the config or given, with placeholders replaced and '&' colour codes translated.
     */
    public static class Builder {

        private final VBPlugin plugin;
        private final Map<String, String> replacements = new LinkedHashMap<>();
        private String path;
        private String text;
        private String prefix = "";

        public Builder(VBPlugin plugin) {
            this.plugin = plugin;
        }

        public Builder path(String path) {
            this.path = path;
            return setText(plugin.getConfig().getString(path));
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder replace(String placeholder, String value) {
            replacements.put(placeholder, value);
            return this;
        }

        public Builder replaceWithCurrency(String placeholder, String value) {
            return replace(placeholder, plugin.getConfig().getString("currency") + value);
        }

        public Builder addPrefix() {
            prefix = plugin.getConfig().getString("prefix") + " ";
            return this;
        }

        public String build() {
            return color(prefix + text);
        }

        // The path's list of lines, each built like a text.
        public List<String> buildLore() {
            List<String> lore = new ArrayList<>();
            for (String line : plugin.getConfig().getStringList(path)) {
                lore.add(color(line));
            }
            return lore;
        }

        private String color(String line) {
            for (Map.Entry<String, String> replacement : replacements.entrySet()) {
                line = line.replace(replacement.getKey(), replacement.getValue());
            }
            return ChatColor.translateAlternateColorCodes('&', line);
        }
    }
}
