// Stand-in for Bukkit's static facade.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {}
    public static Server getServer() { return server; }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(UUID id) { return server.find(p -> p.getUniqueId().equals(id)); }
    public static Player getPlayerExact(String name) { return server.find(p -> p.getName().equalsIgnoreCase(name)); }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    public static ServicesManager getServicesManager() { return server.services; }
    public static CommandSender getConsoleSender() { return server.console; }
    /**
     * No size check here, while Bukkit rejects chest sizes that are not a multiple of 9 from 9 to
     * 54.
     */
    public static Inventory createInventory(InventoryHolder holder, int size) { return new Inventory(holder, size, "Chest"); }
    public static Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(holder, size, title); }
}
