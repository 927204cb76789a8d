// Stand-in for Bukkit's InventoryEvent.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

/**
 * Holds a bare inventory, where Bukkit's wraps an InventoryView.
 */
public abstract class InventoryEvent extends org.bukkit.event.Event {
    private final Inventory inventory;

    protected InventoryEvent(Inventory inventory) { this.inventory = inventory; }
    public Inventory getInventory() { return inventory; }
}
