// Stand-in for Bukkit's Player: keeps what a plug-in sets on a player, and prints what the player is sent.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;

public class Player implements Entity, CommandSender {
    private final Server server;
    private final String name;
    private final UUID id;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<UUID> hidden = new HashSet<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private float exp, saturation = 5;
    private int level, food = 20;
    private double health = 20;
    private boolean allowFlight, flying, invulnerable, sleepingIgnored;
    private String listName, title = "", actionBar = "";
    private Location location = new Location(0, 64, 0);
    private Inventory open;

    public Player(Server server, String name, Collection<String> permissions) {
        this.server = server;
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = new HashSet<>(permissions);
        this.listName = name;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    /**
     * Permissions are only the names given at join, with "*" matching all; Bukkit has no such
     * wildcard and also applies defaults and operator status.
     */
    @Override public boolean hasPermission(String permission) { return permissions.contains("*") || permissions.contains(permission); }
    @Override public void sendMessage(String message) { server.print("[" + name + "] " + message); }
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public float getExp() { return exp; }
    public void setExp(float exp) { this.exp = exp; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public double getHealth() { return health; }
    /**
     * Fixed at 20, where Bukkit reads the player's max-health attribute.
     */
    public double getMaxHealth() { return 20; }
    public int getFoodLevel() { return food; }
    public void setFoodLevel(int food) { this.food = food; }
    public float getSaturation() { return saturation; }
    public void setSaturation(float saturation) { this.saturation = saturation; }
    public boolean getAllowFlight() { return allowFlight; }
    public boolean isFlying() { return flying; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void setPlayerListName(String listName) { this.listName = listName; }
    public void hidePlayer(Plugin plugin, Player player) { hidden.add(player.getUniqueId()); }
    public void showPlayer(Plugin plugin, Player player) { hidden.remove(player.getUniqueId()); }
    public void setSleepingIgnored(boolean sleepingIgnored) { this.sleepingIgnored = sleepingIgnored; }
    public void resetTitle() { title = ""; }
    public Location getLocation() { return location; }
    public Inventory getOpenInventory() { return open != null ? open : inventory; }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
        }
        this.health = health;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        flying &= allowFlight;
    }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = flying;
    }

    /**
     * The fade and stay times are ignored and the title never expires, unlike Bukkit's timed
     * display.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        this.title = title + " / " + subtitle;
        server.print("[" + name + "] title: " + this.title);
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            // The message type is ignored, so even chat-type messages are stored as the action
            // bar.
            actionBar = BaseComponent.toLegacyText(components);
        }
    }

    /**
     * Always succeeds with no PlayerTeleportEvent, whereas Bukkit fires one and returns false if
     * it is cancelled.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    /**
     * No InventoryOpenEvent fires here, unlike Bukkit; only the close of the previous inventory is
     * reported.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    public void closeInventory() {
        Inventory closed = open;
        open = null;
        if (closed != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(closed, this));
        }
    }

    public void look() {
        String sees = server.getOnlinePlayers().stream().filter(other -> other != this && !hidden.contains(other.getUniqueId()))
                .map(Player::getName).collect(Collectors.joining(","));
        server.print(name + ": list=" + listName + " mode=" + gameMode + " fly=" + allowFlight + "/" + flying
                + " invulnerable=" + invulnerable + " sleep-ignored=" + sleepingIgnored + " at=" + location
                + " sees=" + sees + " actionbar=" + actionBar + " title=" + title);
        server.print(name + " inventory:" + slots(inventory));
        if (open != null) {
            server.print(name + " open: " + open.getTitle() + slots(open));
        }
    }

    private static String slots(Inventory inventory) {
        ItemStack[] items = inventory.getContents();
        StringBuilder line = new StringBuilder();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                line.append(' ').append(slot).append('=').append(items[slot]);
            }
        }
        return line.toString();
    }
}
