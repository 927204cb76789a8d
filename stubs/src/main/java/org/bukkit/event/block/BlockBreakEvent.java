// Stand-in for Bukkit's BlockBreakEvent.
package org.bukkit.event.block;

/**
 * Extends PlayerEvent with no block, while Bukkit's extends BlockEvent and has getBlock.
 */
public class BlockBreakEvent extends org.bukkit.event.player.PlayerEvent implements org.bukkit.event.Cancellable {
    public BlockBreakEvent(org.bukkit.entity.Player player) { super(player); }
}
