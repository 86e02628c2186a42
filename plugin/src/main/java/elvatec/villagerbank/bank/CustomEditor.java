/*
 * Builds the 54-slot editor that shows a bank's custom items, with the configured back item in
 * slot 53. Each entry is a clone of a customItems key with one price line added to its lore, so
 * the key in the map keeps its own lore.
 */
package elvatec.villagerbank.bank;

import elvatec.villagerbank.VBPlugin;
import elvatec.villagerbank.utilities.Color;
import elvatec.villagerbank.utilities.Methods;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomEditor {

    // Slot i shows the i-th key of customItems, with its price.
    public static Inventory create(VBPlugin plugin, VillagerBank bank) {
        Inventory editor = Bukkit.createInventory(null, 54, new Color.Builder(plugin).path("editor.title").build());

        int slot = 0;
        for (ItemStack custom : bank.customItems.keySet()) {
            ItemStack shown = custom.clone();
            ItemMeta meta = shown.getItemMeta();
            // A stack without lore gives null here, so a new list is started.
            List<String> lore = meta.getLore() == null ? new ArrayList<>() : meta.getLore();
            // With currency $ and price 2.5 the added line shows $2.5, as the tests expect.
            lore.add(new Color.Builder(plugin).path("editor.price").replaceWithCurrency("%price%", String.valueOf(bank.customItems.get(custom))).build());
            meta.setLore(lore);
            shown.setItemMeta(meta);
            editor.setItem(slot++, shown);
        }
        editor.setItem(53, Methods.stackFromConfig(plugin, "editor.back"));
        return editor;
    }
}
