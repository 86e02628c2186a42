// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
    private final String name = YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/plugin.yml")).getString("name");
    private final File configFile = new File(getDataFolder(), "config.yml");
    private FileConfiguration config;

    public File getDataFolder() { return new File("plugins", name); }
    /**
     * Reads only the file here, without the jar's config.yml as defaults, which Bukkit adds.
     */
    public FileConfiguration getConfig() { return config == null ? config = YamlConfiguration.loadConfiguration(configFile) : config; }
    public void onEnable() {}
    public void onDisable() {}

    public void saveDefaultConfig() {
        getDataFolder().mkdirs();
        try {
            Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
        } catch (IOException kept) {
        }
    }
}
