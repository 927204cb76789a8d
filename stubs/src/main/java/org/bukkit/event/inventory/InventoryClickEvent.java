// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

/**
 * Carries only the inventory, with no slot, clicked item or clicking player as Bukkit's has.
 */
public class InventoryClickEvent extends InventoryEvent implements org.bukkit.event.Cancellable {
    public InventoryClickEvent(org.bukkit.inventory.Inventory inventory) { super(inventory); }
}
