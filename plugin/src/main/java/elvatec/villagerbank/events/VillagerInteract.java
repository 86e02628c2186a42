/*
 * Opens a bank when a player right-clicks a villager whose custom name equals the configured
 * bank.villager_name after color codes are translated. The click is cancelled, and the bank is
 * keyed by the villager's UUID string, with admin rights for holders of villagerbank.admin.
 */
package elvatec.villagerbank.events;

import elvatec.villagerbank.VBPlugin;
import elvatec.villagerbank.bank.VillagerBank;
import elvatec.villagerbank.utilities.Color;

import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class VillagerInteract implements Listener {

    private final VBPlugin plugin;

    public VillagerInteract(VBPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent event) {
        String bankName = new Color.Builder(plugin).path("bank.villager_name").build();
        // A villager with no custom name gives null, which never equals the configured name.
        if (!(event.getRightClicked() instanceof Villager) || !bankName.equals(event.getRightClicked().getCustomName())) {
            return;
        }
        // A new bank at each opening, since its sell menu holds this player's items.
        event.setCancelled(true);
        Player player = event.getPlayer();
        new VillagerBank(plugin, event.getRightClicked().getUniqueId().toString(), player.hasPermission("villagerbank.admin")).openBank(player);
    }
}
