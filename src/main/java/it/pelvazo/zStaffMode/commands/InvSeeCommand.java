package it.pelvazo.zStaffMode.commands;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class InvSeeCommand extends PlayerCommand {

    public InvSeeCommand(zStaffMode plugin) {
        super(plugin, "zstaffmode.invsee");
    }

    @Override
    protected boolean execute(Player player, String[] args) {
        if (args.length != 1) {
            return false;
        }
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            plugin.getMessages().prefixed(player, "player-not-found", "{player}", args[0]);
            return true;
        }
        plugin.getViewerManager().openViewer(player, target);
        return true;
    }
}
