/*
 * Sends chat from players who toggled staff chat and hold zstaffmode.staffchat only through
 * sendStaffMessage. It cancels the public message so it never reaches normal chat.
 */
package it.pelvazo.zStaffMode.listeners;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class StaffChatListener implements Listener {

    private final zStaffMode plugin;

    public StaffChatListener(zStaffMode plugin) {
        this.plugin = plugin;
    }

    /**
     * With ignoreCancelled, a message another handler already cancelled is left alone and not
     * copied to staff chat.
     */
    @EventHandler(ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!plugin.getStaffChatManager().isToggled(player.getUniqueId())) {
            return;
        }
        if (!player.hasPermission("zstaffmode.staffchat")) {
            return;
        }
        event.setCancelled(true);
        plugin.getStaffChatCommand().sendStaffMessage(player, event.getMessage());
    }
}
