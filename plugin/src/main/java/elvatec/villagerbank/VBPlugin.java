/*
 * Loads the configured material prices and the Economy service on enable, after writing the
 * default config if none exists, and registers the villager listener. On disable it appends the
 * lines gathered in the public log list to log.txt in the data folder. Other classes read the
 * prices and the economy through the two getters.
 */
package elvatec.villagerbank;

import elvatec.villagerbank.events.VillagerInteract;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class VBPlugin extends JavaPlugin {

    public List<String> log = new ArrayList<>();

    private final HashMap<Material, Double> materialsWorth = new HashMap<>();

    private Economy economy;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        for (String key : getConfig().getConfigurationSection("material_worth").getKeys(false)) {
            // A key that names no Material makes valueOf throw IllegalArgumentException.
            materialsWorth.put(Material.valueOf(key), getConfig().getDouble("material_worth." + key));
        }
        economy = Bukkit.getServicesManager().load(Economy.class);

        Bukkit.getPluginManager().registerEvents(new VillagerInteract(this), this);
    }

    @Override
    public void onDisable() {
        try {
            // CREATE with APPEND keeps the lines of earlier runs, and a write failure is only
            // printed.
            Files.write(new File(getDataFolder(), "log.txt").toPath(), log, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public HashMap<Material, Double> getMaterialsWorth() {
        return materialsWorth;
    }

    public Economy getEconomy() {
        return economy;
    }
}
