// Minecraft server stand-in with an economy: loads the plugin jar args[0] and reads console commands.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    static final Server server = new Server();
    private static final Map<String, Player> players = new HashMap<>();
    private static final Map<String, Double> balances = new HashMap<>();
    private static final Economy economy = (player, amount) -> balances.merge(player.getName(), amount, Double::sum);
    private static final List<Runnable> tasks = new ArrayList<>();
    private static JavaPlugin plugin;

    public Server getPluginManager() { return this; }
    public Plugin getPlugin(String name) { return name.equals(plugin.getDataFolder().getName()) ? plugin : null; }
    /**
     * The owner is ignored here, while Bukkit registers each listener under its plugin.
     */
    public void registerEvents(Listener listener, Plugin owner) { HandlerList.listeners.add(listener); }
    /**
     * Tasks run in order after the current console command here, not on a later tick as in Bukkit.
     */
    public void runTask(Plugin owner, Runnable task) { tasks.add(task); }
    /**
     * Any requested class is cast from the one economy here, while Bukkit returns null when a
     * service has no provider.
     */
    public <T> T load(Class<T> service) { return service.cast(economy); }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()});
        plugin = (JavaPlugin) loader.loadClass(YamlConfiguration.loadConfiguration(loader.getResourceAsStream("plugin.yml")).getString("main")).getConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = (in.nextLine() + "  ").split(" ", 3);
            try {
                command(words[0], players.get(words[1]), words[1], words[2].trim());
                while (!tasks.isEmpty()) {
                    tasks.remove(0).run();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    private static void command(String command, Player player, String name, String rest) {
        String[] args = rest.split(" ", 3);
        switch (command) {
            case "join" -> players.put(name, new Player(name, rest.equals("admin")));
            case "give" -> {
                ItemStack stack = new ItemStack(Material.valueOf(args[0]), Integer.parseInt(args[1]));
                ItemMeta meta = stack.getItemMeta();
                meta.setDisplayName(args.length > 2 ? args[2] : null);
                stack.setItemMeta(meta);
                player.getInventory().addItem(stack);
            }
            case "interact" -> HandlerList.call(new PlayerInteractEntityEvent(player, new Villager(rest)));
            case "click" -> {
                int slot = Integer.parseInt(args[0]);
                // Raw slot 54 and up maps to player slot raw − 54, so 55 gives 1, unlike Bukkit's
                // raw-slot layout. An uncancelled click moves the whole stack without merging.
                Inventory from = slot < 54 ? player.open : player.getInventory();
                Inventory to = slot < 54 ? player.getInventory() : player.open;
                ItemStack stack = from.getItem(slot % 54);
                ClickType type = ClickType.valueOf(args.length > 1 ? args[1] : "LEFT");
                if (!HandlerList.call(new InventoryClickEvent(player, slot, type, stack)).isCancelled() && stack != null && to.firstEmpty() >= 0) {
                    from.setItem(slot % 54, null);
                    to.addItem(stack);
                }
            }
            case "chat" -> {
                if (!HandlerList.call(new AsyncPlayerChatEvent(player, rest)).isCancelled()) {
                    System.out.println("<" + name + "> " + rest);
                }
            }
            case "drop" -> {
                if (!HandlerList.call(new PlayerDropItemEvent(player)).isCancelled()) {
                    player.getInventory().setItem(Integer.parseInt(rest), null);
                }
            }
            case "close" -> player.closeInventory();
            case "show" -> System.out.println((player.open + "\n" + player.getInventory() + "\nbalance " + balances.getOrDefault(name, 0.0)).replaceAll("\u00a7.", ""));
            default -> System.out.println("Unknown command");
        }
    }
}
