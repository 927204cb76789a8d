package it.pelvazo.zStaffMode.commands;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnfreezeCommand extends FreezeCommand {

    public UnfreezeCommand(zStaffMode plugin) {
        super(plugin);
    }

    @Override
    protected void apply(Player target, CommandSender sender) {
        plugin.getFreezeManager().unfreeze(target, sender);
    }
}
