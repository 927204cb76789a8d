package it.pelvazo.zStaffMode.commands;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.entity.Player;

public class StaffModeCommand extends PlayerCommand {

    public StaffModeCommand(zStaffMode plugin) {
        super(plugin, "zstaffmode.staffmode");
    }

    @Override
    protected boolean execute(Player player, String[] args) {
        plugin.getStaffManager().toggle(player);
        return true;
    }
}
