/*
 * Waits for one player's next chat message and uses it as the price of the given item. Messages
 * from that player are hidden from chat; "cancel" stops the wait, and anything that isn't a number
 * asks again. A valid price unregisters the listener and schedules addCustomItem and a reopened
 * editor on the main thread. While it waits, the player can't drop items.
 */
package elvatec.villagerbank.events.dynamic;

import elvatec.villagerbank.VBPlugin;
import elvatec.villagerbank.bank.VillagerBank;
import elvatec.villagerbank.utilities.Color;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class SetPrice implements Listener {

    private final VBPlugin plugin;

    private final Player player;
    private final ItemStack itemStack;

    private final VillagerBank villagerBank;

    public SetPrice(VBPlugin plugin, Player player, ItemStack itemStack, VillagerBank villagerBank) {
        this.plugin = plugin;

        this.player = player;
        this.itemStack = itemStack;

        this.villagerBank = villagerBank;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // Compares by reference against the Player the prompt was created for.
        if (event.getPlayer() != player) {
            return;
        }
        event.setCancelled(true);

        if (event.getMessage().equalsIgnoreCase("cancel")) {
            HandlerList.unregisterAll(this);
            player.sendMessage(new Color.Builder(plugin).path("messages.action_cancelled").addPrefix().build());
            return;
        }

        if (!canConvert(event.getMessage())) {
            player.sendMessage(ChatColor.RED + "Price must be a number!");
            return;
        }

        // Unregistering first lets the player's later messages reach chat normally.
        HandlerList.unregisterAll(this);

        double price = Double.parseDouble(event.getMessage());
        Bukkit.getScheduler().runTask(plugin, () -> villagerBank.addCustomItem(itemStack, price));

        player.sendMessage(new Color.Builder(plugin).path("messages.custom_item_added").addPrefix().build());

        // Chat events arrive off the main server thread, so adding the item and opening the
        // editor are scheduled back onto it.
        Bukkit.getScheduler().runTask(plugin, () -> villagerBank.openEditor(player));
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        if (event.getPlayer() == player) {
            event.setCancelled(true);
        }
    }

    /**
     * Accepts only digits and dots, so "2.50" passes while "-5", "1e3" and " 5" fail even though
     * parseDouble would take them. An empty message passes the loop but fails the parse.
     */
    private boolean canConvert(String string) {
        char[] chars = string.toCharArray();

        for (int i = 0; i < string.length(); i++) {
            char c = chars[i];

            if ((c < '0' || c > '9') && c != '.') {
                return false;
            }
        }
        // Digits and dots alone can still be malformed, e.g. "." or "1.2.3"
        try {
            Double.parseDouble(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
