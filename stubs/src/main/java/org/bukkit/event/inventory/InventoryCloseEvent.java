// Stand-in for Bukkit's InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {
    private final Player player;

    /**
     * Takes an Inventory, not Bukkit's InventoryView.
     */
    public InventoryCloseEvent(Inventory inventory, Player player) { super(inventory); this.player = player; }
    public Player getPlayer() { return player; }
}
