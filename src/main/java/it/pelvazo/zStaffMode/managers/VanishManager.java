/*
 * Keeps the set of vanished players and the hide and show state that goes with it. enable hides
 * the player from everyone without zstaffmode.vanish.see. disable shows them to everyone again.
 * handleJoin applies existing hides to a new viewer. Each change also refreshes the staff-mode
 * vanish item, invulnerability and the tab tag, so those checks must run after the set is updated.
 */
package it.pelvazo.zStaffMode.managers;

import it.pelvazo.zStaffMode.zStaffMode;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VanishManager {

    private final zStaffMode plugin;
    private final Set<UUID> vanished = new HashSet<>();

    public VanishManager(zStaffMode plugin) {
        this.plugin = plugin;
    }

    public boolean isVanished(Player player) {
        return vanished.contains(player.getUniqueId());
    }

    public void toggle(Player player) {
        if (isVanished(player)) {
            disable(player, true);
        } else {
            enable(player, true);
        }
    }

    public void enable(Player player, boolean message) {
        if (vanished.contains(player.getUniqueId())) {
            return;
        }
        vanished.add(player.getUniqueId());

        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other.equals(player)) {
                continue;
            }
            // Viewers with the permission get an explicit show, so the player stays visible to
            // them even if something hid the player from them before.
            if (!other.hasPermission("zstaffmode.vanish.see")) {
                other.hidePlayer(plugin, player);
            } else {
                other.showPlayer(plugin, player);
            }
        }

        // Sleeping is ignored so a vanished player is not counted when the server checks whether
        // everyone is asleep.
        player.setSleepingIgnored(true);
        plugin.getStaffManager().refreshVanishItem(player);
        plugin.getStaffManager().refreshInvulnerability(player);
        plugin.getTagManager().update(player);

        if (message) {
            plugin.getMessages().prefixed(player, "vanish-enabled");
        }
    }

    public void disable(Player player, boolean message) {
        if (!vanished.remove(player.getUniqueId())) {
            return;
        }

        for (Player other : Bukkit.getOnlinePlayers()) {
            other.showPlayer(plugin, player);
        }

        player.setSleepingIgnored(false);
        plugin.getStaffManager().refreshVanishItem(player);
        plugin.getStaffManager().refreshInvulnerability(player);
        plugin.getTagManager().update(player);

        if (message) {
            plugin.getMessages().prefixed(player, "vanish-disabled");
        }
    }

    public void handleJoin(Player joined) {
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (online.equals(joined)) {
                continue;
            }
            // Hides are set per viewer, so a new joiner has to hide each vanished player; the
            // joiner's own visibility to others is not changed here.
            if (isVanished(online) && !joined.hasPermission("zstaffmode.vanish.see")) {
                joined.hidePlayer(plugin, online);
            }
        }
    }

    public void handleQuit(Player player) {
        // Shown again on quit: a hide is kept by each viewer, and would outlast the vanish entry.
        disable(player, false);
    }
}
