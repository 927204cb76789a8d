// Stand-in for Bukkit's EntityPickupItemEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Holds no picked-up item, unlike Bukkit's getItem.
 */
public class EntityPickupItemEvent extends org.bukkit.event.Event implements org.bukkit.event.Cancellable {
    private final Entity entity;

    public EntityPickupItemEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}
