/*
 * Puts players into staff mode and takes them out again, and keeps a separate staff-build flag.
 * enable stores the player's inventory and a SavedState snapshot, clears the inventory, then
 * applies the configured gamemode, the staff items, invulnerability and the tab tag. disable
 * reverses this from the same UUID-keyed maps, so each save made by enable is used up by the
 * matching disable. Invulnerability is recomputed from both staff mode and vanish state, so
 * VanishManager calls back into it.
 */
package it.pelvazo.zStaffMode.managers;

import it.pelvazo.zStaffMode.zStaffMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StaffManager {

    private final zStaffMode plugin;
    private final Set<UUID> staffMode = ConcurrentHashMap.newKeySet();
    private final Set<UUID> staffBuild = ConcurrentHashMap.newKeySet();
    /**
     * Filled only by enable and emptied by disable, so an entry exists only while its UUID is in
     * staffMode.
     */
    private final Map<UUID, ItemStack[]> savedInventories = new HashMap<>();
    private final Map<UUID, SavedState> savedStates = new HashMap<>();

    /**
     * Snapshot of the player state that staff mode can change, put back by restoreState.
     */
    private static final class SavedState {
        final GameMode gamemode;
        final float exp;
        final int level;
        final double health;
        final int food;
        final float saturation;
        final boolean allowFlight;
        final boolean flying;

        SavedState(GameMode gamemode, float exp, int level, double health, int food, float saturation,
                   boolean allowFlight, boolean flying) {
            this.gamemode = gamemode;
            this.exp = exp;
            this.level = level;
            this.health = health;
            this.food = food;
            this.saturation = saturation;
            this.allowFlight = allowFlight;
            this.flying = flying;
        }
    }

    public StaffManager(zStaffMode plugin) {
        this.plugin = plugin;
    }

    public boolean isInStaffMode(Player player) {
        return staffMode.contains(player.getUniqueId());
    }

    public boolean canBuild(Player player) {
        return staffBuild.contains(player.getUniqueId());
    }

    public void toggle(Player player) {
        if (isInStaffMode(player)) {
            disable(player);
        } else {
            enable(player);
        }
    }

    public void enable(Player player) {
        UUID id = player.getUniqueId();
        // add returns false if already in staff mode; returning here stops a second save from
        // overwriting the real inventory with the staff items.
        if (!staffMode.add(id)) {
            return;
        }

        // The snapshot must come before clear() and applyGamemode, or the saved copy would hold an
        // empty inventory and the staff gamemode.
        savedInventories.put(id, player.getInventory().getContents().clone());
        saveState(player);

        player.getInventory().clear();
        applyGamemode(player);
        plugin.getItemFactory().applyItems(player);
        refreshInvulnerability(player);
        plugin.getTagManager().update(player);

        plugin.getMessages().prefixed(player, "staffmode-entered");
    }

    public void disable(Player player) {
        UUID id = player.getUniqueId();
        if (!staffMode.remove(id)) {
            return;
        }
        // Build permission never outlasts staff mode, so entering again always starts without it.
        staffBuild.remove(id);

        ItemStack[] contents = savedInventories.remove(id);
        player.getInventory().clear();
        // With no saved copy the player is left with an empty inventory instead of keeping the
        // staff items.
        if (contents != null) {
            player.getInventory().setContents(contents);
        }
        restoreState(player);
        refreshInvulnerability(player);
        plugin.getTagManager().update(player);

        plugin.getMessages().prefixed(player, "staffmode-exited");
    }

    public void toggleBuild(Player player) {
        // Works whether or not the player is in staff mode; remove returning true means it was on.
        if (staffBuild.remove(player.getUniqueId())) {
            plugin.getMessages().prefixed(player, "staffbuild-disabled");
        } else {
            staffBuild.add(player.getUniqueId());
            plugin.getMessages().prefixed(player, "staffbuild-enabled");
        }
    }

    public void refreshVanishItem(Player player) {
        if (isInStaffMode(player)) {
            plugin.getItemFactory().updateVanishDye(player);
        }
    }

    public void refreshInvulnerability(Player player) {
        // When disabled in config, invulnerability is never touched here, for staff mode or for
        // vanish.
        if (!plugin.getConfig().getBoolean("settings.staff-invulnerable", true)) {
            return;
        }
        player.setInvulnerable(isInStaffMode(player) || plugin.getVanishManager().isVanished(player));
    }

    public void handleQuit(Player player) {
        // Restores the inventory and state before the player leaves, so nothing is held only in
        // these maps after quit.
        disable(player);
    }

    private void applyGamemode(Player player) {
        String raw = plugin.getConfig().getString("settings.staffmode-gamemode", "KEEP");
        // KEEP, NONE and a missing value leave the gamemode unchanged; matching is
        // case-insensitive, so "spectator" becomes SPECTATOR.
        if (raw == null || raw.equalsIgnoreCase("KEEP") || raw.equalsIgnoreCase("NONE")) {
            return;
        }
        try {
            player.setGameMode(GameMode.valueOf(raw.toUpperCase()));
        } catch (IllegalArgumentException ignored) {
            // invalid gamemode in config: leave the player untouched
        }
    }

    private void saveState(Player player) {
        savedStates.put(player.getUniqueId(), new SavedState(
                player.getGameMode(),
                player.getExp(),
                player.getLevel(),
                player.getHealth(),
                player.getFoodLevel(),
                player.getSaturation(),
                player.getAllowFlight(),
                player.isFlying()));
    }

    private void restoreState(Player player) {
        SavedState state = savedStates.remove(player.getUniqueId());
        if (state == null) {
            return;
        }
        player.setGameMode(state.gamemode);
        player.setExp(state.exp);
        player.setLevel(state.level);
        // Health is capped at the current maximum: saved 20 with a maximum now of 10 restores 10,
        // because Bukkit rejects health above the maximum.
        player.setHealth(Math.min(player.getMaxHealth(), state.health));
        player.setFoodLevel(state.food);
        player.setSaturation(state.saturation);
        player.setAllowFlight(state.allowFlight);
        // Flying is restored only together with allowed flight, since setFlying(true) fails
        // without it.
        player.setFlying(state.flying && state.allowFlight);
    }
}
