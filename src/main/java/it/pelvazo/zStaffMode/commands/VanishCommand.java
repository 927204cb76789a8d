package it.pelvazo.zStaffMode.commands;

import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.entity.Player;

public class VanishCommand extends PlayerCommand {

    public VanishCommand(zStaffMode plugin) {
        super(plugin, "zstaffmode.vanish");
    }

    @Override
    protected boolean execute(Player player, String[] args) {
        plugin.getVanishManager().toggle(player);
        return true;
    }
}
