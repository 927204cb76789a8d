// Stand-in for Bukkit's PlayerDropItemEvent.
package org.bukkit.event.player;

/**
 * No dropped item entity here, unlike Bukkit's getItemDrop.
 */
public class PlayerDropItemEvent extends PlayerEvent implements org.bukkit.event.Cancellable {
    public PlayerDropItemEvent(org.bukkit.entity.Player player) { super(player); }
}
