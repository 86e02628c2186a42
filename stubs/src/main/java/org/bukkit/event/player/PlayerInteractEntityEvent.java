// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Event;

public class PlayerInteractEntityEvent extends Event {
    /**
     * Typed as Villager, unlike Bukkit, where getRightClicked returns any Entity.
     */
    private final Villager clicked;

    public PlayerInteractEntityEvent(Player player, Villager clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Villager getRightClicked() { return clicked; }
}
