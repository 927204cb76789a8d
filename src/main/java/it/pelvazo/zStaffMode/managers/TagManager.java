/*
 * Sets the tab list name from the player's state. Staff mode gives the staff prefix, vanish alone
 * gives the vanish prefix, and anything else gives the plain name. When settings.tab-tag is off,
 * every update resets the name.
 */
package it.pelvazo.zStaffMode.managers;

import it.pelvazo.zStaffMode.utils.CC;
import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.entity.Player;

public class TagManager {

    private final zStaffMode plugin;

    public TagManager(zStaffMode plugin) {
        this.plugin = plugin;
    }

    public void update(Player player) {
        if (!plugin.getConfig().getBoolean("settings.tab-tag", true)) {
            reset(player);
            return;
        }
        String prefix;
        // Staff mode is checked first, so a vanished player in staff mode shows the staff prefix.
        if (plugin.getStaffManager().isInStaffMode(player)) {
            prefix = plugin.getMessages().raw("tab.staff-prefix");
        } else if (plugin.getVanishManager().isVanished(player)) {
            prefix = plugin.getMessages().raw("tab.vanish-prefix");
        } else {
            reset(player);
            return;
        }
        // Colour codes are applied to the prefix and name together.
        player.setPlayerListName(CC.color(prefix + player.getName()));
    }

    public void reset(Player player) {
        player.setPlayerListName(player.getName());
    }
}
