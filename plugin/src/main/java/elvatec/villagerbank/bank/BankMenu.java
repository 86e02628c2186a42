/*
 * Builds the 54-slot bank menu: the bottom row, slots 45 to 53, gets the configured filler, then
 * slot 49 is overwritten with the bank's check item and, for admins, slot 53 with the editor item.
 */
package elvatec.villagerbank.bank;

import elvatec.villagerbank.VBPlugin;
import elvatec.villagerbank.utilities.Color;
import elvatec.villagerbank.utilities.Methods;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

public class BankMenu {

    public static Inventory create(VBPlugin plugin, VillagerBank bank, boolean isAdmin) {
        Inventory menu = Bukkit.createInventory(null, 54, new Color.Builder(plugin).path("bank.title").build());

        for (int i = 45; i < 54; i++) {
            menu.setItem(i, Methods.stackFromConfig(plugin, "bank.items.filler"));
        }
        menu.setItem(49, bank.check);
        if (isAdmin) {
            menu.setItem(53, Methods.stackFromConfig(plugin, "bank.items.editor"));
        }
        return menu;
    }
}
