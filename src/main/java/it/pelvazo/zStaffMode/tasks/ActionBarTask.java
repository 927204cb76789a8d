/*
 * Each run checks every online player and, for those in staff mode or vanished, sends an action
 * bar message whose key depends only on vanish state. On Folia the send goes through the player's
 * entity scheduler; otherwise it runs directly.
 */
package it.pelvazo.zStaffMode.tasks;

import it.pelvazo.zStaffMode.utils.FoliaScheduler;
import it.pelvazo.zStaffMode.zStaffMode;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBarTask implements Runnable {

    private final zStaffMode plugin;

    public ActionBarTask(zStaffMode plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            boolean inStaffMode = plugin.getStaffManager().isInStaffMode(player);
            boolean vanished = plugin.getVanishManager().isVanished(player);

            // Players who are neither in staff mode nor vanished get no action bar, but a vanished
            // player outside staff mode still gets one.
            if (!inStaffMode && !vanished) {
                continue;
            }

            // Vanish decides the text, so a staff member who is visible sees the vanish-off
            // message.
            String messageKey = vanished ? "actionbar.vanish-on" : "actionbar.vanish-off";
            String message = plugin.getMessages().get(messageKey);

            // Entity-bound execution for Folia compatibility
            if (FoliaScheduler.isFolia()) {
                // Folia only allows player access on the entity's region thread, so the send is
                // queued there instead of run here.
                FoliaScheduler.runAtEntity(player, plugin, () ->
                        player.spigot().sendMessage(
                                ChatMessageType.ACTION_BAR,
                                TextComponent.fromLegacyText(message)
                        )
                );
            } else {
                player.spigot().sendMessage(
                        ChatMessageType.ACTION_BAR,
                        TextComponent.fromLegacyText(message)
                );
            }
        }
    }
}
