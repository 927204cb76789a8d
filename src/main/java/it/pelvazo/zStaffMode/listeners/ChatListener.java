package it.pelvazo.zStaffMode.listeners;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * A frozen player cannot chat. StaffChatListener ignores the cancelled message.
 */
public class ChatListener implements Listener {

    private final zStaffMode plugin;

    public ChatListener(zStaffMode plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        if (plugin.getFreezeManager().isFrozen(event.getPlayer())) {
            event.setCancelled(true);
            plugin.getMessages().prefixed(event.getPlayer(), "freeze.frozen-player");
        }
    }
}
