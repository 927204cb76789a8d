package it.pelvazo.zStaffMode.listeners;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Players in staff mode cannot break or place without /staffbuild, and never drop or pick up items.
 */
public class ProtectionListener implements Listener {

    private final zStaffMode plugin;

    public ProtectionListener(zStaffMode plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        if (cannotBuild(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        if (cannotBuild(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    /**
     * The staff items stay in the hotbar.
     */
    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        if (plugin.getStaffManager().isInStaffMode(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    /**
     * Whatever is picked up would be lost when staff mode restores the saved inventory.
     */
    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player player && plugin.getStaffManager().isInStaffMode(player)) {
            event.setCancelled(true);
        }
    }

    private boolean cannotBuild(Player player) {
        return plugin.getStaffManager().isInStaffMode(player) && !plugin.getStaffManager().canBuild(player);
    }
}
