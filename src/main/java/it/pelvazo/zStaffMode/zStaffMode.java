/*
 * Plugin entry point. onEnable saves the default config and creates the shared managers, the item
 * factory and the staff chat command, then registers listeners and command executors. It also
 * starts a repeating action bar task through FoliaScheduler. Other classes reach the shared
 * objects through the getters, which stay null until onEnable has run. onDisable cancels the
 * timer, force-closes viewers, takes every online player out of staff mode and vanish, and clears
 * freezes.
 */
package it.pelvazo.zStaffMode;

import it.pelvazo.zStaffMode.commands.FreezeCommand;
import it.pelvazo.zStaffMode.commands.InvSeeCommand;
import it.pelvazo.zStaffMode.commands.StaffBuildCommand;
import it.pelvazo.zStaffMode.commands.StaffChatCommand;
import it.pelvazo.zStaffMode.commands.StaffModeCommand;
import it.pelvazo.zStaffMode.commands.UnfreezeCommand;
import it.pelvazo.zStaffMode.commands.VanishCommand;
import it.pelvazo.zStaffMode.commands.zStaffModeCommand;
import it.pelvazo.zStaffMode.items.StaffItemFactory;
import it.pelvazo.zStaffMode.listeners.ChatListener;
import it.pelvazo.zStaffMode.listeners.ConnectionListener;
import it.pelvazo.zStaffMode.listeners.FrozenListener;
import it.pelvazo.zStaffMode.listeners.ProtectionListener;
import it.pelvazo.zStaffMode.listeners.StaffChatListener;
import it.pelvazo.zStaffMode.listeners.StaffItemListener;
import it.pelvazo.zStaffMode.managers.FreezeManager;
import it.pelvazo.zStaffMode.managers.Messages;
import it.pelvazo.zStaffMode.managers.StaffChatManager;
import it.pelvazo.zStaffMode.managers.StaffManager;
import it.pelvazo.zStaffMode.managers.TagManager;
import it.pelvazo.zStaffMode.managers.VanishManager;
import it.pelvazo.zStaffMode.tasks.ActionBarTask;
import it.pelvazo.zStaffMode.utils.FoliaScheduler;
import it.pelvazo.zStaffMode.viewers.ViewerManager;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class zStaffMode extends JavaPlugin {

    private Messages messages;
    private StaffItemFactory itemFactory;
    private StaffManager staffManager;
    private VanishManager vanishManager;
    private FreezeManager freezeManager;
    private ViewerManager viewerManager;
    private TagManager tagManager;
    private StaffChatManager staffChatManager;
    private StaffChatCommand staffChatCommand;
    /**
     * Opaque handle returned by FoliaScheduler.runTimer, kept only so onDisable can cancel the
     * timer.
     */
    private Object actionBarHandle;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists yet, before any manager or factory
        // reads configuration.
        saveDefaultConfig();
        messages = new Messages(this);
        itemFactory = new StaffItemFactory(this);
        // All managers are built before any listener or command is registered, so events and
        // commands arriving afterwards find the getters filled.
        staffManager = new StaffManager(this);
        vanishManager = new VanishManager(this);
        freezeManager = new FreezeManager(this);
        viewerManager = new ViewerManager(this);
        tagManager = new TagManager(this);
        staffChatManager = new StaffChatManager();
        // Kept in a field rather than created inline like the other commands, so
        // getStaffChatCommand returns the same instance that handles /staffchat.
        staffChatCommand = new StaffChatCommand(this);

        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new ProtectionListener(this), this);
        pluginManager.registerEvents(new StaffItemListener(this), this);
        pluginManager.registerEvents(new FrozenListener(this), this);
        pluginManager.registerEvents(new ChatListener(this), this);
        pluginManager.registerEvents(new ConnectionListener(this), this);
        pluginManager.registerEvents(new StaffChatListener(this), this);
        // ViewerManager is itself a listener as well as the manager returned by getViewerManager.
        pluginManager.registerEvents(viewerManager, this);

        register("staffmode", new StaffModeCommand(this));
        register("vanish", new VanishCommand(this));
        register("freeze", new FreezeCommand(this));
        register("unfreeze", new UnfreezeCommand(this));
        register("staffbuild", new StaffBuildCommand(this));
        register("staffchat", staffChatCommand);
        register("invsee", new InvSeeCommand(this));
        register("zstaffmode", new zStaffModeCommand(this));

        // A delay and period of 1 run the action bar task every tick.
        actionBarHandle = FoliaScheduler.runTimer(this, new ActionBarTask(this), 1L, 1L);
        getLogger().info("zStaffMode enabled." + (FoliaScheduler.isFolia() ? " (Folia detected)" : ""));
    }

    @Override
    public void onDisable() {
        FoliaScheduler.cancelTimer(actionBarHandle);
        actionBarHandle = null;
        // The null checks cover an onEnable that stopped partway and left some managers unset.
        if (viewerManager != null) {
            viewerManager.forceCloseAll();
        }
        if (staffManager != null && vanishManager != null) {
            // Each online player is taken out of staff mode and vanish so nothing stays applied
            // after the plugin unloads.
            for (Player player : getServer().getOnlinePlayers()) {
                staffManager.disable(player);
                vanishManager.disable(player, false);
            }
        }
        if (freezeManager != null) {
            freezeManager.clearAll();
        }
        getLogger().info("zStaffMode disabled.");
    }

    /**
     * A command missing from plugin.yml is logged and skipped, so the remaining commands still
     * register. An executor that also implements TabCompleter is set as that command's tab
     * completer.
     */
    private void register(String name, CommandExecutor executor) {
        PluginCommand command = getCommand(name);
        if (command == null) {
            getLogger().warning("Command not found in plugin.yml: " + name);
            return;
        }
        command.setExecutor(executor);
        if (executor instanceof TabCompleter tabCompleter) {
            command.setTabCompleter(tabCompleter);
        }
    }

    public Messages getMessages() {
        return messages;
    }

    public StaffItemFactory getItemFactory() {
        return itemFactory;
    }

    public StaffManager getStaffManager() {
        return staffManager;
    }

    public VanishManager getVanishManager() {
        return vanishManager;
    }

    public FreezeManager getFreezeManager() {
        return freezeManager;
    }

    public ViewerManager getViewerManager() {
        return viewerManager;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public StaffChatManager getStaffChatManager() {
        return staffChatManager;
    }

    public StaffChatCommand getStaffChatCommand() {
        return staffChatCommand;
    }
}
