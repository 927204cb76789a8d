/*
 * Runs the staff chat command. A player with the zstaffmode.staffchat permission either toggles
 * staff chat mode by sending no arguments, or sends the arguments as one staff message.
 * sendStaffMessage fills the configured format's {prefix}, {player} and {message} placeholders and
 * colors the result. It then delivers it to every online holder of the same permission and to the
 * console. Prefixes come from LuckPerms when that service is registered and are empty otherwise.
 */
package it.pelvazo.zStaffMode.commands;

import it.pelvazo.zStaffMode.utils.CC;
import it.pelvazo.zStaffMode.zStaffMode;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedMetaData;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class StaffChatCommand implements CommandExecutor {

    private final zStaffMode plugin;

    public StaffChatCommand(zStaffMode plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            plugin.getMessages().prefixed(sender, "players-only");
            return true;
        }

        // A disabled feature and a missing permission both get the unknown-command reply, so the
        // player cannot tell the two cases apart.
        if (!isEnabled() || !player.hasPermission("zstaffmode.staffchat")) {
            plugin.getMessages().prefixed(player, "unknown-command");
            return true;
        }

        if (args.length == 0) {
            // toggle returns the new state, which picks between the enabled and disabled messages.
            boolean enabled = plugin.getStaffChatManager().toggle(player.getUniqueId());
            plugin.getMessages().prefixed(player, enabled ? "staff-chat-enabled" : "staff-chat-disabled");
            return true;
        }

        // Arguments are rejoined with single spaces, e.g. ["hi", "all"] becomes "hi all", so any
        // extra spacing the player typed is lost.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(args[i]);
        }

        sendStaffMessage(player, builder.toString());
        return true;
    }

    public void sendStaffMessage(Player sender, String message) {
        String format = plugin.getConfig().getString("staff-chat.format", "&#FF5555&lSTAFFCHAT &#FFFFFF{prefix}{player} &#3A3A3A» &#FFFFFF{message}");
        // Placeholders are replaced in this order, so a {player} or {message} token inside the
        // prefix is also filled. Coloring runs after substitution, so the player's message text
        // passes through CC.color too.
        String formatted = format
                .replace("{prefix}", getPrefix(sender))
                .replace("{player}", sender.getName())
                .replace("{message}", message);
        String colored = CC.color(formatted);

        for (Player online : Bukkit.getOnlinePlayers()) {
            if (online.hasPermission("zstaffmode.staffchat")) {
                online.sendMessage(colored);
            }
        }
        Bukkit.getConsoleSender().sendMessage(colored);
    }

    public boolean isEnabled() {
        return plugin.getConfig().getBoolean("staff-chat.enabled", true);
    }

    private String getPrefix(Player player) {
        // Catching Throwable also covers LuckPerms classes being absent at runtime; any failure
        // gives an empty prefix and the message is still sent.
        try {
            RegisteredServiceProvider<LuckPerms> registration = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
            if (registration == null) {
                return "";
            }
            CachedMetaData meta = registration.getProvider().getPlayerAdapter(Player.class).getMetaData(player);
            return meta.getPrefix() != null ? meta.getPrefix() : "";
        } catch (Throwable ignored) {
            return "";
        }
    }
}
