/*
 * Tracks frozen players as a set of UUIDs and sends the messages and titles that go with each
 * change. freeze and unfreeze check the set first and tell the sender when nothing changes.
 * Leaving the server drops the entry and can alert players holding zstaffmode.freeze.alerts.
 * clearAll empties the set and clears titles of those still online.
 */
package it.pelvazo.zStaffMode.managers;

import it.pelvazo.zStaffMode.zStaffMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeManager {

    private final zStaffMode plugin;
    private final Set<UUID> frozen = new HashSet<>();

    public FreezeManager(zStaffMode plugin) {
        this.plugin = plugin;
    }

    public boolean isFrozen(Player player) {
        return frozen.contains(player.getUniqueId());
    }

    /**
     * Read-only view of the live set, so it reflects later changes but cannot be used to change
     * them.
     */
    public Set<UUID> getFrozen() {
        return Collections.unmodifiableSet(frozen);
    }

    public void freeze(Player target, CommandSender sender) {
        if (frozen.contains(target.getUniqueId())) {
            plugin.getMessages().prefixed(sender, "freeze.already-frozen");
            return;
        }
        frozen.add(target.getUniqueId());

        plugin.getMessages().prefixed(target, "freeze.frozen-player");
        sendFrozenTitle(target);

        plugin.getMessages().prefixed(sender, "freeze.frozen-staff", "{player}", target.getName());
    }

    public void unfreeze(Player target, CommandSender sender) {
        // remove returns false when the UUID was absent, so one call both checks and clears the
        // entry.
        if (!frozen.remove(target.getUniqueId())) {
            plugin.getMessages().prefixed(sender, "freeze.not-frozen");
            return;
        }
        target.resetTitle();
        plugin.getMessages().prefixed(target, "freeze.unfrozen-player");
        plugin.getMessages().prefixed(sender, "freeze.unfrozen-staff", "{player}", target.getName());
    }

    public void sendFrozenTitle(Player player) {
        player.sendTitle(
                plugin.getMessages().get("freeze.frozen-title"),
                plugin.getMessages().get("freeze.frozen-subtitle"),
                10, 100, 20);
    }

    public void handleQuit(Player player) {
        // The entry is removed before the config check, so a quitting player leaves the set even
        // when alerts are off.
        if (!frozen.remove(player.getUniqueId())) {
            return;
        }
        if (!plugin.getConfig().getBoolean("freeze.alert-on-quit", true)) {
            return;
        }
        String alert = plugin.getMessages().get("freeze.quit-alert", "{player}", player.getName());
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (online.hasPermission("zstaffmode.freeze.alerts")) {
                online.sendMessage(alert);
            }
        }
    }

    public void clearAll() {
        for (UUID id : frozen) {
            // Players who are offline give null and are skipped; their entries are still cleared
            // below.
            Player player = Bukkit.getPlayer(id);
            if (player != null) {
                player.resetTitle();
            }
        }
        frozen.clear();
    }
}
