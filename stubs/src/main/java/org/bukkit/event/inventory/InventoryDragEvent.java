// Stand-in for Bukkit's InventoryDragEvent.
package org.bukkit.event.inventory;

/**
 * No dragged slots, items or player here, unlike Bukkit's.
 */
public class InventoryDragEvent extends InventoryEvent implements org.bukkit.event.Cancellable {
    public InventoryDragEvent(org.bukkit.inventory.Inventory inventory) { super(inventory); }
}
