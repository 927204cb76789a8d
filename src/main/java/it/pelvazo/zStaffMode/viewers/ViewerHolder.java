/*
 * Tags an inventory with the UUID of a target player, readable through getTargetId.
 */
package it.pelvazo.zStaffMode.viewers;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class ViewerHolder implements InventoryHolder {

    private final UUID targetId;
    private final Inventory dummy;

    public ViewerHolder(UUID targetId) {
        this.targetId = targetId;
        // A nine-slot inventory with no holder, returned by getInventory instead of whatever
        // inventory uses this holder.
        this.dummy = Bukkit.createInventory(null, 9);
    }

    public UUID getTargetId() {
        return targetId;
    }

    @Override
    public Inventory getInventory() {
        return dummy;
    }
}
