/*
 * Gives the staff items their behaviour for players in staff mode, and blocks every other use of
 * them. Clicking a player with the book opens the viewer. Right-clicking with the dye, feather or
 * compass toggles vanish, toggles flight or teleports to a random player. Staff also cannot
 * trample farmland. Players outside staff mode are ignored at the start of each handler.
 */
package it.pelvazo.zStaffMode.listeners;

import it.pelvazo.zStaffMode.items.StaffItemFactory;
import it.pelvazo.zStaffMode.zStaffMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class StaffItemListener implements Listener {

    private final zStaffMode plugin;
    private final Random random = new Random();

    public StaffItemListener(zStaffMode plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        Player staff = event.getPlayer();
        if (!plugin.getStaffManager().isInStaffMode(staff)) {
            return;
        }
        // The event names the hand used, so the item is read from that same hand; reading the main
        // hand for an off-hand click would miss a staff item held there.
        ItemStack item = event.getHand() == EquipmentSlot.OFF_HAND
                ? staff.getInventory().getItemInOffHand()
                : staff.getInventory().getItemInMainHand();
        StaffItemFactory.ItemType type = plugin.getItemFactory().getType(item);
        if (type == null) {
            return;
        }
        // Block every interaction with the staff items, even the ones without a custom behaviour
        event.setCancelled(true);
        // The book reacts only when a player is clicked; clicks on other entities are still
        // cancelled but do nothing.
        if (type == StaffItemFactory.ItemType.BOOK && event.getRightClicked() instanceof Player target) {
            plugin.getViewerManager().openViewer(staff, target);
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player staff = event.getPlayer();
        if (!plugin.getStaffManager().isInStaffMode(staff)) {
            return;
        }

        Action action = event.getAction();
        // PHYSICAL is stepping on a block; only farmland is cancelled, so pressure plates and
        // other triggers still work for staff.
        if (action == Action.PHYSICAL) {
            if (event.getClickedBlock() != null && event.getClickedBlock().getType() == Material.FARMLAND) {
                event.setCancelled(true);
            }
            return;
        }
        // Left clicks return before the item lookup and are never cancelled here.
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        StaffItemFactory.ItemType type = plugin.getItemFactory().getType(event.getItem());
        if (type == null) {
            return;
        }
        event.setCancelled(true);

        // BOOK and any other type land in default: the right click stays cancelled, and the book
        // acts only through onInteractEntity.
        switch (type) {
            case VANISH_DYE:
                plugin.getVanishManager().toggle(staff);
                break;
            case FEATHER:
                toggleFly(staff);
                break;
            case COMPASS:
                teleportRandom(staff);
                break;
            default:
                break;
        }
    }

    private void toggleFly(Player player) {
        // Flying is turned off before flight is disallowed, and flight is allowed before flying is
        // turned on, because Bukkit's setFlying(true) throws when flight is not allowed.
        if (player.getAllowFlight()) {
            player.setFlying(false);
            player.setAllowFlight(false);
            plugin.getMessages().prefixed(player, "fly-disabled");
        } else {
            player.setAllowFlight(true);
            player.setFlying(true);
            plugin.getMessages().prefixed(player, "fly-enabled");
        }
    }

    private void teleportRandom(Player staff) {
        List<Player> candidates = new ArrayList<>();
        // A vanished player is skipped only when this setting is true and the staff member lacks
        // zstaffmode.vanish.see. Example: three other players online, one vanished, no permission:
        // two candidates remain, and nextInt(2) picks index 0 or 1.
        boolean ignoreVanished = plugin.getConfig().getBoolean("compass.ignore-vanished", true);
        for (Player target : Bukkit.getOnlinePlayers()) {
            if (target.equals(staff)) {
                continue;
            }
            if (ignoreVanished && plugin.getVanishManager().isVanished(target)
                    && !staff.hasPermission("zstaffmode.vanish.see")) {
                continue;
            }
            candidates.add(target);
        }
        // This happens when the user is alone online, or when every other player is filtered out
        // as vanished.
        if (candidates.isEmpty()) {
            plugin.getMessages().prefixed(staff, "compass-empty");
            return;
        }
        Player target = candidates.get(random.nextInt(candidates.size()));
        staff.teleport(target.getLocation());
        plugin.getMessages().prefixed(staff, "compass-teleported", "{player}", target.getName());
    }
}
