package it.pelvazo.zStaffMode;

import java.lang.reflect.Proxy;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.platform.PlayerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.ServicePriority;
import org.junit.jupiter.api.Test;

/**
 * The rules and branches the jobs rest on.
 */
class RulesTest extends PluginTest {

    @Test
    void staffModeKeepsTheFirstSavedInventoryAndEndsBuildAccess() throws Exception {
        config("    slot: 5", "    slot: 0");
        run("join Alice *", "Alice give DIRT", "Alice /staffmode", "Alice /staffbuild");
        plugin.getStaffManager().enable(Bukkit.getPlayerExact("Alice"));
        has(run("Alice look"), "inventory: 0=COMPASS[Random Teleport] 1=FEATHER");
        has(run("Alice /staffmode", "Alice look", "Alice /staffmode", "Alice break"), "inventory: 0=DIRT\n", "Alice break: cancelled");
    }

    @Test
    void staffChatTakesTheLuckPermsPrefixAndCanBeTurnedOff() throws Exception {
        CachedMetaData meta = answering(CachedMetaData.class, "&c[Admin] ");
        Bukkit.getServicesManager().register(LuckPerms.class,
                answering(LuckPerms.class, answering(PlayerAdapter.class, meta)), plugin, ServicePriority.Normal);
        run("join Alice *");
        has(run("Alice /staffchat hi {player}"), "[console] STAFFCHAT [Admin] Alice » hi {player}\n");
        config("enabled: true", "enabled: false");
        has(run("Alice /staffchat hi"), "[Alice] [Staff] Unknown command.");
    }

    @Test
    void frozenQuitAlertsOnlyAlertStaffWhileTheSettingIsOn() throws Exception {
        run("join Alice zstaffmode.freeze.alerts", "join Bob", "join Carl", "console /freeze Carl");
        String quit = run("quit Carl");
        has(quit, "[Alice] Carl quit while frozen!");
        lacks(quit, "[Bob]");
        has(run("join Carl", "Carl move 1 64 0"), "Carl move: allowed");
        config("alert-on-quit: true", "alert-on-quit: false");
        lacks(run("console /freeze Carl", "quit Carl"), "quit while frozen");
    }

    @Test
    void compassSkipsItsUserAndVanishedPlayersUnlessTheyMayBeSeen() {
        run("join Bob *", "Bob /vanish", "join Alice zstaffmode.staffmode", "Alice /staffmode", "Alice hold 5");
        has(run("Alice use"), "There is nobody to teleport to.");
        run("quit Alice", "join Carl zstaffmode.staffmode zstaffmode.vanish.see", "Carl /staffmode", "Carl hold 5");
        has(run("Carl use"), "Teleported to Bob.");
    }

    @Test
    void staffItemsAreKnownByTheirTagAlone() {
        run("join Alice *", "Alice /staffmode");
        Player alice = Bukkit.getPlayerExact("Alice");
        ItemStack feather = alice.getInventory().getItem(1);
        ItemMeta meta = feather.getItemMeta();
        meta.setDisplayName("renamed");
        feather.setItemMeta(meta);
        alice.getInventory().setItem(1, null);
        alice.getInventory().setItem(3, feather);
        has(run("Alice hold 4", "Alice use"), "Flight enabled.");
        has(run("Alice give FEATHER", "Alice hold 2", "Alice use"), "Alice use: allowed");
    }

    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> answer);
    }
}
