/*
 * Reacts to a player's connection lifecycle by handing each event to the plugin's managers. On
 * join it applies existing vanish hiding and the tab tag. On quit it tears down every per-player
 * state in a fixed order, staff mode first. While a player is in staff mode, death drops are
 * cleared and the staff items are given back after respawn.
 */
package it.pelvazo.zStaffMode.listeners;

import it.pelvazo.zStaffMode.utils.FoliaScheduler;
import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class ConnectionListener implements Listener {

    private final zStaffMode plugin;

    public ConnectionListener(zStaffMode plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR runs after other handlers, so the join handling sees the player as those handlers
     * left them.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        plugin.getVanishManager().handleJoin(player);
        plugin.getTagManager().update(player);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Staff mode is left first while the vanish entry still exists, so its invulnerability and
        // tag refresh still count the player as vanished; the vanish disable that follows
        // refreshes both again without it.
        plugin.getStaffManager().handleQuit(player);
        plugin.getVanishManager().handleQuit(player);
        plugin.getViewerManager().handleQuit(player);
        plugin.getFreezeManager().handleQuit(player);
        plugin.getStaffChatManager().remove(player.getUniqueId());
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        // In staff mode the inventory holds what applyItems gave, and the player's own items sit
        // in the saved copy, so clearing drops keeps the staff items out of the world.
        if (plugin.getStaffManager().isInStaffMode(event.getEntity())) {
            event.getDrops().clear();
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        if (plugin.getStaffManager().isInStaffMode(player)) {
            // Give the staff items back after respawning
            FoliaScheduler.runAtEntity(player, plugin, () -> plugin.getItemFactory().applyItems(player));
        }
    }
}
