package it.pelvazo.zStaffMode.commands;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /freeze PLAYER, from a player or the console. UnfreezeCommand shares the checks.
 */
public class FreezeCommand implements CommandExecutor {

    protected final zStaffMode plugin;

    public FreezeCommand(zStaffMode plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("zstaffmode.freeze")) {
            plugin.getMessages().prefixed(sender, "no-permission");
            return true;
        }
        if (args.length != 1) {
            return false;
        }
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            plugin.getMessages().prefixed(sender, "player-not-found", "{player}", args[0]);
            return true;
        }
        apply(target, sender);
        return true;
    }

    /**
     * FreezeManager answers a second freeze itself.
     */
    protected void apply(Player target, CommandSender sender) {
        plugin.getFreezeManager().freeze(target, sender);
    }
}
