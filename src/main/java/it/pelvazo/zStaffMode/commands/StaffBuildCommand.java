package it.pelvazo.zStaffMode.commands;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.entity.Player;

public class StaffBuildCommand extends PlayerCommand {

    public StaffBuildCommand(zStaffMode plugin) {
        super(plugin, "zstaffmode.staffbuild");
    }

    @Override
    protected boolean execute(Player player, String[] args) {
        // toggleBuild does not check staff mode itself.
        if (!plugin.getStaffManager().isInStaffMode(player)) {
            plugin.getMessages().prefixed(player, "staffbuild-needs-staffmode");
            return true;
        }
        plugin.getStaffManager().toggleBuild(player);
        return true;
    }
}
