// Stand-in for Bukkit's BlockPlaceEvent.
package org.bukkit.event.block;

/**
 * Extends PlayerEvent with no block, while Bukkit's extends BlockEvent and has getBlock.
 */
public class BlockPlaceEvent extends org.bukkit.event.player.PlayerEvent implements org.bukkit.event.Cancellable {
    public BlockPlaceEvent(org.bukkit.entity.Player player) { super(player); }
}
