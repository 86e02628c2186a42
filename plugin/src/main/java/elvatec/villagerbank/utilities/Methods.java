/*
 * stackFromConfig builds a one-item stack from the material, name and lore found under a path,
 * with color codes translated. playSound plays the sound named under sounds.<key> at the player's
 * location, at volume and pitch 1.
 */
package elvatec.villagerbank.utilities;

import elvatec.villagerbank.VBPlugin;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Methods {

    public static ItemStack stackFromConfig(VBPlugin plugin, String path) {
        // An unknown material name throws IllegalArgumentException, and a missing one throws
        // NullPointerException.
        ItemStack itemStack = new ItemStack(Material.valueOf(plugin.getConfig().getString(path + ".material")), 1);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(new Color.Builder(plugin).path(path + ".name").build());
        meta.setLore(new Color.Builder(plugin).path(path + ".lore").buildLore());
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public static void playSound(VBPlugin plugin, Player player, String key) {
        player.playSound(player.getLocation(), plugin.getConfig().getString("sounds." + key), 1, 1);
    }
}
