// Stand-in for Bukkit's PlayerRespawnEvent.
package org.bukkit.event.player;

public class PlayerRespawnEvent extends PlayerEvent {
    public PlayerRespawnEvent(org.bukkit.entity.Player player) { super(player); }
}
