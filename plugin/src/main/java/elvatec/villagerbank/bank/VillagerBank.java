/*
 * Runs one player's sell menu and custom-item price editor, backed by a YAML file named after the
 * given uuid in the plugin's Banks folder. The constructor loads that file, builds both menus and
 * fills material prices, taken from the file or from the plugin, plus custom item prices. Selling
 * takes two clicks on slot 49: the first shows the total worth and locks the storage slots, and a
 * left click then pays through the Vault economy, logs the sale and clears the priced stacks.
 * Prices typed in chat come back through addCustomItem, which rebuilds the editor and saves the
 * file.
 */
package elvatec.villagerbank.bank;

import elvatec.villagerbank.VBPlugin;
import elvatec.villagerbank.events.dynamic.InventoryClick;
import elvatec.villagerbank.events.dynamic.SetPrice;
import elvatec.villagerbank.utilities.Color;
import elvatec.villagerbank.utilities.Methods;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.milkbowl.vault.economy.Economy;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class VillagerBank {

    private final VBPlugin plugin;

    protected final ItemStack check;
    private final ItemStack confirm;

    private final Inventory sellMenu;
    private final Inventory editorMenu;

    /**
     * True between the first click on the check button and the sale or right-click undo; while
     * true every top-menu click is cancelled, so the contents can't change after the worth was
     * shown.
     */
    private boolean checkedWorth;

    private HashMap<Material, Double> materialsWorth = new HashMap<>();

    protected final FileConfiguration config;
    private final File file;

    /**
     * Keys are single-count stacks; customInteract maps an editor slot to the key at that position
     * in keySet order.
     */
    protected HashMap<ItemStack, Double> customItems = new HashMap<>();

    public VillagerBank(VBPlugin plugin, String uuid, boolean isAdmin) {
        this.plugin = plugin;

        // YamlConfiguration.loadConfiguration yields an empty configuration when the file doesn't
        // exist yet, so a new bank starts with no custom items.
        file = new File(Objects.requireNonNull(Bukkit.getServer().getPluginManager().getPlugin("VillagerBank")).getDataFolder() + "/Banks/", uuid +".yml");
        config = YamlConfiguration.loadConfiguration(file);

        check = Methods.stackFromConfig(plugin, "bank.items.check_worth");
        confirm = Methods.stackFromConfig(plugin, "bank.items.confirm");

        sellMenu = BankMenu.create(plugin, this, isAdmin);

        checkedWorth = false;

        setUpWorth();

        editorMenu = CustomEditor.create(plugin, this);
    }

    private void setUpWorth() {
        ConfigurationSection section = config.getConfigurationSection("material_worth");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                // Material.valueOf throws on a key that isn't a Material name, which aborts
                // construction of the bank.
                Material material = Material.valueOf(key);
                Double worth = config.getDouble("material_worth." + key);

                materialsWorth.put(material, worth);
            }
        } else {
            materialsWorth = plugin.getMaterialsWorth();
        }

        // The two lists are parallel: the i-th price belongs to the i-th item, the layout
        // saveCustomItems writes.
        List<Double> prices = config.getDoubleList("custom_prices");
        List<ItemStack> items = (List<ItemStack>) config.getList("custom_items");

        for (int i = 0; i < prices.size(); i++) {
            customItems.put(items.get(i), prices.get(i));
        }
    }

    public void bankInteract(InventoryClickEvent event) {
        // Raw slots 0 to 53 are the 54-slot menu; higher raw slots are the player's own inventory,
        // which is left alone.
        if (event.getRawSlot() >= 54) {
            return;
        }
        Player player = (Player) event.getWhoClicked();
        // Slots 45 to 53 form the control row and are always cancelled; storage slots 0 to 44 stay
        // editable only until worth is checked.
        event.setCancelled(checkedWorth || event.getRawSlot() > 44);

        if (event.getRawSlot() > 44)
            switch (event.getRawSlot()) {

                // When unchecked, any click shows the confirm item; when checked, a left click
                // sells and closes and a right click goes back to the check item. Other click
                // types while checked do nothing.
                case 49:
                    Methods.playSound(plugin, player, "check_worth");

                    if (!checkedWorth) {
                        toggleCheck();
                    }
                    else if (event.getClick() == ClickType.LEFT && checkedWorth) {
                        sellItems(player);
                        event.getView().close();
                    }
                    else if (event.getClick() == ClickType.RIGHT && checkedWorth) {
                        toggleCheck();
                    }
                    return;

                case 53:
                    if (player.hasPermission("villagerbank.admin")) {
                        event.getView().close();
                        openEditor(player);
                    }
                    break;
                default:
                    break;

            }
    }

    /**
     * Every click is cancelled. Slot 53 returns to the bank. Lower slots hold existing custom
     * items, and raw slots above 53 are the player's own inventory.
     */
    public void customInteract(InventoryClickEvent event) {
        event.setCancelled(true);
        int slot = event.getRawSlot();
        ItemStack clickedItem = event.getCurrentItem();

        Player player = (Player) event.getWhoClicked();

        if (slot == 53) {
            event.getView().close();
            openBank(player);
            return;
        }

        if (clickedItem == null) {
            return;
        }

        if (slot < 53) {
            // Empty editor slots returned early at the null check, so slot indexes an existing
            // entry in key order.
            ItemStack custom = new ArrayList<>(customItems.keySet()).get(slot);

            switch (event.getClick()) {
                case LEFT:
                case RIGHT:
                    customItems.remove(custom);
                    // The menu is rebuilt from a fresh editor so the remaining items shift to
                    // match the new key order.
                    editorMenu.setContents(CustomEditor.create(plugin, this).getContents());
                    saveCustomItems();
                    break;
                case MIDDLE:
                    setCustomItemWorth(player, custom);
                    event.getView().close();
                    break;
            }
        } else {
            // Clicking an item in the player's own inventory starts pricing it as a new custom
            // item.
            setCustomItemWorth(player, clickedItem);
            event.getView().close();
        }
    }

    private void setCustomItemWorth(Player player, ItemStack item) {
        player.sendMessage(new Color.Builder(plugin).path("messages.set_price").addPrefix().build());
        player.sendMessage(new Color.Builder(plugin).path("messages.type_cancel").addPrefix().build());

        // Registers a new chat listener; SetPrice unregisters itself once it gets a valid price or
        // "cancel".
        Bukkit.getServer().getPluginManager().registerEvents(new SetPrice(plugin, player, item, this), plugin);
    }

    private void sellItems(Player player) {
        // The total is computed before the loop below empties the slots it reads.
        double sum = getWorth();

        Economy economy = plugin.getEconomy();
        economy.depositPlayer(player, sum);

        StringBuilder items = new StringBuilder();
        String pattern = plugin.getConfig().getString("messages.items_pattern");

        plugin.log.add(new Date() + " | " + player.getName() + " sold: ");

        // The length minus the 9-slot control row gives slots 0 to 44. Only stacks with a material
        // price are logged.
        for (int i = 0; i < sellMenu.getContents().length - 9; i++) {
            ItemStack itemStack = sellMenu.getItem(i);

            if (itemStack != null) {
                if (materialsWorth.containsKey(itemStack.getType())) {
                    plugin.log.add(" - " + itemStack.getAmount() + " " + itemStack.getType());
                }
            }
        }
        plugin.log.add("Total: " + sum);
        plugin.log.add(" ");

        // messageCount is how many stacks are listed by name. Once it reaches 0, later stacks only
        // add their item amount to extraCount. With a count of 2 and stacks of 64, 10 and 5, the
        // first two are named and extraCount ends at 5.
        int messageCount = plugin.getConfig().getInt("message_item_count");
        int extraCount = 0;

        for (int i = 0; i < 45; i++) {
            ItemStack itemStack = sellMenu.getContents()[i];
            if (itemStack == null) {
                continue;
            }

            ItemStack compareStack = itemStack.clone();
            compareStack.setAmount(1);

            boolean isCustom = false;
            double itemWorth = 0d;

            for (ItemStack custom : customItems.keySet()) {
                // Stacks match by the text of a single-count clone, so name, lore and enchantments
                // must all be equal to a stored key.
                if (custom.toString().equals(compareStack.toString())) {
                    isCustom = true;
                    itemWorth = customItems.get(custom) * itemStack.getAmount();
                }
            }

            if (materialsWorth.containsKey(itemStack.getType()) || isCustom) {
                if (messageCount == 0) {
                    extraCount += itemStack.getAmount();
                } else {
                    String itemName = WordUtils.capitalizeFully(itemStack.getType().name().replace("_", " "));
                    if (!isCustom) {
                        // A custom price wins over the material price for the same stack.
                        itemWorth = materialsWorth.get(itemStack.getType()) * itemStack.getAmount();
                    }

                    items.append(new Color.Builder(plugin).setText(pattern)
                            .replace("%amount%", String.valueOf(itemStack.getAmount()))
                            .replace("%type%", itemName)
                            .replaceWithCurrency("%worth%", String.valueOf(itemWorth)).build());

                    // No trailing space follows the last named entry, when messageCount is 1.
                    if (messageCount != 1) {
                        items.append(" ");
                    }
                    messageCount--;
                }
                // Only priced stacks are removed; unpriced ones stay in the menu.
                sellMenu.setItem(i, null);
            }
        }

        if (items.toString().equals("")) {
            items = new StringBuilder(plugin.getConfig().getString("messages.nothing_placeholder"));
        }

        // In sell_items, %amount% is the number of items left out of the named list.
        String sellMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.sell_items").replace("%items%", items.toString()).replace("%amount%", String.valueOf(extraCount)));

        player.sendMessage(new Color.Builder(plugin).path("prefix").build() + " " + sellMessage);
        player.sendMessage(new Color.Builder(plugin).path("messages.sell_total").replaceWithCurrency("%total%", String.valueOf(sum)).addPrefix().build());

        Methods.playSound(plugin, player, "sell_items");
    }

    /**
     * Moves every stack in storage slots 0 to 44 into the player's inventory and empties each
     * slot.
     */
    public void returnItems(Player player) {
        for (int i = 0; i < 45; i++) {
            ItemStack itemStack = sellMenu.getItem(i);
            if (itemStack == null) {
                continue;
            }
            player.getInventory().addItem(itemStack);
            sellMenu.setItem(i, null);
        }
    }

    /**
     * Adds amount times unit price for each stored stack, using the custom price when one matches,
     * otherwise the material price; unpriced stacks add nothing. With wheat at 0.5, a stack of 32
     * adds 16.0.
     */
    private double getWorth() {
        double sum = 0d;
        for (int i = 0; i < 45; i++) {
            ItemStack originalStack = sellMenu.getItem(i);
            if (originalStack == null) {
                continue;
            }
            ItemStack compareStack = originalStack.clone();
            compareStack.setAmount(1);

            boolean isCustom = false;
            for (ItemStack custom : customItems.keySet()) {
                if (custom.toString().equals(compareStack.toString())) {
                    isCustom = true;
                    sum += customItems.get(custom) * originalStack.getAmount();
                }
            }

            if (materialsWorth.containsKey(originalStack.getType()) && !isCustom) {
                sum += materialsWorth.get(originalStack.getType()) * originalStack.getAmount();
            }
        }
        return sum;
    }

    private void toggleCheck() {
        if (checkedWorth) {
            sellMenu.setItem(49, check);
        } else {
            // The lore is refreshed first so the confirm item shows the current total.
            reloadMeta();
            sellMenu.setItem(49, confirm);
        }
        this.checkedWorth = !checkedWorth;
    }


    public boolean isCheckedWorth() {
        return checkedWorth;
    }

    public void addCustomItem(ItemStack itemStack, double price) {
        // Stored at amount 1 so the key matches the single-count form getWorth compares against.
        // Putting an equal stack again replaces its price.
        ItemStack addStack = itemStack.clone();
        addStack.setAmount(1);
        customItems.put(addStack, price);
        editorMenu.setContents(CustomEditor.create(plugin, this).getContents());

        saveCustomItems();
    }


    public void openBank(Player player) {
        player.openInventory(sellMenu);
        Methods.playSound(plugin, player, "open_bank");
        // Every open registers another InventoryClick listener for this player and menu.
        Bukkit.getPluginManager().registerEvents(new InventoryClick(player, this, InventoryClick.Menu.BANK), plugin);
    }

    public void openEditor(Player player) {
        player.openInventory(editorMenu);
        Bukkit.getPluginManager().registerEvents(new InventoryClick(player, this, InventoryClick.Menu.EDITOR), plugin);
    }

    private void saveCustomItems() {
        List<ItemStack> items = new ArrayList<>();
        List<Double> prices = new ArrayList<>();

        // Items and prices are written in the same iteration order so setUpWorth can pair them by
        // index.
        for (ItemStack custom : customItems.keySet()) {
            items.add(custom);
            prices.add(customItems.get(custom));
        }

        config.set("custom_items", items);
        config.set("custom_prices", prices);

        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Alters the meta of the shared confirm stack in place, filling %worth% in the configured lore
     * with getWorth.
     */
    private void reloadMeta() {
        ItemMeta confirmMeta = this.confirm.getItemMeta();

        confirmMeta.setLore(new Color.Builder(plugin).path("bank.items.confirm.lore").replaceWithCurrency("%worth%", String.valueOf(getWorth())).buildLore());
        confirm.setItemMeta(confirmMeta);
    }
}
