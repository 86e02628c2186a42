/*
 * One instance is made per opened menu and registered as a listener. Its Menu value sends clicks
 * to bankInteract or customInteract. A close by the same player unregisters the instance, and
 * returnItems runs only for the bank menu.
 */
package elvatec.villagerbank.events.dynamic;

import elvatec.villagerbank.bank.VillagerBank;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

// Hands one player's clicks in a bank's menu to the bank, until the player closes it.
public class InventoryClick implements Listener {

    public enum Menu { BANK, EDITOR }

    private final Player player;
    private final VillagerBank villagerBank;
    private final Menu menu;

    public InventoryClick(Player player, VillagerBank villagerBank, Menu menu) {
        this.player = player;
        this.villagerBank = villagerBank;
        this.menu = menu;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // This is a reference check, because every registered instance receives every player's
        // events.
        if (event.getWhoClicked() != player) {
            return;
        }
        if (menu == Menu.BANK) {
            villagerBank.bankInteract(event);
        } else {
            villagerBank.customInteract(event);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (event.getPlayer() != player) {
            return;
        }
        // Unregistering first means a later close event can no longer reach this instance, so its
        // items are returned only once.
        HandlerList.unregisterAll(this);
        if (menu == Menu.BANK) {
            villagerBank.returnItems(player);
        }
    }
}
