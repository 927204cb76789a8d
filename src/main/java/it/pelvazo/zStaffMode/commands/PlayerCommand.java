package it.pelvazo.zStaffMode.commands;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command for players only, behind one permission. The console gets "players-only".
 */
public abstract class PlayerCommand implements CommandExecutor {

    protected final zStaffMode plugin;
    private final String permission;

    protected PlayerCommand(zStaffMode plugin, String permission) {
        this.plugin = plugin;
        this.permission = permission;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            plugin.getMessages().prefixed(sender, "players-only");
            return true;
        }
        if (!player.hasPermission(permission)) {
            plugin.getMessages().prefixed(player, "no-permission");
            return true;
        }
        return execute(player, args);
    }

    /**
     * Returns false for a wrong number of arguments, so the server shows the usage.
     */
    protected abstract boolean execute(Player player, String[] args);
}
